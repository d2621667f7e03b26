/* Stand-in for the engine's StrobeEffect (headless; see README). */
package net.puppygames.applet.effects;

import org.lwjgl.util.ReadableColor;

/** A flash of colour over the screen for duration ticks; nothing is drawn headless. */
public class StrobeEffect extends Effect {

	private static final long serialVersionUID = 1L;

	private final int duration;
	private int age;

	public StrobeEffect(ReadableColor colour, int duration) {
		this.duration = duration;
	}

	@Override
	protected void doTick() {
		age++;
	}

	@Override
	public boolean isEffectActive() {
		return age < duration;
	}

	@Override
	protected void render() {
	}
}
