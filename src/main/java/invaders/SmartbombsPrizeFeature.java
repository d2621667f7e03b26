/*
 * Adds the configured number of smart bombs to the current game, offered only once the prize
 * checkpoint has been reached.
 */
package invaders;

import net.puppygames.applet.PrizeFeature;

/**
 * A prize that gives a certain amount of smartbombs
 */
public class SmartbombsPrizeFeature extends PrizeFeature {
  private static final long serialVersionUID = 1L;
  private int amount;

  public SmartbombsPrizeFeature(String name) {
    super(name);
  }

  public boolean isValid() {
    return InvadersGameState.isPrizeCheckpointReached();
  }

  public void redeem() {
    Invaders.getGameState().adjustSmartBombs(amount);
  }
}
