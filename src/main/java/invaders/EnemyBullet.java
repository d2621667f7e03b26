/*
 * A gidrah's shot that falls SPEED units a tick from where it was made. Touching the player
 * removes it, while the player's own hook counts the hit.
 */
package invaders;

import com.shavenpuppy.jglib.Resources;

/**
 * A gidrah's shot, falling straight down
 */
public class EnemyBullet extends Entity {

    private static final long serialVersionUID = 1L;

    private static final float SPEED = 4.0f;

    public EnemyBullet(float x, float y) {
        setLocation(x, y);
    }

    protected void doSpawn() {
        requestSetAppearance((LayersFeature) Resources.get("enemybullet.layers"));
    }

    protected void doTick() {
        setLocation(getX(), getY() - SPEED);
    }

    public void onCollisionWithPlayer(Player player) {
        remove();
    }

    public void onCollision(Entity anything) {
        // Double dispatch: the other entity's enemy-bullet hook runs, and for the player that is
        // what costs a shield.
        anything.onCollisionWithEnemyBullet(this);
    }

    public boolean canCollide() {
        return true;
    }

    public boolean canCollideWithLaser() {
        return false;
    }

    public float getRadius() {
        return 3.0f;
    }
}
