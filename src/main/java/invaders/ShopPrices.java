/*
 * Price tables indexed by the current upgrade level, each ending in -1 so a fully upgraded item
 * shows a blank price in the shop display.
 */
package invaders;

public interface ShopPrices {

	public static final int[] SHIELDS = {
		100, 
		200, 
		300, 
		400, 
		500, 
		600, 
		700, 
		800, 
		-1
	};
	
	public static final int[] GUN_POWER = {
		100,
		200,  // 2x
		400,  // 4x
		800,  // 8x
		1600, // 16x
		3200,  // 32x
		6400, // 64x
		9600, // 96x 
		-1,
	};
	
	public static final int[] EXTRA_BULLETS = {
		1000,
		2000,
		4000,
		8000,
		-1,
	};
	
	public static final int[] ADDON = {
		2000,
		4000,
		6000,
		8000,
		-1
	};
	
	public static final int[] RECHARGE = {
		2000,
		4000,
		6000,
		8000,
		-1
	};
	
	public static final int SHIELD_PRICE_MULTIPLIER_PER_LEVELS = 50;
	
}
