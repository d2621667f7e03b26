/* Stand-in for the engine's FPMath (headless; see README). */
package com.shavenpuppy.jglib.util;

/** 16.16 fixed point. */
public final class FPMath {

	public static final int HALF = 32768;

	private FPMath() {
	}

	public static int fpValue(float f) {
		return (int) (f * 65536f);
	}

	/** @return the angle in 65536 units a turn, 0 to 65535 */
	public static int fpYaklyDegrees(double radians) {
		return (int) Math.round(radians * 65536.0 / (2.0 * Math.PI)) & 0xFFFF;
	}
}
