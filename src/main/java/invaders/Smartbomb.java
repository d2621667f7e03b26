/*
 * A short-lived entity at a fixed point that starts a smart bomb effect, plus a white strobe when
 * strobes are enabled. It removes itself on the first tick after the effect ends. Its collision
 * radius tracks the effect's radius, and it collides with entities but not lasers.
 */
package invaders;

import invaders.effects.SmartbombEffect;

import net.puppygames.applet.MiniGame;
import net.puppygames.applet.effects.StrobeEffect;

import org.lwjgl.util.ReadableColor;

public class Smartbomb extends Entity {

    private static final long serialVersionUID = 1L;

    public static final int DAMAGE = 30;

    private transient SmartbombEffect effect;

    public Smartbomb(float x, float y) {
        setLocation(x, y);
    }

    protected void doSpawn() {
        effect = new SmartbombEffect(getX(), getY());
        effect.spawn(GameScreen.getInstance());
        if (MiniGame.areStrobeEffectsEnabled()) {
            StrobeEffect strobe = new StrobeEffect(ReadableColor.WHITE, 60);
            strobe.spawn(GameScreen.getInstance());
        }
    }

    @Override
    protected void doRespawn() {
        // A respawn removes the bomb instead of restoring it.
        remove();
    }

    protected void doRemove() {
        if (effect != null) {
            effect.remove();
            effect = null;
        }
    }

    protected void doTick() {
        // Relies on doSpawn having created the effect before the first tick.
        if (!effect.isEffectActive()) {
            remove();
        }
    }

    public boolean canCollide() {
        return true;
    }
    
    public boolean canCollideWithLaser() {
        return false;
    }

    public void onCollision(Entity entity) {
        // Hands the hit to the other entity's smart bomb handler, which decides the outcome.
        entity.onCollisionWithSmartbomb(this);
    }

    public float getRadius() {
        return effect.getRadius();
    }
}
