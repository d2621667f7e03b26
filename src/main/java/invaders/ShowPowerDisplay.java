package invaders;

import com.shavenpuppy.jglib.sprites.SimpleRenderer;

import net.puppygames.applet.Bounded;
import net.puppygames.applet.Screen;
import net.puppygames.applet.widgets.PowerDisplay;

/**
 * A shop row: a power display with a price
 */
public interface ShowPowerDisplay extends PowerDisplay, Bounded {

    void setLocation(int x, int y);

    void setPrice(int price);

    void render(SimpleRenderer renderer);

    void init(Screen screen);

}
