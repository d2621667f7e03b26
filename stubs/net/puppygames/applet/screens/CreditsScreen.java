/* Stand-in for the engine's CreditsScreen (headless; see README). */
package net.puppygames.applet.screens;

public class CreditsScreen extends BackScreen {

	private static final long serialVersionUID = 1L;

	private static CreditsScreen instance;

	public CreditsScreen(String name) {
		super(name);
	}

	@Override
	protected void doRegister() {
		instance = this;
	}

	public static void show() {
		instance.open();
	}

	public static void hide() {
		hide(instance);
	}
}
