package invaders;

import net.puppygames.applet.PrizeFeature;

public class MoneyPrizeFeature extends PrizeFeature {

    private static final long serialVersionUID = 1L;
	
	/** Money to add */
    private int amount;
    
    /**
     * C'tor
     * @param name
     */
    public MoneyPrizeFeature(String name) {
        super(name);
    }

    /**
     * @return true if valid
     */
    @Override
    public boolean isValid() {
    	// The money prize is offered only after the prize checkpoint has been reached.
    	return InvadersGameState.isPrizeCheckpointReached();
    }
    
    /**
     * Add some money
     */
    @Override
    public void redeem() {
    	// Give prize
    	Invaders.getGameState().addMoney(amount);
    }

}
