/* Stand-in for the engine's Distortions (headless; see README). */
package net.puppygames.applet.effects.distortions;

/** Whether the fancy screen distortions may run (they draw nothing headless). */
public final class Distortions {

	private static boolean enabled = true;

	private Distortions() {
	}

	public static void setEnableFancyPantsEffects(boolean enable) {
		enabled = enable;
	}

	public static boolean isFancyPantsEffectsEnabled() {
		return enabled;
	}
}
