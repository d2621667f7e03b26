/* Stand-in for the engine's ALBuffer (headless, silent; see README). */
package com.shavenpuppy.jglib.openal;

import com.shavenpuppy.jglib.resources.Feature;

/** A sound resource known by name only: there is no sound device. */
public class ALBuffer extends Feature {

	public ALBuffer() {
	}

	public ALBuffer(String name) {
		super(name);
	}
}
