/*
 * Drives the player's tank each tick from the keyboard. Left and right move it within the screen.
 * Space fires bullets, and depending on the add-ons also side bullets, a rocket and a laser. B
 * sets off a smartbomb. Shop upgrades read from the game state set the damage, the number of shots
 * in flight and the reload times. An enemy bullet touching the tank costs a hit.
 */
package invaders;

import com.shavenpuppy.jglib.Resources;

import java.util.ArrayList;

import net.puppygames.applet.Game;

import org.lwjgl.input.Keyboard;

/**
 * The player's tank
 */
public class Player extends Entity {

    private static final long serialVersionUID = 1L;

    private static final float RADIUS = 12.0f;
    private static final float SPEED = 4.0f;
    /** How far from the middle add-ons 1 and 2 fire their bullets */
    private static final float SIDE = 10.0f;
    private static final int ROCKET_RELOAD = 240;
    private static final int LASER_RELOAD = 360;

    /** Shots in flight (add-on side bullets aside) */
    private final ArrayList<Bullet> shots = new ArrayList<Bullet>();
    private int rocketTick;
    private int laserTick;
    private boolean bombDown;

    public Player() {
        // Starts at the horizontal middle, resting on the floor.
        setLocation(Game.getScale() / 2.0f, GameScreen.FLOOR + RADIUS);
    }

    protected void doSpawn() {
        requestSetAppearance((LayersFeature) Resources.get("player.layers"));
    }

    protected void doTick() {
        InvadersGameState gameState = Invaders.getGameState();
        float x = getX();
        if (Game.isKeyDown(Keyboard.KEY_LEFT)) {
            x -= SPEED;
        }
        if (Game.isKeyDown(Keyboard.KEY_RIGHT)) {
            x += SPEED;
        }
        // Clamped so the whole tank stays within 0 to the scale.
        setLocation(Math.max(RADIUS, Math.min(Game.getScale() - RADIUS, x)), getY());

        // Reloading: the recharge level shortens the time by a fifth a level
        int rocketTime = ROCKET_RELOAD - ROCKET_RELOAD * gameState.getShipSpeed() / 5;
        // Integer arithmetic: at recharge level 2 the laser reload is 360 - 720 / 5 = 216 ticks
        // and the rocket's is 240 - 96 = 144.
        int laserTime = LASER_RELOAD - LASER_RELOAD * gameState.getShipSpeed() / 5;
        // The counters count up and stop at full, so a weapon is ready exactly when its counter
        // equals its time.
        rocketTick = Math.min(rocketTime, rocketTick + 1);
        laserTick = Math.min(laserTime, laserTick + 1);
        GameScreen.setRocketReload(rocketTick, rocketTime);
        GameScreen.setLaserReload(laserTick, laserTime);

        if (Game.isKeyDown(Keyboard.KEY_SPACE)) {
            int damage = 1 + gameState.getGunPower();
            // Forgets shots that have hit or gone, so only shots still in flight count against the
            // limit.
            shots.removeIf(shot -> !shot.isActive());
            // One shot in flight, plus one for each extra bullet bought.
            if (shots.size() < 1 + gameState.getExtraBullets()) {
                shots.add(fire(0, damage));
                for (int i = 1; i <= Math.min(2, gameState.getAddOn()); i++) {
                    // Add-on 1 adds a left bullet, and add-on 2 adds a right one too; these aren't
                    // kept in shots, so they don't count against the limit.
                    fire(i == 1 ? -SIDE : SIDE, damage);
                }
            }
            if (gameState.getAddOn() >= 3 && rocketTick == rocketTime) {
                // The rocket is a centre bullet with four times the damage: gun power 2 gives 3
                // damage and a 12-damage rocket.
                fire(0, damage * 4);
                rocketTick = 0;
            }
            // The laser needs exactly the fourth add-on and a full laser reload.
            if (gameState.getAddOn() == 4 && laserTick == laserTime) {
                new Laser(getX(), getY()).spawn(GameScreen.getInstance());
                laserTick = 0;
            }
        }

        boolean bomb = Game.isKeyDown(Keyboard.KEY_B);
        // Comparing with bombDown fires one bomb for each press of B, not one every tick while it
        // is held.
        if (bomb && !bombDown && gameState.getSmartBombs() > 0) {
            new Smartbomb(getX(), getY()).spawn(GameScreen.getInstance());
            gameState.adjustSmartBombs(-1);
        }
        bombDown = bomb;
    }

    private Bullet fire(float dx, int damage) {
        // Spawned at the top edge of the tank, offset sideways by dx.
        Bullet bullet = new Bullet(getX() + dx, getY() + RADIUS, damage);
        bullet.spawn(GameScreen.getInstance());
        return bullet;
    }

    public void onCollisionWithEnemyBullet(EnemyBullet enemyBullet) {
        Invaders.getGameState().playerHit();
    }

    public void onCollision(Entity anything) {
        anything.onCollisionWithPlayer(this);
    }

    public boolean canCollide() {
        return true;
    }

    public boolean canCollideWithLaser() {
        return false;
    }

    public float getRadius() {
        return RADIUS;
    }
}
