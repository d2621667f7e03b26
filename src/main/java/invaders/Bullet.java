/*
 * A player shot that rises SPEED units each tick from where it was made. It carries the damage it
 * was fired with, and it is removed when it reaches a gidrah.
 */
package invaders;

import com.shavenpuppy.jglib.Resources;

/**
 * The player's shot, flying straight up
 */
public class Bullet extends Entity {

    private static final long serialVersionUID = 1L;

    private static final float SPEED = 8.0f;

    private final int damage;

    public Bullet(float x, float y, int damage) {
        setLocation(x, y);
        this.damage = damage;
    }

    public int getDamage() {
        return damage;
    }

    protected void doSpawn() {
        requestSetAppearance((LayersFeature) Resources.get("bullet.layers"));
    }

    protected void doTick() {
        setLocation(getX(), getY() + SPEED);
    }

    /**
     * Spent on the gidrah it hits
     */
    public void onCollisionWithGidrah(Gidrah gidrah) {
        remove();
    }

    public void onCollision(Entity anything) {
        // Double dispatch: the other entity's bullet hook runs, so a gidrah reads this bullet's
        // getDamage to lose hit points.
        anything.onCollisionWithBullet(this);
    }

    public boolean canCollide() {
        return true;
    }

    public boolean canCollideWithLaser() {
        // A laser beam passes bullets by and never hits them.
        return false;
    }

    public float getRadius() {
        return 3.0f;
    }
}
