/* Stand-in for the engine's Range (headless; see README). */
package com.shavenpuppy.jglib.resources;

import java.io.Serializable;

/** A float range, from "min,max". */
public class Range implements Serializable {

	private final float min, max;

	public Range(float min, float max) {
		this.min = min;
		this.max = max;
	}

	public float getMin() {
		return min;
	}

	public float getMax() {
		return max;
	}
}
