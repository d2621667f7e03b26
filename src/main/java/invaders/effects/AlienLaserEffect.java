/*
 * Draws a gidrah's laser as a solid rectangle of the given width and colour, from the gidrah's
 * current position down to the floor, so it follows the gidrah. Each tick compares only the
 * horizontal positions of the player and the gidrah. The first tick the player is within reach
 * costs one hit, and the hit flag stops any more hits from this beam. The beam ends after duration
 * ticks, or as soon as its gidrah is no longer active.
 */
package invaders.effects;

import com.shavenpuppy.jglib.opengl.ColorUtil;

import invaders.GameScreen;
import invaders.Gidrah;
import invaders.Invaders;
import invaders.Player;

import net.puppygames.applet.effects.Effect;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Color;
import org.lwjgl.util.ReadablePoint;

/**
 * A gidrah's laser: a beam straight down from it. A player under it takes one hit.
 */
public class AlienLaserEffect extends Effect {

    private static final long serialVersionUID = 1L;

    private final float width;
    private final Color colour;
    private final int duration;
    private final Gidrah gidrah;
    private int tick;
    private boolean hit;

    public AlienLaserEffect(float width, Color colour, int duration, Gidrah gidrah) {
        this.width = width;
        this.colour = colour;
        this.duration = duration;
        this.gidrah = gidrah;
    }

    public boolean isEffectActive() {
        return tick < duration && gidrah.isActive();
    }

    protected void doTick() {
        tick++;
        Player player = GameScreen.getPlayer();
        // Reach is half the beam width plus the player's radius: with a width of 8 and a radius of
        // 12, centres less than 16 apart count.
        if (!hit && Math.abs(player.getX() - gidrah.getX()) < width / 2 + player.getRadius()) {
            hit = true;
            Invaders.getGameState().playerHit();
        }
    }

    protected void render() {
        ReadablePoint offset = getOffset();
        float left = offset.getX() + gidrah.getX() - width / 2, right = left + width;
        float top = offset.getY() + gidrah.getY(), bottom = offset.getY() + GameScreen.FLOOR;
        ColorUtil.setGLColorPre(colour, this);
        // glVertex2f returns the index of the vertex it adds, so the corners are idx to idx + 3,
        // and the fan draws them as one quad.
        short idx = glVertex2f(left, top);
        glVertex2f(right, top);
        glVertex2f(right, bottom);
        glVertex2f(left, bottom);
        glRender(GL11.GL_TRIANGLE_FAN, new short[] {idx, (short) (idx + 1), (short) (idx + 2), (short) (idx + 3)});
    }
}
