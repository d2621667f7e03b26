/* Stand-in for the engine's MiniGame (headless; see README). */
package net.puppygames.applet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.sprites.Appearance;

/** A game with a GameState: new, saved and restored games, and game over. */
public abstract class MiniGame extends Game {

	private static final long serialVersionUID = 1L;

	/** Ticks from gameOver() to doEndGame(). */
	private static final int END_DELAY = 180;

	private static GameState gameState;
	private static int endCountdown;

	public MiniGame(String name) {
		super(name);
	}

	static void reset() {
		gameState = null;
		endCountdown = 0;
	}

	@Override
	void tickGame() {
		super.tickGame();
		if (endCountdown > 0 && --endCountdown == 0) {
			doEndGame();
			onCleanGame();
		}
	}

	protected abstract GameState createGameState();

	protected void setGameState(GameState state) {
		gameState = state;
	}

	protected void onCleanGame() {
		getSaveFile().delete();
	}

	protected void onRestoreGameFailed(Exception e) {
	}

	public static File getSaveFile() {
		return new File(getDirectory(), "game.sav");
	}

	/** Starts a new game (the title screen has closed). */
	public static void newGame() {
		MiniGame g = (MiniGame) game;
		GameState state = g.createGameState();
		g.setGameState(state);
		getSaveFile().delete();
		for (Resource r : Resources.getAll()) {
			if (r instanceof PrizeFeature && ((PrizeFeature) r).isValid()) {
				((PrizeFeature) r).redeem();
			}
		}
		state.init();
	}

	/**
	 * Carries on the saved game (the title screen has closed). The save file is deleted even when it
	 * cannot be read, so a broken one is not offered again.
	 * @return false if it failed, after onRestoreGameFailed
	 */
	public static boolean restoreGame() {
		MiniGame g = (MiniGame) game;
		try {
			GameState state;
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getSaveFile()))) {
				state = (GameState) in.readObject();
			} finally {
				getSaveFile().delete();
			}
			g.setGameState(state);
			state.reinit();
			return true;
		} catch (Exception e) {
			System.err.println("Could not restore the game: " + e);
			g.onRestoreGameFailed(e);
			return false;
		}
	}

	public static void saveGame() {
		if (gameState == null) {
			return;
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getSaveFile()))) {
			out.writeObject(gameState);
		} catch (IOException e) {
			System.err.println("Could not save the game: " + e);
			getSaveFile().delete();
		}
	}

	/** doGameOver() now; some ticks later doEndGame() and onCleanGame(). */
	public static void gameOver() {
		if (endCountdown > 0) {
			return;
		}
		endCountdown = END_DELAY;
		((MiniGame) game).doGameOver();
	}

	/** Called each tick of play; nothing to count headless. */
	public static void onTicked() {
	}

	public static boolean areStrobeEffectsEnabled() {
		return !"false".equals(System.getProperty("strobe"));
	}

	public static void setMouseAppearance(Appearance[] appearance) {
		mouse = appearance;
	}

	public static int getVisibleX() {
		return 0;
	}

	public static int getVisibleY() {
		return 0;
	}

	public static int getVisibleWidth() {
		return getWidth();
	}

	public static int getVisibleHeight() {
		return getHeight();
	}
}
