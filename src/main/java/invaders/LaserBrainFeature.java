/*
 * Runs a laser attack for each gidrah as a repeating three-phase cycle: wait a random number of
 * ticks, charge up for a set delay while the gidrah flashes and shakes, then fire a laser effect
 * that lasts a set duration before waiting again. The feature holds the settings that all its
 * gidrahs share (range, width, delay, duration, color), and spawn gives each gidrah its own
 * instance with its own tick counter and phase. Each call to tick counts the current phase down by
 * one and moves to the next phase when it reaches zero.
 */
package invaders;

import com.shavenpuppy.jglib.interpolators.SineInterpolator;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.resources.Range;
import com.shavenpuppy.jglib.util.Util;

import invaders.effects.AlienLaserEffect;

import org.lwjgl.util.Color;

/**
 * Gives a gidrah a brain that waits, charges up, and then fires a laser.
 */
public class LaserBrainFeature extends Feature {

    private static final long serialVersionUID = 1L;
	
	private static final int PHASE_WAIT = 0;
    private static final int PHASE_DELAY = 1;
    private static final int PHASE_ZAP = 2;

    private static final float MAX_RANGE = 4f;
    
    private static class LaserBrainInstance implements LaserBrain {

        private static final long serialVersionUID = 1L;
        
        private final Gidrah gidrah;
        private int tick;
        private int phase;
        
        private LaserBrainFeature feature;

        private LaserBrainInstance(Gidrah gidrah, LaserBrainFeature feature) {
            this.gidrah = gidrah;
            this.feature = feature;
            initTick();
        }

        private void initTick() {
        	// Pick a number between min and max range.
        	// But compress that range by as much as the multiplier so that after a given
        	// level you can assume it'll get shot pretty soon
        	int minMax = ((int) feature.range.getMin()) * 2; // Prevent totally silly times
        	// The upper bound is the larger of twice the minimum and the maximum minus half the
        	// total multiplier, and the result is never below the minimum. For example, with min
        	// 100, max 400 and total multiplier 200, the upper bound is max(200, 300) = 300; with
        	// a total multiplier of 1000 it falls to the floor of 200.
        	tick = Math.max((int) feature.range.getMin(), Util.random((int) feature.range.getMin(), Math.max(minMax, (int) feature.range.getMax() - (Invaders.getGameState().getTotalMultiplier() / 2))));
        	
        	// Modify by number of Gidrahs
        	int numGidrahs = Gidrah.getGidrahs().size();
        	
        	// Fewer gidrahs left means a shorter wait. The compound assignment truncates back to
        	// int, so 150 * 0.25 gives 37.
        	if (numGidrahs == 1) {
        		tick *= 0.25f;
        	} else if (numGidrahs <= 4) {
        		tick *= 0.5f;
        	} else if (numGidrahs <= Invaders.getGameState().getMultiplier()) {
        		tick *= 0.75f;
        	}
            phase = PHASE_WAIT;
        }
        
        public void tick() {
            switch (phase) {
                case PHASE_WAIT:
                    if (--tick <= 0) {
                        phase = PHASE_DELAY;
                        tick = feature.delay;
                        
                        SFX.alienLaserPowerup();
                    }
                    break;
                case PHASE_DELAY:
                    if (--tick <= 0) {
                        // Flash and offset are cleared before firing so the gidrah is drawn steady
                        // while its laser runs.
                        gidrah.setFlash(false);
                        gidrah.setOffset(0, 0);
                        fire();
                    } else {
                        // As tick counts down, the ratio falls from 1 toward 0, so the shake grows
                        // from 0 toward MAX_RANGE pixels just before firing.
                        int range = (int) SineInterpolator.instance.interpolate(MAX_RANGE, 0, (float) tick / feature.delay);
                        // Testing bit 1 of tick switches the flash on and off every two ticks.
                        gidrah.setFlash((tick & 2) == 0);
                        gidrah.setOffset(Util.random(-range, range), Util.random(-range, range));
                    }
                    break;
                case PHASE_ZAP:
                    if (--tick <= 0) {
                        initTick();
                    }
                    break;
                default:
                    assert false;
            }
        }

        private void fire() {
            phase = PHASE_ZAP;
            tick = feature.duration;
            
            AlienLaserEffect laser = new AlienLaserEffect(feature.width, feature.color, feature.duration, gidrah);
            laser.spawn(GameScreen.getInstance());

            SFX.alienLaserFire();
        }
    }

    private Range range;
    private float width;
    private int delay;
    private int duration;
    private Color color;

    /**
     * C'tor for deferred resources
     */
    public LaserBrainFeature() {
    }

    /**
     * C'tor
     * @param name
     */
    public LaserBrainFeature(String name) {
        super(name);
    }

    /**
     * Spawn a laser brain for this gidrah
     * @param gidrah
     * @return LaserBrain
     */
    public LaserBrain spawn(Gidrah gidrah) {
        return new LaserBrainInstance(gidrah, this);
    }

}
