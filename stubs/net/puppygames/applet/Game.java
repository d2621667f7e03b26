/* Stand-in for the engine's Game (headless; see README). */
package net.puppygames.applet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.openal.ALBuffer;
import com.shavenpuppy.jglib.openal.ALStream;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Appearance;
import com.shavenpuppy.jglib.util.FPMath;

import net.puppygames.applet.effects.distortions.Distortions;

/** The game: the one registered resource of this type. The loop itself is in Launcher. */
public abstract class Game extends Feature {

	private static final long serialVersionUID = 1L;

	static final String CLEAN_EXIT = "clean_exit";

	static Game game;
	static boolean exited, mouseHidden;
	static String music;
	static Appearance[] mouse;
	static final boolean[] KEYS = new boolean[256];
	private static boolean closeRequested, fritzing;
	private static File dir;
	private static Preferences prefs;

	public Game(String name) {
		super(name);
	}

	/** Resets the loop's state for a new run. */
	static void reset(Game g) {
		game = g;
		exited = mouseHidden = closeRequested = fritzing = false;
		music = null;
		mouse = null;
		Arrays.fill(KEYS, false);
		dir = null;
		prefs = null;
	}

	/** One tick of the game itself, after the screens have ticked and updated. */
	void tickGame() {
		mouseHidden = hideMouseInGameWindow();
		// Fritz effects distort the picture; there is no picture headless.
		fritzing = shouldDoFritzEffects() && Distortions.isFancyPantsEffectsEnabled();
	}

	public static int getScale() {
		return 600;
	}

	public static int getWidth() {
		return 800;
	}

	public static int getHeight() {
		return 600;
	}

	public static boolean isPaused() {
		return false;
	}

	/** Null stops the music. Nothing is heard: only the name is kept. */
	public static void playMusic(ALBuffer buffer, int fade) {
		playMusic((Resource) buffer);
	}

	public static void playMusic(ALStream stream, int fade) {
		playMusic((Resource) stream);
	}

	private static void playMusic(Resource r) {
		music = r == null ? null : r.getName();
	}

	/** Ends the loop, after onExit(); the next run sees a clean exit. */
	public static void exit() {
		if (exited) {
			return;
		}
		exited = true;
		game.onExit();
		getRoamingPreferences().putBoolean(CLEAN_EXIT, true);
		flushPrefs();
	}

	public static void requestExit() {
		closeRequested = true;
		game.doRequestExit();
	}

	public static void clearCloseRequest() {
		closeRequested = false;
	}

	public static boolean isKeyDown(int key) {
		return KEYS[key];
	}

	/** @return the files folder: system property invaders.home, by default ~/.invaders; made when missing */
	public static File getDirectory() {
		if (dir == null) {
			dir = new File(System.getProperty("invaders.home", new File(System.getProperty("user.home"), ".invaders").getPath()));
		}
		dir.mkdirs();
		return dir;
	}

	/** @return preferences of their own for each files folder */
	public static Preferences getRoamingPreferences() {
		if (prefs == null) {
			prefs = Preferences.userRoot().node("invaders/" + Integer.toHexString(getDirectory().getAbsolutePath().hashCode()));
		}
		return prefs;
	}

	public static void flushPrefs() {
		try {
			getRoamingPreferences().flush();
		} catch (BackingStoreException e) {
			System.err.println("Could not save preferences: " + e);
		}
	}

	public static boolean isUsingSteam() {
		return Boolean.getBoolean("steam");
	}

	public static void showOptions() {
		game.doShowOptions();
	}

	public static void showHiscores() {
		game.doShowHiscores();
	}

	public static void showCredits() {
		game.doShowCredits();
	}

	public static void showHelp() {
		game.doShowHelp();
	}

	protected void onInit() {
	}

	protected void onResized() {
		for (Screen s : new ArrayList<>(Screen.OPEN)) {
			s.onResized();
		}
	}

	protected void onExit() {
	}

	/** Called at start-up when the last run did not reach exit(). */
	protected void onBadExit() {
	}

	protected void doGameOver() {
	}

	protected void doEndGame() {
	}

	protected void doRequestExit() {
	}

	protected void doShowOptions() {
	}

	protected void doShowHiscores() {
	}

	protected void doShowCredits() {
	}

	protected void doShowHelp() {
	}

	protected String getTitle() {
		return getName();
	}

	protected int getInternalVersion() {
		return 0;
	}

	protected String getScoreGroup() {
		return "";
	}

	protected long getInstallation() {
		return 0L;
	}

	protected Appearance[] getDefaultMouseAppearance() {
		return null;
	}

	protected int getDefaultMouseScale() {
		return FPMath.fpValue(1f);
	}

	protected boolean shouldDoFritzEffects() {
		return false;
	}

	protected boolean hideMouseInGameWindow() {
		return false;
	}
}
