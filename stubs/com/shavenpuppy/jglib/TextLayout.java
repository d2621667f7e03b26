/* Stand-in for the engine's TextLayout (headless; see README). */
package com.shavenpuppy.jglib;

/** Horizontal alignments. */
public interface TextLayout {
	int LEFT = 0, CENTRE = 1, RIGHT = 2;
}
