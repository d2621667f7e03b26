/* Stand-in for the engine's PowerDisplay (headless; see README). */
package net.puppygames.applet.widgets;

public interface PowerDisplay {

	void setUsed(int used);

	void onResized();

	void cleanup();
}
