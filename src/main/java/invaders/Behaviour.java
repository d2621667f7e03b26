package invaders;

import com.shavenpuppy.jglib.resources.Feature;

import net.puppygames.applet.Game;

/**
 * One kind of gidrah. The gidrahs of a level share their march, which lives here.
 */
public class Behaviour extends Feature {

    private static final long serialVersionUID = 1L;

    /** An empty slot in a level's row */
    public static final Behaviour BLANK = new Behaviour();

    /** How far the march steps down at each turn */
    private static final float STEP = 16.0f;

    private static int direction = 1;
    private static int marchTick = -1;
    private static boolean turnRequested;
    private static boolean stepping;

    private String appearance;
    private float gap;
    private int hitPoints;
    private int points;
    private int money;
    private LaserBrainFeature laserBrain;

    private transient LayersFeature appearanceResource;

    public Behaviour() {
    }

    public Behaviour(String name) {
        super(name);
    }

    /**
     * A new level's gidrahs start marching right
     */
    public static void onNewLevel() {
        direction = 1;
        marchTick = -1;
        turnRequested = false;
        stepping = false;
    }

    /**
     * Moves a gidrah with the march. The first gidrah to move in a tick carries out the turn that
     * one at the edge asked for in the tick before: all of them step down and go the other way.
     */
    static void march(Gidrah gidrah) {
        int tick = GameScreen.getTick();
        if (tick != marchTick) {
            marchTick = tick;
            stepping = turnRequested;
            turnRequested = false;
            if (stepping) {
                direction = -direction;
            }
        }
        // The fewer gidrahs are left, the faster they go
        float speed = 0.5f + 8.0f / (Gidrah.getGidrahs().size() + 4);
        float x = gidrah.getX() + direction * speed;
        gidrah.setLocation(x, stepping ? gidrah.getY() - STEP : gidrah.getY());
        if (direction > 0 ? x > Game.getScale() - gidrah.getRadius() : x < gidrah.getRadius()) {
            turnRequested = true;
        }
    }

    public float getGap() {
        return gap;
    }

    public LayersFeature getAppearance() {
        return appearanceResource;
    }

    public int getHitPoints() {
        return hitPoints;
    }

    public int getPoints() {
        return points;
    }

    public int getMoney() {
        return money;
    }

    public LaserBrainFeature getLaserBrain() {
        return laserBrain;
    }
}
