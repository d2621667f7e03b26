/* Stand-in for the engine's SimpleRenderer (headless; see README). */
package com.shavenpuppy.jglib.sprites;

import com.shavenpuppy.jglib.opengl.GLRenderable;

public interface SimpleRenderer {

	void glRender(GLRenderable r);

	/** @return the index of the vertex added */
	short glVertex2f(float x, float y);

	void glRender(int mode, short[] indices);

	void glColor4ub(byte r, byte g, byte b, byte a);

	/** Stand-in only: records text drawn by GLString and GLTextArea. */
	void glText(String text);
}
