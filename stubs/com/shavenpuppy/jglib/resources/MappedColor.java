/* Stand-in for the engine's MappedColor (headless; see README). */
package com.shavenpuppy.jglib.resources;

import java.io.Serializable;
import java.nio.ByteBuffer;

import org.lwjgl.util.Color;
import org.lwjgl.util.ReadableColor;

/**
 * A colour from "r,g,b[,a]" (0-255 each). LWJGL's Color is final, so this wraps one rather than
 * extending it.
 */
public class MappedColor implements ReadableColor, Serializable {

	private final Color c;

	public MappedColor(String rgba) {
		c = parse(rgba);
	}

	static Color parse(String rgba) {
		String[] p = rgba.split(",");
		int[] v = {0, 0, 0, 255};
		for (int i = 0; i < p.length && i < 4; i++) {
			v[i] = Integer.parseInt(p[i].trim());
		}
		return new Color(v[0], v[1], v[2], v[3]);
	}

	public int getRed() { return c.getRed(); }
	public int getGreen() { return c.getGreen(); }
	public int getBlue() { return c.getBlue(); }
	public int getAlpha() { return c.getAlpha(); }
	public byte getRedByte() { return c.getRedByte(); }
	public byte getGreenByte() { return c.getGreenByte(); }
	public byte getBlueByte() { return c.getBlueByte(); }
	public byte getAlphaByte() { return c.getAlphaByte(); }
	public void writeRGBA(ByteBuffer b) { c.writeRGBA(b); }
	public void writeRGB(ByteBuffer b) { c.writeRGB(b); }
	public void writeABGR(ByteBuffer b) { c.writeABGR(b); }
	public void writeBGR(ByteBuffer b) { c.writeBGR(b); }
	public void writeBGRA(ByteBuffer b) { c.writeBGRA(b); }
	public void writeARGB(ByteBuffer b) { c.writeARGB(b); }

	@Override
	public String toString() {
		return c.toString();
	}
}
