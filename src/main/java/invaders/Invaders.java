package invaders;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.sprites.Appearance;
import com.shavenpuppy.jglib.util.FPMath;

import net.puppygames.applet.Game;
import net.puppygames.applet.GameState;
import net.puppygames.applet.Launcher;
import net.puppygames.applet.MiniGame;
import net.puppygames.applet.effects.distortions.Distortions;
import net.puppygames.applet.screens.CreditsScreen;
import net.puppygames.applet.screens.DialogScreen;
import net.puppygames.applet.screens.HiscoresScreen;
import net.puppygames.applet.shared.Score;
import net.puppygames.steam.NotificationPosition;
import net.puppygames.steam.Steam;
import net.puppygames.steam.SteamException;

import org.lwjgl.input.Controller;

/**
 * The main Invaders class
 */
public class Invaders extends MiniGame {

    private static final long serialVersionUID = 1L;
	
	/** Signup for testing or not? */
	private static final boolean TESTSIGNUP = true;
	
	/** How often Fritz Effects can occur, minimum */
	private static final int RANDOM_DISTORTION_MIN_INTERVAL = 150;
	/** How often Fritz Effects can occur, maximum */
	private static final int RANDOM_DISTORTION_MAX_INTERVAL = 3000;
	
	/** The current game state */
	private static InvadersGameState gameState;

	/**
	 * C'tor
	 * @param name
	 */
	public Invaders(String name) {
		super(name);
	}

	/* (non-Javadoc)
	 * @see net.puppygames.applet.MiniGame#createGameState()
	 */
	@Override
	protected GameState createGameState() {
		return new InvadersGameState();
	}

	/* (non-Javadoc)
	 * @see net.puppygames.applet.MiniGame#setGameState(net.puppygames.applet.GameState)
	 */
	@Override
	protected void setGameState(GameState gameState) {
		// The cast below throws if the state is not an InvadersGameState, after the superclass has
		// already stored it.
		super.setGameState(gameState);
		// Keep a typesafe local
		Invaders.gameState = (InvadersGameState) gameState;
	}
	
	/**
	 * return the gamestate
	 * @return
	 */
	public static InvadersGameState getGameState() {
		return gameState;
	}

	/**
	 * @see net.puppygames.applet.Game#doGameOver()
	 */
	@Override
	protected void doGameOver() {
		GameScreen.gameOver();
	}

	/**
	 * We encountered an error trying to restore a game, so we should teardown the gamescreen state
	 */
	@Override
	protected void onRestoreGameFailed(Exception e) {
		// The game screen is torn down even when no state was ever set; deinit runs only if one
		// was.
		GameScreen.getInstance().panic();
		if (gameState != null) {
			gameState.deinit();
		}
	}
	
	/**
	 * This gets called when we return to title, as in reinit the world etc. In our case we also
	 * need to nuke the gamescreen's state
	 */
	@Override
	protected void onCleanGame() {
		// The game screen is closed before the superclass cleanup runs.
		GameScreen.getInstance().close(true);
		super.onCleanGame();
	}

	/**
	 * @return the current score
	 */
	public static int getScore() {
		// Both static score accessors need a state set through setGameState first; before that the
		// static field is null.
		return gameState.getScore();
	}

	/**
	 * @param points the amount to add to the score
	 */
	public static void addScore(int points) {
		gameState.addScore(points);
	}
	
	/** 
	 * @see net.puppygames.applet.Game#onInit()
	 */
	@Override
	protected void onInit() {
		super.onInit();
		
		onResized();

		// Fix broken cheevos check 
		if (!getRoamingPreferences().getBoolean("broken_cheevo_check", false)) {
				// The flag is written before any medal is awarded, so this pass runs at most once
				// per set of roaming preferences.
				getRoamingPreferences().putBoolean("broken_cheevo_check", true);
				int maxWorld = InvadersGameState.getMaxCheckpointWorld();
				
				// Award the medal for every world up to the highest checkpoint reached
				switch (maxWorld) {
				// No case has a break, so each case falls through to the lower worlds: 3 awards
				// mars, moon and earth. Values outside 1 to 5 award nothing.
				case 5:
					InvadersGameState.awardMedal("titan");
				case 4:
					InvadersGameState.awardMedal("saturn");
				case 3:
					InvadersGameState.awardMedal("mars");
				case 2:
					InvadersGameState.awardMedal("moon");
				case 1:
					InvadersGameState.awardMedal("earth");
				}
				
				// Persists the flag set above.
				flushPrefs();
		}
	}

	/**
	 * Submit the score if there is one, otherwise go back to the title screen
	 * @see net.puppygames.applet.Game#doEndGame()
	 */
	@Override
	protected void doEndGame() {
		// A score of zero or less skips submission and goes straight back to the title screen.
		if (gameState.getScore() > 0) {
			Score scoreToSubmit = new Score(getTitle(), getInternalVersion(), getScoreGroup(), "", getInstallation(), gameState.getScore(), "", true);
			HiscoresScreen.show(scoreToSubmit);
		} else {
			net.puppygames.applet.screens.TitleScreen.show();
		}
	}

