package invaders;

import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.sprites.Sprite;

import net.puppygames.applet.Game;
import net.puppygames.applet.Screen;
import net.puppygames.applet.Tickable;

import org.lwjgl.util.vector.Vector2f;

/**
 * Some sort of entity in the game
 */
public abstract class Entity implements Tickable, ThingWithLayers {

    private static final long serialVersionUID = 1L;
    private float x, y;
    private boolean active = true;
    private boolean visible = true;
    private boolean flash;
    private Sprite[] sprite;
    private LayersFeature appearance;
    private Screen screen;

    /**
     * @param xx
     * @param yy
     * @return distance to specified point
     */
    public float getDistanceTo(float xx, float yy) {
        // Plain Euclidean distance; for example, from (0, 0) to (3, 4) it is 5.
        return Vector2f.sub(new Vector2f(xx, yy), new Vector2f(getX(), getY()), null).length();
    }

    /**
     * Setting the same appearance again does nothing. A new non-null appearance builds its sprites
     * against whatever screen spawn or respawn last stored. Null deallocates the current sprites.
     */
    public void requestSetAppearance(LayersFeature newAppearance) {
        if (appearance == newAppearance) {
            return;
        }
        appearance = newAppearance;
        if (appearance != null) {
            appearance.createSprites(screen, this);
        } else {
            removeSprites();
        }
    }

    public Sprite getSprite(int idx) {
        if (sprite == null) {
            return null;
        }
        // Returns null when no sprites are assigned; an index outside the array throws.
        return sprite[idx];
    }

    public final void setSprites(Sprite[] newSprites) {
        // The previous sprites are always deallocated before the new array is taken over.
        removeSprites();
        sprite = newSprites;
    }
    
    public LayersFeature getAppearance() {
        return appearance;
    }

    /**
     * Re-spawns the Entity on the specified screen
     */
    public final void respawn(Screen screen) {
        // Unlike spawn, this only rebinds the screen and does not add the entity to the game state
        // again.
        this.screen = screen;
        doRespawn();
    }
    
    protected void doRespawn() {
        // Rebuild the sprites on the new screen
        LayersFeature current = appearance;
        appearance = null;
        requestSetAppearance(current);
    }

    /**
     * Spawns the Entity and adds it to the game state
     */
    public final void spawn(Screen screen) {
        this.screen = screen;
        // The entity is registered with the game state before doSpawn runs, so subclass spawn code
        // sees it as already in play.
        Invaders.getGameState().addEntity(this);
        doSpawn();
    }
    
    protected void doSpawn() {
        // Default
    }

    /**
     * @return <code>true</code> if this entity can collide
     */
    public abstract boolean canCollide();

    /**
     * @return <code>true</code> if the entity is active
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * Remove the entity
     */
    public final void remove() {
        // Sprites are released on every call, but doRemove runs only on the first call, while the
        // entity is still active.
        removeSprites();
        if (!active) {
            return;
        }
        active = false;
        doRemove();
    }
    
    protected final void removeSprites() {
        if (sprite != null) {
            for (Sprite s : sprite) {
                if (s != null) {
                    s.deallocate();
                }
            }
            sprite = null;
        }        
    }
    
    /**
     * Override if there is custom behaviour on the remove
     */
    protected void doRemove() {
        // Default
    }

    /**
     * Handles a collision with another Entity
     * @param anything the entity collided with
     */
    public abstract void onCollision(Entity anything);

    public void onCollisionWithPlayer(Player player) {
    }

    public void onCollisionWithGidrah(Gidrah gidrah) {
    }

    public void onCollisionWithBullet(Bullet bullet) {
    }

    public void onCollisionWithEnemyBullet(EnemyBullet enemyBullet) {
    }

    public void onCollisionWithSmartbomb(Smartbomb smartBomb) {
    }

    public void onCollisionWithPowerup(Powerup powerup) {
    }

    public void onCollisionWithSaucer(Saucer saucer) {
    }

    public void onCollisionWithLaser(Laser laser) {
    }

    public void onCollisionWithTurret(Turret turret) {
    }
    
    public void onCollisionWithParachute(Parachute parachute) {
    }

    /**
     * @return float the radius of the entity used for collision detection and auto removal
     */
    public abstract float getRadius();

