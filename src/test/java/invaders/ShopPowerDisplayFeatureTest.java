/*
 * Loads a ShopPowerDisplayFeature from inline XML and spawns it on a screen whose allocateSprite
 * records each sprite it allocates, so the bars can be checked for animation and position in order
 * of allocation.
 */
package invaders;

import static invaders.GameRun.*;
import static org.junit.Assert.*;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.sprites.Sprite;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import net.puppygames.applet.Screen;

import org.junit.Test;
import org.xml.sax.InputSource;

public class ShopPowerDisplayFeatureTest {

    private final List<Sprite> sprites = new ArrayList<Sprite>();

    private final Screen screen = new Screen("test") {
        private static final long serialVersionUID = 1L;

        public Sprite allocateSprite(Object owner) {
            Sprite sprite = super.allocateSprite(owner);
            sprites.add(sprite);
            return sprite;
        }
    };

    private ShowPowerDisplay spawn(String xml) throws Exception {
        // The list is emptied first so that indices count from this display's first bar.
        sprites.clear();
        ShopPowerDisplayFeature feature = (ShopPowerDisplayFeature) Resources.load(DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement(), ShopPowerDisplayFeature.class);
        feature.create();
        return feature.spawn(screen);
    }

    private void spawn(int priceWidth) throws Exception {
        // Three bars with two used: the first two keep their own animations and the third takes
        // unusedAnimation.
        spawn("<d location='10,20' gap='5' offset='7,8' priceWidth='" + priceWidth + "' unusedAnimation='bar.unused.animation'>"
                + "<bar>squid.animation</bar><bar>crab.animation</bar><bar>bar.animation</bar></d>").setUsed(2);
    }

    @Test
    public void eachBarElementIsASpriteAndNoPriceWidthDropsTheOffset() throws Exception {
        run(newHome());
        spawn(0);
        assertEquals(3, sprites.size());
        assertEquals("squid.animation", sprites.get(0).getAnimation().getName());
        assertEquals("crab.animation", sprites.get(1).getAnimation().getName());
        assertEquals("bar.unused.animation", sprites.get(2).getAnimation().getName());
        // With priceWidth 0 the second bar sits at the location 10,20 moved by the gap of 5 along
        // x, and the offset 7,8 is left out.
        assertEquals(15, sprites.get(1).getX(), 0);
        assertEquals(20, sprites.get(1).getY(), 0);
        spawn(60);
        // With priceWidth 60 the offset is added: 15 + 7 and 20 + 8.
        assertEquals(22, sprites.get(1).getX(), 0);
        assertEquals(28, sprites.get(1).getY(), 0);
    }

    @Test
    public void anchorsPlaceADisplayThatHasNoLocation() throws Exception {
        run(newHome());
        spawn("<d gap='5' unusedAnimation='bar.unused.animation'><bar>bar.animation</bar><bar>bar.animation</bar>"
                + "<anchor class='net.puppygames.applet.Anchor' edge='left' offset='30'/></d>").onResized();
        // Without a location, the left anchor's offset of 30 places the first bar, and the gap
        // puts the second at 35.
        assertEquals(35, sprites.get(1).getX(), 0);
    }
}
