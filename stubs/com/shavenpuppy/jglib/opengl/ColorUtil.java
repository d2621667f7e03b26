/* Stand-in for the engine's ColorUtil (headless; see README). */
package com.shavenpuppy.jglib.opengl;

import com.shavenpuppy.jglib.sprites.SimpleRenderer;

import org.lwjgl.util.ReadableColor;

public final class ColorUtil {

	private ColorUtil() {
	}

	/** Sets the renderer's colour to c with its rgb premultiplied by its alpha. */
	public static void setGLColorPre(ReadableColor c, SimpleRenderer r) {
		int a = c.getAlpha();
		r.glColor4ub((byte) (c.getRed() * a / 255), (byte) (c.getGreen() * a / 255), (byte) (c.getBlue() * a / 255), (byte) a);
	}
}
