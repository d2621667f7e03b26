package invaders;

import java.io.Serializable;

/**
 * A gidrah's laser-firing brain, ticked by its gidrah
 */
public interface LaserBrain extends Serializable {

    void tick();

}
