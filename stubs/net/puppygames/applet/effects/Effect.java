/* Stand-in for the engine's Effect (headless; see README). */
package net.puppygames.applet.effects;

import java.util.IdentityHashMap;
import java.util.Map;

import net.puppygames.applet.Screen;
import net.puppygames.applet.TickableObject;

import org.lwjgl.util.Point;
import org.lwjgl.util.ReadablePoint;

/** A TickableObject that removes itself once it is no longer active. */
public abstract class Effect extends TickableObject {

	private static final long serialVersionUID = 1L;

	private static final Map<Screen, ReadablePoint> OFFSETS = new IdentityHashMap<>();
	private static final ReadablePoint NO_OFFSET = new Point();

	/** Effects on that screen draw shifted by offset. */
	public static void setDefaultOffset(Screen screen, ReadablePoint offset) {
		OFFSETS.put(screen, offset);
	}

	protected ReadablePoint getOffset() {
		return OFFSETS.getOrDefault(getScreen(), NO_OFFSET);
	}

	public abstract boolean isEffectActive();

	@Override
	public void tick() {
		super.tick();
		if (isActive() && !isEffectActive()) {
			remove();
		}
	}
}
