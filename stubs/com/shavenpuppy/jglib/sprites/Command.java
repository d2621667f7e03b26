/* Stand-in for the engine's Command (headless; see README). */
package com.shavenpuppy.jglib.sprites;

import com.shavenpuppy.jglib.Resource;

/** One step of an Animation. */
public abstract class Command extends Resource {

	/** @return true to run the next command in the same tick */
	public abstract boolean execute(Sprite target);
}
