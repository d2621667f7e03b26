/* Stand-in for the engine's GLTextArea (headless; see README). */
package com.shavenpuppy.jglib.opengl;

import com.shavenpuppy.jglib.sprites.SimpleRenderer;

import org.lwjgl.util.ReadableRectangle;
import org.lwjgl.util.Rectangle;

/** Text in a box; rendering records the text with the renderer. */
public class GLTextArea {

	private GLFont font;
	private String text = "";
	private int alignment;
	private final Rectangle bounds = new Rectangle();

	public void setFont(GLFont font) {
		this.font = font;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	/** @param alignment one of the TextLayout constants */
	public void setHorizontalAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setBounds(ReadableRectangle bounds) {
		this.bounds.setBounds(bounds);
	}

	public void render(SimpleRenderer r) {
		if (!text.isEmpty()) {
			r.glText(text);
		}
	}
}
