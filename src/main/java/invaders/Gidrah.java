package invaders;

import com.shavenpuppy.jglib.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * An invader. Gidrahs march together, shoot at random, and pay out when killed.
 */
public class Gidrah extends Entity {

    private static final long serialVersionUID = 1L;

    /** The live gidrahs */
    private static final List<Gidrah> GIDRAHS = new ArrayList<Gidrah>();

    /** One chance in this many, divided by the multiplier, that a gidrah fires in a tick */
    private static final int FIRE_CHANCE = 3000;

    private final Behaviour behaviour;
    private int hitPoints;
    private LaserBrain laserBrain;

    /** The last smartbomb that hit us: each one hits only once */
    private transient Smartbomb lastSmartbomb;

    /**
     * @param behaviour what kind of gidrah
     * @param row its row in the level, from the top
     */
    public Gidrah(Behaviour behaviour, int row) {
        this.behaviour = behaviour;
        hitPoints = behaviour.getHitPoints();
        if (behaviour.getLaserBrain() != null) {
            laserBrain = behaviour.getLaserBrain().spawn(this);
        }
    }

    /**
     * @return the live gidrahs
     */
    public static List<Gidrah> getGidrahs() {
        return GIDRAHS;
    }

    protected void doSpawn() {
        GIDRAHS.add(this);
        requestSetAppearance(behaviour.getAppearance());
    }

    protected void doRespawn() {
        super.doRespawn();
        GIDRAHS.add(this);
    }

    protected void doRemove() {
        GIDRAHS.remove(this);
    }

    protected void doTick() {
        Behaviour.march(this);
        if (laserBrain != null) {
            laserBrain.tick();
        }
        InvadersGameState gameState = Invaders.getGameState();
        if (Util.random(0, FIRE_CHANCE / gameState.getMultiplier()) == 0) {
            new EnemyBullet(getX(), getY() - getRadius()).spawn(GameScreen.getInstance());
        }
        if (getY() - getRadius() <= GameScreen.FLOOR) {
            gameState.gameOver();
        }
    }

    private void damage(int amount) {
        hitPoints -= amount;
        if (hitPoints <= 0 && isActive()) {
            Invaders.getGameState().onKill(behaviour.getPoints(), behaviour.getMoney());
            remove();
        }
    }

    public void onCollision(Entity anything) {
        anything.onCollisionWithGidrah(this);
    }

    public void onCollisionWithBullet(Bullet bullet) {
        damage(bullet.getDamage());
    }

    public void onCollisionWithSmartbomb(Smartbomb smartBomb) {
        if (smartBomb != lastSmartbomb) {
            lastSmartbomb = smartBomb;
            damage(Smartbomb.DAMAGE);
        }
    }

    public void onCollisionWithLaser(Laser laser) {
        damage(Laser.DAMAGE);
    }

    public boolean canCollide() {
        return true;
    }

    public boolean canCollideWithLaser() {
        return true;
    }

    public float getRadius() {
        return behaviour.getGap();
    }
}
