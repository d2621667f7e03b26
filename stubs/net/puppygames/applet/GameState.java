/* Stand-in for the engine's GameState (headless; see README). */
package net.puppygames.applet;

import java.io.Serializable;

public abstract class GameState implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Starts a new game. */
	public abstract void init();

	/** Carries on a game read back from the save file. */
	public abstract void reinit();
}
