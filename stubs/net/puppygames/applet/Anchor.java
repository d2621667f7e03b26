/* Stand-in for the engine's Anchor (headless; see README). */
package net.puppygames.applet;

import com.shavenpuppy.jglib.resources.Feature;

import org.lwjgl.util.ReadableRectangle;

/** Puts a Bounded {@code offset} away from one screen {@code edge}: left, right, top or bottom (y grows upwards). */
public class Anchor extends Feature {

	private static final long serialVersionUID = 1L;

	private String edge;
	private int offset;

	public Anchor() {
	}

	public Anchor(String name) {
		super(name);
	}

	public void apply(Bounded target) {
		ReadableRectangle r = target.getBounds();
		int x = r.getX(), y = r.getY();
		if ("left".equals(edge)) {
			x = offset;
		} else if ("right".equals(edge)) {
			x = Game.getWidth() - offset - r.getWidth();
		} else if ("bottom".equals(edge)) {
			y = offset;
		} else if ("top".equals(edge)) {
			y = Game.getHeight() - offset - r.getHeight();
		}
		target.setBounds(x, y, r.getWidth(), r.getHeight());
	}
}
