/* Stand-in for the engine's PrizeFeature (headless; see README). */
package net.puppygames.applet;

import com.shavenpuppy.jglib.resources.Feature;

/** A prize redeemed at the start of each new game while it is valid. */
public abstract class PrizeFeature extends Feature {

	private static final long serialVersionUID = 1L;

	public PrizeFeature(String name) {
		super(name);
	}

	public abstract boolean isValid();

	public abstract void redeem();
}
