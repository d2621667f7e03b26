/* Stand-in for the engine's Res (headless; see README). */
package net.puppygames.applet;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.opengl.GLFont;

public final class Res {

	private Res() {
	}

	public static GLFont getBigFont() {
		return (GLFont) Resources.get("big.glfont");
	}

	public static GLFont getTinyFont() {
		return (GLFont) Resources.get("tiny.glfont");
	}
}
