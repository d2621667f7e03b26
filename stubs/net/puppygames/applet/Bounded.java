/* Stand-in for the engine's Bounded (headless; see README). */
package net.puppygames.applet;

import org.lwjgl.util.ReadableRectangle;

public interface Bounded {

	ReadableRectangle getBounds();

	void setBounds(int x, int y, int w, int h);
}
