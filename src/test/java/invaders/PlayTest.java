/*
 * Checks play: a new level's layout, firing and moving, hits by bullets and enemy bullets with
 * their points, money and shield losses, the HUD, smartbombs, zapper lasers, the eye sprite
 * turning, and both ways to lose. Positions hard to reach in play are built with playing and set,
 * written as game.sav by save and resumed with "click continue"; most include a gidrah so the
 * level is not cleared at once, which would open the shop. Tests that work on single entities make
 * a state current with use and read the changes from it.
 */
package invaders;

import static invaders.GameRun.*;
import static org.junit.Assert.*;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.sprites.Sprite;

import invaders.effects.AlienLaserEffect;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.util.Color;

public class PlayTest {

    @BeforeClass
    public static void start() throws Exception {
        run(newHome());
    }

    @Test
    public void aNewGameStartsLevelOneWithThePlayerAndTheRowsOfGidrahs() throws Exception {
        String out = run(newHome(), "click play", "look");
        // Score and money start at 0 with no multiplier field, and level one holds 7 squids and 14
        // crabs.
        assertTrue(out.contains("close: title.screen\nopen: game.screen\nscreen game.screen\n  areas:\n  text: 0 | 0\n"));
        assertTrue(out.contains("earth.animation x1, player.animation x1, squid.animation x7, crab.animation x14"));
        assertTrue(out.contains("music: earth.stream\nmouse: hidden\n"));
        assertTrue(Invaders.getGameState().isInited());
    }

    @Test
    public void holdingFireKillsGidrahsAndTheTankMovesWithinThePlayArea() throws Exception {
        run(newHome(), "click play", "press SPACE", "wait 300", "press LEFT", "wait 100");
        InvadersGameState state = Invaders.getGameState();
        assertTrue(state.getScore() > 0 && state.getMoney() > 0 && state.getTotalMultiplier() > 0);
        // x 12 is where holding LEFT leaves the tank, the edge of its play area.
        assertEquals(12, state.getPlayer().getX(), 0);
    }

    @Test
    public void bulletsWoundAndKillGidrahsForPointsAndMoneyTimesTheMultiplier() throws Exception {
        InvadersGameState state = use(set(new InvadersGameState(), "multiplier", 3));
        Gidrah octopus = gidrah("octopus", 0, 0);
        // Touching an octopus at the origin ends between x 14 and x 15.
        assertFalse(octopus.isTouching(new Bullet(15, 0, 1)));
        Bullet bullet = new Bullet(14, 0, 1);
        assertTrue(octopus.isTouching(bullet));
        // Both sides of the collision are told, as in play: the bullet is spent while the octopus,
        // only wounded, stays.
        octopus.onCollision(bullet);
        bullet.onCollision(octopus);
        assertFalse(bullet.isActive());
        assertTrue(octopus.isActive());
        new Bullet(0, 0, 1).onCollision(octopus);
        assertFalse(octopus.isActive());
        // One kill at multiplier 3 gives 10 points and 5 money, each times 3, and adds 3 to the
        // total multiplier.
        assertEquals(3 * 10, state.getScore());
        assertEquals(3 * 5, state.getMoney());
        assertEquals(3, state.getTotalMultiplier());
    }

    @Test
    public void anEnemyBulletCostsAShieldAndTheMultiplier() throws Exception {
        InvadersGameState state = use(set(new InvadersGameState(), "multiplier", 3));
        Player player = new Player();
        EnemyBullet enemyBullet = new EnemyBullet(player.getX(), player.getY() + 14);
        assertTrue(player.isTouching(enemyBullet));
        player.onCollision(enemyBullet);
        enemyBullet.onCollision(player);
        assertFalse(enemyBullet.isActive());
        // The hit takes one of the three starting shields and drops the multiplier back to 1.
        assertEquals(2, state.getShields());
        assertEquals(1, state.getMultiplier());
    }

    @Test
    public void theHudShowsScoreMoneyMultiplierShieldsAndSmartbombs() throws Exception {
        File home = newHome();
        Player player = new Player();
        // The squid keeps the level from being cleared on continue; the set calls put the HUD
        // values in place.
        save(home, set(set(set(set(playing(player, gidrah("squid", 300, 500)), "score", 1234), "money", 56), "multiplier", 3), "smartBombs", 2));
        String out = run(home, "click continue", "look");
        // The text reads score, money and multiplier; shields fill 3 of 8 slots and smartbombs 2
        // of 3.
        assertTrue(out.contains("  text: 1234 | 56 | 3\n  sprites: shield.animation x3, shield.unused.animation x5, smartbomb.animation x2, smartbomb.unused.animation x1,"));
        save(home, set(playing(new Player(), gidrah("squid", 300, 500)), "shields", 0));
        out = run(home, "click continue", "look");
        // With no shields a shields_empty area appears and all 8 slots show unused.
        assertTrue(out.contains("  areas: shields_empty\n  text: 0 | 0\n  sprites: shield.unused.animation x8,"));
    }

