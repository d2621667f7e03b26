/* Stand-in for the engine's TitleScreen (headless; see README). */
package net.puppygames.applet.screens;

import net.puppygames.applet.Game;
import net.puppygames.applet.MiniGame;
import net.puppygames.applet.Screen;

/** Areas: play, continue (shown while there is a saved game), options, hiscores, credits, help, exit. */
public class TitleScreen extends Screen {

	private static final long serialVersionUID = 1L;

	private static TitleScreen instance;

	public TitleScreen(String name) {
		super(name);
	}

	@Override
	protected void doRegister() {
		instance = this;
	}

	public static void show() {
		instance.open();
	}

	@Override
	protected void onOpen() {
		setVisible("continue", MiniGame.getSaveFile().exists());
	}

	/** After the game's doTick, which shows the whole button group: no saved game, no continue. */
	@Override
	protected void doUpdate() {
		if (!MiniGame.getSaveFile().exists()) {
			setVisible("continue", false);
		}
	}

	@Override
	protected void onClicked(String id) {
		switch (id) {
		case "play":
			close();
			MiniGame.newGame();
			break;
		case "continue":
			close();
			if (!MiniGame.restoreGame()) {
				show();
			}
			break;
		case "options":
			Game.showOptions();
			break;
		case "hiscores":
			Game.showHiscores();
			break;
		case "credits":
			Game.showCredits();
			break;
		case "help":
			Game.showHelp();
			break;
		case "exit":
			Game.requestExit();
			break;
		default:
		}
	}
}
