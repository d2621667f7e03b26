/* Stand-in for the engine's screens with a back button (headless; see README). */
package net.puppygames.applet.screens;

import net.puppygames.applet.Screen;

/** A screen over the title whose area back closes it, and shows the title if it is not open. */
abstract class BackScreen extends Screen {

	private static final long serialVersionUID = 1L;

	BackScreen(String name) {
		super(name);
	}

	static void hide(Screen s) {
		if (s != null) {
			s.close();
		}
	}

	@Override
	protected void onClicked(String id) {
		if ("back".equals(id)) {
			close();
			TitleScreen.show();
		}
	}
}
