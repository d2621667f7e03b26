/*
 * Covers the shop between levels: continue on a saved level with no gidrahs opens it, buys take
 * money and fill bars, and continue there starts the next level. Prices, maxima and recharge are
 * checked on InvadersGameState directly; other tests cover clearing a world's last level and the
 * add-ons in play.
 */
package invaders;

import static invaders.GameRun.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.prefs.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest {

    @BeforeClass
    public static void start() throws Exception {
        run(newHome());
    }

    @Test
    public void aClearedLevelOpensTheShopWhoseBuysPayAndContinueStartsTheNextLevel() throws Exception {
        File home = newHome();
        // A state holding only the player has nothing left to kill, so continue clears the level
        // at once.
        save(home, set(playing(new Player()), "money", 500));
        String out = run(home, "click continue", "look", "click buy_gun_power", "look", "click continue", "look");
        // With $500, shields and gun power are the only buys enabled, and 3 of 31 bars are filled.
        assertTrue(out.contains("close: game.screen\nopen: shop.screen\nscreen shop.screen\n  areas: buy_shields buy_gun_power buy_extra_bullets(disabled) "
                + "buy_smartbombs(disabled) buy_addons(disabled) buy_recharge(disabled) continue\n  text: $500 | $400 | $1000 | $100 | $1000 | $2000\n"
                + "  sprites: bar.animation x3, bar.unused.animation x28\n"));
        // The buy took 100 of the money, one price went from 100 to 200, and a fourth bar filled.
        assertTrue(out.contains("  text: $400 | $400 | $1000 | $200 | $1000 | $2000\n  sprites: bar.animation x4, bar.unused.animation x27\n"));
        // No shield was lost, so the multiplier went up
        assertTrue(out.contains("close: shop.screen\nopen: game.screen\nscreen game.screen\n  areas:\n  text: 0 | 400 | 2\n"));
        // Level two holds 8 squids and 16 crabs, against 7 and 14 on level one.
        assertTrue(out.contains("player.animation x1, squid.animation x8, crab.animation x16"));
        assertEquals(1, Invaders.getGameState().getLevel());
        assertEquals(1, Invaders.getGameState().getGunPower());
    }

    @Test
    public void pricesFollowTheTablesAndTheLevelAndNeedTheMoney() throws Exception {
        InvadersGameState state = set(new InvadersGameState(), "money", 99);
        assertFalse(state.canBuyGunPower());
        // With 99 the buy does nothing; at 100 it goes through and spends all of it.
        state.buyGunPower();
        assertEquals(0, state.getGunPower());
        state.addMoney(1);
        state.buyGunPower();
        assertEquals(1, state.getGunPower());
        assertEquals(0, state.getMoney());
        assertEquals(400, state.getShieldPrice());
        // Shields cost 400 at level 0 and 800 at level 50.
        assertEquals(800, set(state, "level", 50).getShieldPrice());
        state.addMoney(100000);
        assertFalse(state.canBuyRecharge());
        set(set(set(set(state, "shields", 8), "gunPower", 8), "extraBullets", 4), "addOn", 4);
        state.adjustSmartBombs(5);
        // Asking for 5 smartbombs gives 3.
        assertEquals(3, state.getSmartBombs());
        // Maxed items are priced at -1, and after that only recharge can be bought.
        assertEquals(-1, state.getShieldPrice());
        assertEquals(-1, state.getSmartBombPrice());
        assertFalse(state.canBuyShields() || state.canBuyGunPower() || state.canBuyExtraBullets() || state.canBuySmartBombs() || state.canBuyAddOns());
        assertTrue(state.canBuyRecharge());
        set(state, "shipSpeed", 4).buyRecharge();
        // With shipSpeed 4 the recharge takes no money.
        assertEquals(100000, state.getMoney());
    }

    @Test
    public void clearingAWorldRecordsItsCheckpointAndMedalAndANewGameGetsThePrizes() throws Exception {
        File home = newHome();
        Preferences prefs = prefs(home);
        // Level 19 is the last earth level, so clearing it moves on to the moon.
        save(home, set(set(set(playing(new Player()), "level", 19), "addOn", 2), "money", 2000));
        String out = run(home, "click continue", "look", "click continue", "look");
        assertTrue(out.contains("buy_recharge continue shop-tank-addon-1 shop-tank-addon-2\n"));
        assertTrue(out.contains("moon.animation x1") && out.contains("music: moon.stream"));
        assertEquals(1, InvadersGameState.getMaxCheckpointWorld());
        assertTrue(prefs.getBoolean("medal.earth", false));
        run(home, "click play");
        // A new game after that checkpoint starts with 1000 money, gun power 1 and one smartbomb.
        assertEquals(1000, Invaders.getGameState().getMoney());
        assertEquals(1, Invaders.getGameState().getGunPower());
        assertEquals(1, Invaders.getGameState().getSmartBombs());
    }

    @Test
    public void addOnsFireSideBulletsAndTheLaserOnceReloaded() throws Exception {
        File home = newHome();
        // The squid far to the side keeps the level going while the add-ons are tried.
        save(home, set(set(playing(new Player(), gidrah("squid", 50, 560)), "addOn", 4), "shipSpeed", 4));
        String out = run(home, "click continue", "press SPACE", "look", "wait 80", "look");
        assertTrue(out.contains("  areas: rocketreload laserreload\n"));
        assertTrue(out.contains("squid.animation x1, bullet.animation x3\n"));
        assertTrue(out.contains("laser.animation x1"));
    }
}
