/* Stand-in for the engine's GLRenderable (headless; see README). */
package com.shavenpuppy.jglib.opengl;

/** GL work; the stand-in never calls it. */
public interface GLRenderable {
	void render();
}
