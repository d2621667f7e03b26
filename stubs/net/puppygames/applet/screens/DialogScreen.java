/* Stand-in for the engine's DialogScreen (headless; see README). */
package net.puppygames.applet.screens;

import net.puppygames.applet.Screen;
import net.puppygames.applet.TickableObject;

/** A modal question over the other screens: area yes is option 0, cancel option 1. */
public class DialogScreen extends Screen {

	private static final long serialVersionUID = 1L;

	private transient String title, message;
	private transient Runnable callback;
	private transient int option = -1;

	public DialogScreen(String name) {
		super(name);
	}

	/** Opens on top showing title and message; a choice closes it, then runs callback. */
	public void doModal(String title, String message, Runnable callback) {
		this.title = title;
		this.message = message;
		this.callback = callback;
		option = -1;
		open();
	}

	public int getOption() {
		return option;
	}

	@Override
	protected void onOpen() {
		new TickableObject() {
			@Override
			protected void render() {
				glText(title);
				glText(message);
			}
		}.spawn(this);
	}

	@Override
	protected void onClicked(String id) {
		if ("yes".equals(id)) {
			option = 0;
		} else if ("cancel".equals(id)) {
			option = 1;
		} else {
			return;
		}
		close();
		if (callback != null) {
			callback.run();
		}
	}
}
