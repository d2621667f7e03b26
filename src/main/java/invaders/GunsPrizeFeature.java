/*
 * Prize that becomes valid once the prize checkpoint is reached and, when redeemed, adds its
 * amount to the player's gun power.
 */
package invaders;

import net.puppygames.applet.PrizeFeature;

public class GunsPrizeFeature extends PrizeFeature {

    private static final long serialVersionUID = 1L;
    private int amount;

    /**
     * Constructor for GunsPrizeFeature
     */
    public GunsPrizeFeature(String name) {
        super(name);
    }

    public boolean isValid() {
        return InvadersGameState.isPrizeCheckpointReached();
    }

    public void redeem() {
        Invaders.getGameState().adjustGunPower(amount);
    }
}