	/** 
	 * @see net.puppygames.applet.Game#onBadExit()
	 */
	@Override
	protected void onBadExit() {
		Distortions.setEnableFancyPantsEffects(false);
	}

	/** 
	 * @see net.puppygames.applet.Game#onExit()
	 */
	@Override
	protected void onExit() {
		// Make sure all stuff is put away
		GameScreen.onExit();
	}

	/*
	 * @see net.puppygames.applet.Game#doCreate()
	 */
	@Override
	protected void doCreate() {
		super.doCreate();
		
		// Steam is used only when all three checks pass. A failed stats request is logged and
		// startup carries on.
		if (isUsingSteam() && Steam.isCreated() && Steam.isSteamRunning()) {
			Steam.getUtils().setOverlayNotificationPosition(NotificationPosition.TopRight);
			try {
				Steam.getUserStats().requestCurrentStats();
			} catch (SteamException e) {
				System.err.println("Failed to request current user stats due to "+e);
			}
		}
	}
	
	/**
	 * Main routine
	 * @param args
	 */
	public static void main(String[] args) {
		Launcher.main(args);
	}

	/**
	 * @return true if fritz effects are OK
	 */
	@Override
	protected boolean shouldDoFritzEffects() {
		// Fritz effects and the hidden mouse are exact opposites: one is on only while the game
		// screen is open, the other only while it is closed.
		return !GameScreen.getInstance().isOpen();
	}

	/**
	 * @return true if it should be hidden
	 */
	@Override
	protected boolean hideMouseInGameWindow() {
		return GameScreen.getInstance().isOpen();
	}
	
	/**
	 * @see net.puppygames.applet.Game#getDefaultMouseAppearance()
	 */
	@Override
	protected Appearance[] getDefaultMouseAppearance() {
		return new Appearance[] { Res.getMouseImage() };
	}
	
	/**
	 * @see net.puppygames.applet.Game#getDefaultMouseScale()
	 */
	@Override
	protected int getDefaultMouseScale() {
		// Fixed-point one half, so the mouse image is drawn at half scale.
		return FPMath.HALF;
	}

	/**
	 * @param c
	 * @return whether we regard this controller's start button as having been pressed
	 */
	public static boolean isStartButtonPressed(Controller c) {
		// Start is button index 7, so controllers with fewer than 8 buttons never report it.
		if (c.getButtonCount() < 8) {
			return false;
		}
		
		if (c.isButtonPressed(7)) {
			return true;
		}
		
		return false;
	}

	/**
	 * @param c
	 * @return whether we regard this controller's back button as having been pressed
	 */
	public static boolean isBackButtonPressed(Controller c) {
		// Back is button index 6, so it needs at least 7 buttons.
		if (c.getButtonCount() < 7) {
			return false;
		}
		
		if (c.isButtonPressed(6)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * @see net.puppygames.applet.Game#doRequestExit()
	 */
	@Override
	protected void doRequestExit() {
		final DialogScreen reallyDialog = (DialogScreen) Resources.get("yescancel.dialog");
		reallyDialog.doModal("EXIT GAME", "THE PEOPLE OF EARTH NEED YOU! ARE YOU SURE YOU WANT TO QUIT?", new Runnable() {
			public void run() {
				// Option 0 quits. Any other choice clears the close request and the game keeps
				// running.
				if (reallyDialog.getOption() == 0) {
					Game.exit();
				} else {
					Game.clearCloseRequest();
				}
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see net.puppygames.applet.Game#doShowOptions()
	 */
	@Override
	protected void doShowOptions() {
		// The other library screens are hidden before the requested one is shown. The next three
		// methods follow the same order.
		CreditsScreen.hide();
		net.puppygames.applet.screens.InstructionsScreen.hide();
		HiscoresScreen.hide();
		net.puppygames.applet.screens.OptionsScreen.show();
	}

	/* (non-Javadoc)
	 * @see net.puppygames.applet.Game#doShowHiscores()
	 */
	@Override
	protected void doShowHiscores() {
		CreditsScreen.hide();
		net.puppygames.applet.screens.InstructionsScreen.hide();
		net.puppygames.applet.screens.OptionsScreen.hide();
		HiscoresScreen.show(null);
	}

	/* (non-Javadoc)
	 * @see net.puppygames.applet.Game#doShowCredits()
	 */
	@Override
	protected void doShowCredits() {
		net.puppygames.applet.screens.OptionsScreen.hide();
		net.puppygames.applet.screens.InstructionsScreen.hide();
		HiscoresScreen.hide();
		CreditsScreen.show();
	}

	/* (non-Javadoc)
	 * @see net.puppygames.applet.Game#doShowHelp()
	 */
	@Override
	protected void doShowHelp() {
		CreditsScreen.hide();
		net.puppygames.applet.screens.OptionsScreen.hide();
		HiscoresScreen.hide();
		net.puppygames.applet.screens.InstructionsScreen.show();
	}

}
