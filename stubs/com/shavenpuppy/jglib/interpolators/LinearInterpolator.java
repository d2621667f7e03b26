/* Stand-in for the engine's LinearInterpolator (headless; see README). */
package com.shavenpuppy.jglib.interpolators;

public final class LinearInterpolator {

	public static final LinearInterpolator instance = new LinearInterpolator();

	private LinearInterpolator() {
	}

	/** @return a at ratio 0, b at ratio 1, in a straight line between (ratio clamped to 0..1) */
	public float interpolate(float a, float b, float ratio) {
		return a + (b - a) * Math.max(0f, Math.min(1f, ratio));
	}
}
