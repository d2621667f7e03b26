/*
 * Draws a smartbomb's blast as a white ring growing from the point where it went off. Each tick
 * raises the radius linearly from 0 toward the distance to the farthest corner of the play area.
 * It nears that distance as the effect ends after DURATION ticks, so the ring sweeps the whole
 * area. getRadius is public, so other code can read how far the blast has reached.
 */
package invaders.effects;

import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.opengl.ColorUtil;

import net.puppygames.applet.Game;
import net.puppygames.applet.effects.Effect;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.ReadableColor;
import org.lwjgl.util.ReadablePoint;

/**
 * A smartbomb's blast: a ring growing from nothing until it has passed every point of the play area
 */
public class SmartbombEffect extends Effect {

    private static final long serialVersionUID = 1L;

    private static final int DURATION = 60;
    private static final float THICKNESS = 8.0f;
    private static final int SEGMENTS = 32;

    private final float x, y, maxRadius;
    private int tick;

    public SmartbombEffect(float x, float y) {
        this.x = x;
        this.y = y;
        // Distance to the farthest corner, taking the play area as scale by scale: at x = 100, y =
        // 100 with a scale of 400, it is hypot(300, 300), about 424.
        maxRadius = (float) Math.hypot(Math.max(x, Game.getScale() - x), Math.max(y, Game.getScale() - y));
    }

    public float getRadius() {
        return LinearInterpolator.instance.interpolate(0.0f, maxRadius, (float) tick / DURATION);
    }

    public boolean isEffectActive() {
        return tick < DURATION;
    }

    protected void doTick() {
        tick++;
    }

    protected void render() {
        ReadablePoint offset = getOffset();
        float radius = getRadius();
        // Clamped at 0, so while the radius is under THICKNESS the ring draws as a filled disc.
        float inner = Math.max(0.0f, radius - THICKNESS);
        ColorUtil.setGLColorPre(ReadableColor.WHITE, this);
        // 33 angle steps of two vertices each; the last step repeats angle 0 to close the ring.
        short[] indices = new short[SEGMENTS * 2 + 2];
        for (int i = 0; i <= SEGMENTS; i++) {
            double angle = i * 2.0 * Math.PI / SEGMENTS;
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            indices[i * 2] = glVertex2f(offset.getX() + x + cos * radius, offset.getY() + y + sin * radius);
            indices[i * 2 + 1] = glVertex2f(offset.getX() + x + cos * inner, offset.getY() + y + sin * inner);
        }
        // The strip alternates outer and inner vertices, so each pair of triangles fills one
        // segment of the ring.
        glRender(GL11.GL_TRIANGLE_STRIP, indices);
    }
}
