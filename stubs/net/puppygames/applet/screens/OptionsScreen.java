/* Stand-in for the engine's OptionsScreen (headless; see README). */
package net.puppygames.applet.screens;

public class OptionsScreen extends BackScreen {

	private static final long serialVersionUID = 1L;

	private static OptionsScreen instance;

	public OptionsScreen(String name) {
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
