/* Stand-in for the engine's ALStream (headless, silent; see README). */
package com.shavenpuppy.jglib.openal;

import com.shavenpuppy.jglib.resources.Feature;

/** A sound resource known by name only: there is no sound device. */
public class ALStream extends Feature {

	public ALStream() {
	}

	public ALStream(String name) {
		super(name);
	}
}
