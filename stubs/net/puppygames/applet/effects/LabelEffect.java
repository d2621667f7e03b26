/* Stand-in for the engine's LabelEffect (headless; see README). */
package net.puppygames.applet.effects;

import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;

import org.lwjgl.util.ReadableColor;

/** A line of text shown for duration ticks, then fading for fade ticks. */
public class LabelEffect extends Effect {

	private static final long serialVersionUID = 1L;

	private final transient GLString label;
	private final int life;
	private int age, x, y;
	private boolean visible;

	/** @param bottom the colour at the foot of the glyphs: nothing is drawn headless */
	public LabelEffect(GLFont font, String text, ReadableColor top, ReadableColor bottom, int duration, int fade) {
		label = new GLString(text.length());
		label.setFont(font);
		label.setText(text);
		label.setColour(top);
		life = duration + fade;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	protected void doTick() {
		age++;
	}

	@Override
	public boolean isEffectActive() {
		return age < life;
	}

	@Override
	protected void render() {
		if (visible) {
			label.setLocation(x + getOffset().getX(), y + getOffset().getY());
			label.render(this);
		}
	}
}