    @Test
    public void aSmartbombHitsTheGidrahsInItsRingOnly() throws Exception {
        File home = newHome();
        Player player = new Player();
        // The octopus near the bottom lies inside the ring and the squid near the top does not.
        save(home, set(playing(player, gidrah("octopus", 300, 150), gidrah("squid", 300, 560)), "smartBombs", 1));
        String out = run(home, "click continue", "press B", "wait 30", "look", "wait 40");
        assertTrue(out.contains("smartbomb.unused.animation x3, earth.animation x1, player.animation x1, squid.animation x1\n"));
        assertEquals(10 + 30, Invaders.getGameState().getScore());
        assertEquals(0, Invaders.getGameState().getSmartBombs());
    }

    @Test
    public void zappersChargeAndTheirLaserHitsThePlayerUnderItOnce() throws Exception {
        run(newHome(), "click play");
        InvadersGameState state = Invaders.getGameState();
        Gidrah zapper = gidrah("zapper", 300, 300);
        zapper.spawn(GameScreen.getInstance());
        boolean charged = false;
        for (int i = 0; i < 1000 && !charged; i++) {
            // The zapper is moved back each tick so it charges at 300, 300, with the loop stopped
            // after 1000 ticks.
            zapper.setLocation(300, 300);
            zapper.tick();
            charged = zapper.isFlashing();
        }
        assertTrue(charged);
        AlienLaserEffect beam = new AlienLaserEffect(6, new Color(255, 0, 0), 30, zapper);
        beam.tick();
        beam.tick();
        // Two ticks of one beam over the player cost a single shield.
        assertEquals(2, state.getShields());
        zapper.setLocation(300 + 16, 300);
        new AlienLaserEffect(6, new Color(255, 0, 0), 30, zapper).tick();
        // Sixteen pixels to the side, a new beam misses.
        assertEquals(2, state.getShields());
        zapper.remove();
    }

    @Test
    public void theEyeTurnsTowardThePlayer() throws Exception {
        run(newHome(), "click play");
        SimpleThingWithLayers eye = new SimpleThingWithLayers(GameScreen.getInstance());
        eye.requestSetAppearance((LayersFeature) Resources.get("eye.layers"));
        Sprite sprite = eye.getSprite(1);
        // Right above the player, a sixteenth of a turn at a time from 0 to straight down
        sprite.setLocation(GameScreen.getPlayer().getX() + GameScreen.getSpriteOffset().getX(), 300);
        for (int i = 1; i <= 16; i++) {
            sprite.tick();
            // A full turn is 65536 and each tick turns 1024, so sixteen ticks cover the 16384 from
            // 65536 down to 49152, where it then holds.
            assertEquals(65536 - i * 1024, sprite.getAngle());
        }
        sprite.tick();
        assertEquals(49152, sprite.getAngle());
        // From near the top of the turn to just past zero: across zero, then settled
        sprite.setAngle(65000);
        sprite.setLocation(GameScreen.getPlayer().getX() + GameScreen.getSpriteOffset().getX() - 1000,
                GameScreen.getPlayer().getY() + GameScreen.getSpriteOffset().getY() - 10);
        sprite.tick();
        // 65000 plus one step of 1024 is 66024, which wraps to 488.
        assertEquals(488, sprite.getAngle());
        sprite.tick();
        // The next turn is 384, less than a full step.
        assertEquals(104, sprite.getAngle());
    }

    @Test
    public void theGameIsOverAtAHitWithNoShieldsOrAGidrahOnTheFloor() throws Exception {
        File home = newHome();
        Player player = new Player();
        save(home, set(set(playing(player, new EnemyBullet(player.getX(), player.getY() + 10), gidrah("squid", 300, 500)), "shields", 0), "score", 50));
        String out = run(home, "click continue", "wait 2", "look", "wait 200", "look");
        // Two ticks after the hit with no shields left, the game-over area and text show the score
        // of 50, which then heads the hiscores.
        assertTrue(out.contains("  areas: gameover shields_empty\n  text: Game Over | 50 | 0\n"));
        assertTrue(out.contains("music: none\n"));
        assertTrue(out.contains("open: hiscores.screen\nclose: game.screen\n"));
        assertTrue(out.contains("  text: 1. 50\n"));
        // A squid ten above GameScreen.FLOOR ends the game too, and the run returns to the title.
        save(home, playing(new Player(), gidrah("squid", 300, GameScreen.FLOOR + 10)));
        out = run(home, "click continue", "wait 200", "look");
        assertTrue(out.contains("open: title.screen\nclose: game.screen\n"));
    }
}
