package invaders;

import com.shavenpuppy.jglib.Resources;

/**
 * The fourth add-on's beam: straight up from the tank for a short time, hurting everything in its
 * path that a laser can hit
 */
public class Laser extends Entity {

    private static final long serialVersionUID = 1L;

    /** Damage each tick to each entity in the beam */
    public static final int DAMAGE = 1;

    private static final int DURATION = 30;
    private static final float WIDTH = 8.0f;

    private int tick;

    public Laser(float x, float y) {
        setLocation(x, y);
    }

    protected void doSpawn() {
        requestSetAppearance((LayersFeature) Resources.get("laser.layers"));
    }

    protected void doTick() {
        if (++tick > DURATION) {
            remove();
            return;
        }
        for (Entity entity : Invaders.getGameState().getEntities()) {
            if (entity.isActive() && entity.canCollideWithLaser() && entity.getY() > getY()
                    && Math.abs(entity.getX() - getX()) < entity.getRadius() + WIDTH / 2) {
                onCollision(entity);
            }
        }
    }

    public void onCollision(Entity anything) {
        anything.onCollisionWithLaser(this);
    }

    /**
     * The beam does its own hits
     */
    public boolean canCollide() {
        return false;
    }

    public boolean canCollideWithLaser() {
        return false;
    }

    public float getRadius() {
        return WIDTH / 2;
    }
}
