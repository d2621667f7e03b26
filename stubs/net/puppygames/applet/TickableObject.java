/* Stand-in for the engine's TickableObject (headless; see README). */
package net.puppygames.applet;

import com.shavenpuppy.jglib.opengl.GLRenderable;
import com.shavenpuppy.jglib.sprites.SimpleRenderer;

/** Something spawned on a screen that ticks and renders; it is its own renderer, which records the text drawn. */
public abstract class TickableObject implements Tickable, SimpleRenderer {

	private static final long serialVersionUID = 1L;

	private transient Screen screen;
	private transient short vertices;
	private boolean active;
	int layer;

	@Override
	public void tick() {
		doTick();
	}

	@Override
	public void update() {
		doUpdate();
	}

	protected void doTick() {
	}

	protected void doUpdate() {
	}

	protected abstract void render();

	void renderFrame() {
		vertices = 0;
		render();
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void spawn(Screen screen) {
		this.screen = screen;
		active = true;
		screen.tickables.add(this);
	}

	public void remove() {
		active = false;
		if (screen != null) {
			screen.tickables.remove(this);
		}
	}

	public boolean isActive() {
		return active;
	}

	protected Screen getScreen() {
		return screen;
	}

	@Override
	public void glRender(GLRenderable r) {
	}

	@Override
	public short glVertex2f(float x, float y) {
		return vertices++;
	}

	/**
	 * Nothing is drawn in this stub: indices and vertices are dropped, and only glText leaves a
	 * record, in the screen's texts.
	 */
	@Override
	public void glRender(int mode, short[] indices) {
	}

	@Override
	public void glColor4ub(byte r, byte g, byte b, byte a) {
	}

	@Override
	public void glText(String text) {
		if (screen != null) {
			screen.texts.add(text);
		}
	}
}
