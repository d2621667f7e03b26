/* Stand-in for the engine's Appearance (headless; see README). */
package com.shavenpuppy.jglib.sprites;

public interface Appearance {
	String getName();
}
