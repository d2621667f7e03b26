/* Stand-in for the engine's GLString (headless; see README). */
package com.shavenpuppy.jglib.opengl;

import com.shavenpuppy.jglib.sprites.SimpleRenderer;

import org.lwjgl.util.ReadableColor;
import org.lwjgl.util.Rectangle;

/** A line of text at a location; rendering records the text with the renderer. */
public class GLString {

	private GLFont font;
	private String text = "";
	private ReadableColor colour;
	private int x, y;

	/** @param capacity ignored: the text is never cut */
	public GLString(int capacity) {
	}

	public void setFont(GLFont font) {
		this.font = font;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public String getText() {
		return text;
	}

	public void setColour(ReadableColor colour) {
		this.colour = colour;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** @return the text's bounds: its length times the glyph width, by the glyph height */
	public Rectangle getBounds(Rectangle dest) {
		Rectangle r = dest == null ? new Rectangle() : dest;
		r.setBounds(x, y, font == null ? 0 : text.length() * font.getWidth(), font == null ? 0 : font.getHeight());
		return r;
	}

	public void render(SimpleRenderer r) {
		if (!text.isEmpty()) {
			r.glText(text);
		}
	}
}
