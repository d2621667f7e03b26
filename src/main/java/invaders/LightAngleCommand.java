package invaders;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.sprites.Command;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.XMLUtil;

import org.lwjgl.util.ReadablePoint;
import org.lwjgl.util.vector.Vector2f;
import org.w3c.dom.Element;

/**
 * Angle command that points at the player
 */

public class LightAngleCommand extends Command {

    private static final long serialVersionUID = 1L;
	
	private static final Vector2f scratch = new Vector2f();

    /**
     * Shared by every instance and reused across calls.
     */
    private static Vector2f location;
    
    private int rate;
    
    /*
     * (non-Javadoc)
     * @see com.shavenpuppy.jglib.sprites.Command#execute(com.shavenpuppy.jglib.sprites.Sprite)
     */
    public boolean execute(Sprite target) {
        int currentSequence = target.getSequence();
                
        // Calculate delta to player position
        location = target.getLocation(location);
        float x = location.getX();
        float y = location.getY();

        ReadablePoint offset = GameScreen.getSpriteOffset();
        float ox = offset.getX();
        float oy = offset.getY();
        // The player position is shifted by the sprite offset to match the sprite's location
        // space.
        float px = GameScreen.getPlayer().getX() + ox;
        float py = GameScreen.getPlayer().getY() + oy;

        // Angle towards the player
        int targetAngle = FPMath.fpYaklyDegrees(Math.atan2(py - y, px - x));
        
        // Now we've got some work to do to rotate the angle nicely
        int currentAngle = target.getAngle();
        // Angles use 65536 per turn. A gap over half a turn means the short way crosses zero, so
        // the turn is reversed. Example: current 1000, target 64000, rate 512 gives 488.
        int diff = Math.abs(targetAngle - currentAngle);
        int newAngle;
        if (diff < rate) {
        	newAngle = targetAngle;
        } else if (diff > 32768) {
        	// Go the other way
        	if (targetAngle < currentAngle) {
        		newAngle = currentAngle + rate;
        	} else {
        		newAngle = currentAngle - rate;
        	}
        } else {
        	if (targetAngle < currentAngle) {
        		newAngle = currentAngle - rate;
        	} else {
        		newAngle = currentAngle + rate;
        	}
        }
        
        // Make angle positive
        while (newAngle < 0) {
        	// Negative results are wrapped by adding one turn, and those past a turn below.
        	newAngle += 65536;
        }
        newAngle %= 65536;
        
        target.setAngle(newAngle);
        target.setSequence(1 + currentSequence);

        return true;
    }

    /**
     * Does nothing
     */
    protected void doDestroy() {
    }

    /**
     * Does nothing
     */
    protected void doCreate() {
    }

    /*
     * (non-Javadoc)
     * @see com.shavenpuppy.jglib.sprites.Command#load(org.w3c.dom.Element, com.shavenpuppy.jglib.Resource.Loader)
     */
    public void load(Element element, Resource.Loader loader) throws Exception {
        // The default of a full turn always exceeds the difference, so the sprite snaps straight
        // to the player.
        rate = XMLUtil.getInt(element, "rate", 65536);
    }

}
