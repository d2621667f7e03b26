/* Stand-in for the engine's InstructionsScreen (headless; see README). */
package net.puppygames.applet.screens;

public class InstructionsScreen extends BackScreen {

	private static final long serialVersionUID = 1L;

	private static InstructionsScreen instance;

	public InstructionsScreen(String name) {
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
