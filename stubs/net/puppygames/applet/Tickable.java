/* Stand-in for the engine's Tickable (headless; see README). */
package net.puppygames.applet;

import java.io.Serializable;

public interface Tickable extends Serializable {

	void tick();

	void update();
}
