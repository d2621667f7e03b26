/* Stand-in for the engine's SineInterpolator (headless; see README). */
package com.shavenpuppy.jglib.interpolators;

public final class SineInterpolator {

	public static final SineInterpolator instance = new SineInterpolator();

	private SineInterpolator() {
	}

	/** @return a at ratio 0, b at ratio 1, easing in and out along half a cosine wave */
	public float interpolate(float a, float b, float ratio) {
		float r = Math.max(0f, Math.min(1f, ratio));
		return a + (b - a) * (float) (1.0 - Math.cos(Math.PI * r)) / 2f;
	}
}
