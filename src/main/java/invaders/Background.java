/*
 * Holds a world's backdrop appearance and a saucer appearance, both as resource features. init
 * builds a layered thing on the given screen that shows the backdrop, then calls onResized to
 * place it. onResized moves every sprite of that thing to the game screen's sprite offset. cleanup
 * removes the thing and forgets it, so init can build a fresh one later.
 */
package invaders;

import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Sprite;

import net.puppygames.applet.Screen;

import org.lwjgl.util.ReadablePoint;

/**
 * A world's backdrop, and the saucer that flies over it
 */
public class Background extends Feature {

    private static final long serialVersionUID = 1L;

    private String appearance;
    private String saucerAppearance;

    private transient LayersFeature appearanceResource;
    private transient LayersFeature saucerAppearanceResource;
    private transient SimpleThingWithLayers thing;

    public Background(String name) {
        super(name);
    }

    public void init(Screen screen) {
        thing = new SimpleThingWithLayers(screen);
        thing.requestSetAppearance(appearanceResource);
        onResized();
    }

    public void onResized() {
        // Before init, or while the thing has no sprites yet, there is nothing to place, so
        // resizing does nothing.
        if (thing == null || thing.getSprites() == null) {
            return;
        }
        ReadablePoint offset = GameScreen.getSpriteOffset();
        for (Sprite s : thing.getSprites()) {
            s.setLocation(offset.getX(), offset.getY());
        }
    }

    public void cleanup() {
        if (thing != null) {
            thing.remove();
            thing = null;
        }
    }

    public LayersFeature getSaucerAppearance() {
        return saucerAppearanceResource;
    }
}
