/* Stand-in for the engine's GLFont (headless; see README). */
package com.shavenpuppy.jglib.opengl;

import com.shavenpuppy.jglib.resources.Feature;

/** A font with a fixed glyph size and no glyph images. */
public class GLFont extends Feature {

	private int width, height;

	public GLFont() {
	}

	public GLFont(String name) {
		super(name);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