    /**
     * Determines if this Entity is touching the specified Entity. This takes into account Entity {@link #canCollide() collision flags}
     * as well as {@link #getRadius() entity radii}.
     * @param dest the Entity to test
     * @return <code>true</code> if the Entities are within colliding distance of each other, <code>false</code> otherwise.
     */
    public final boolean isTouching(Entity dest) {
        // Both entities able to hit each other?
        if (canCollide() && dest.canCollide()) {
            // Both entities have a non-zero size?
            if ((getRadius() != 0) && (dest.getRadius() != 0)) {
                // Entities touch when the distance between centres is strictly less than the sum
                // of their radii. For radii 2 and 3, centres 4 apart touch and centres exactly 5
                // apart do not.
                float dx = dest.x - x;
                float dy = dest.y - y;

                // Are they within touching distance?
                dx = dx * dx;
                dy = dy * dy;
                if (Math.sqrt(dx + dy) < getRadius() + dest.getRadius()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public final void tick() {
        // An exception from doTick is logged and removes the entity rather than propagating. The
        // isActive check below then skips bounds and sprite updates for it.
        try {
            doTick();
        } catch (Exception e) {
            System.err.println("Error ticking " + this);
            e.printStackTrace(System.err);
            remove();
        }

        if (isActive()) {
            // Perform any boundary determination we may care about
            if (autoRemove() && (x < -getRadius() * 10 || x > Game.getScale() + getRadius() * 10 || y < -getRadius() * 3 || y > Game.getScale() + getRadius() * 3)) {
                onAutoRemove();
                remove();
            } else {
                // If sprites have been assigned, update them
                if (sprite != null) {
                    for (int i = 0; i < sprite.length; i++) {
                        if (sprite[i] != null) {
                            // Visibility and flash are pushed to the sprites every tick, so
                            // setVisible and setFlash take effect on the next tick.
                            sprite[i].setVisible(visible);
                            // Sprites on a negative sub-layer, such as the -99 drop shadow, never
                            // flash.
                            if (sprite[i].getSubLayer() > -1) {
                                sprite[i].setFlash(flash);
                            }
                        }
                    }
                }
            }
        }
    }

    protected void onAutoRemove() {
        // Nothing by default
    }

    protected void doTick() {
        // Subclasses
    }

    /** {@inheritDoc} */
    public void update() {
        // If sprites have been assigned, update them

        if (sprite != null) {
            for (int i = 0; i < sprite.length; i++) {
                if (sprite[i] != null) {
                    // A sub-layer of -99 marks a drop shadow. It stays at y = 10 and fades as the
                    // entity rises. The fade ratio is (min(20, y) - 10) / 10, so y = 10 gives 0, y
                    // = 15 gives 0.5, and y >= 20 gives 1, interpolating alpha from 255 toward 0.
                    if (sprite[i].getSubLayer() == -99) {
                        // Drop shadow
                        float shadowYfade = Math.min(20.0f, y) - 10.0f;
                        int shadowAlpha = (int) LinearInterpolator.instance.interpolate(255, 0, shadowYfade / 10.0f);
                        sprite[i].setAlpha(shadowAlpha);
                        sprite[i].setLocation(x + GameScreen.getSpriteOffset().getX(), GameScreen.FLOOR + GameScreen.getSpriteOffset().getY());
                    } else {
                        // The shared sprite offset maps logical coordinates into the centred play
                        // area.
                        sprite[i].setLocation(x + GameScreen.getSpriteOffset().getX(), y + GameScreen.getSpriteOffset().getY());
                    }
                }
            }
        }

    }

    /**
     * @return <code>true</code> if the entity is removed when it leaves the play area
     */
    protected boolean autoRemove() {
        // Override to return false for entities that may leave the play area without being
        // removed.
        return true;
    }

    /**
     * Sets visibility
     * @param visible
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setAngle(int angle) {
        if (sprite != null) {
            for (int i = 0; i < sprite.length; i++) {
                if (sprite[i] != null) {
                    sprite[i].setAngle(angle);
                }
            }
        }
    }

    public int getAngle() {
        // Reads only the first sprite, whose angle setAngle keeps in step with the rest; throws if
        // no sprites are assigned.
        return sprite[0].getAngle();
    }

    /**
     * @return <code>true</code> if this entity is visible
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * Sets a flash on the sprites
     * @param flash
     */
    public final void setFlash(boolean flash) {
        this.flash = flash;
    }

    /**
     * @return <code>true</code> if this entity is flashing
     */
    public final boolean isFlashing() {
        return flash;
    }

    /**
     * Sets the Entity's location
     * @param x
     * @param y
     */
    public final void setLocation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * @return the Entity's X
     */
    public final float getX() {
        return x;
    }

    /**
     * @return the Entity's Y
     */
    public final float getY() {
        return y;
    }

    public abstract boolean canCollideWithLaser();

    /**
     * @return The current event
     */
    public final int getEvent() {
        // Returns 0 when there are no sprites; otherwise the event comes from the first sprite
        // only.
        if (sprite == null) {
            return 0;
        }
        return sprite[0].getEvent();
    }

    /**
     * Sets the current event
     * @param event
     */
    public final void setEvent(int event) {
        // Requires sprites to be assigned and the first one to be non-null.
        sprite[0].setEvent(event);
    }

    /**
     * Requires sprites to be assigned; unlike setAngle there is no null check on the array.
     */
    public void setOffset(int x, int y) {
        for (int i = 0; i < sprite.length; i++) {
            if (sprite[i] != null) {
                sprite[i].setOffset(x, y);
            }
        }
    }

    /**
     * Requires sprites to be assigned; unlike setAngle there is no null check on the array.
     */
    public void setAlpha(int alpha) {
        for (int i = 0; i < sprite.length; i++) {
            if (sprite[i] != null) {
                sprite[i].setAlpha(alpha);
            }
        }
    }
}
