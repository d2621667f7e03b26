/* Stand-in for the engine's Util (headless; see README). */
package com.shavenpuppy.jglib.util;

import java.util.Random;

public final class Util {

	private static final Random RANDOM = new Random();

	private Util() {
	}

	/** @return a random int from min to max, both included (min when max is not above it) */
	public static int random(int min, int max) {
		return max <= min ? min : min + RANDOM.nextInt(max - min + 1);
	}
}
