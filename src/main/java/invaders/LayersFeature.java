/*
 * Describes an appearance as three parallel arrays, one entry for each sprite child of its XML
 * element: an animation name, a layer and a sub-layer. load fills the arrays from the XML, and
 * doCreate resolves each name to an Animation. createSprites allocates one sprite for each entry
 * and sets it up from the same index, then hands the whole array to the owner. Index i describes
 * the same sprite in every array.
 */
package invaders;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteAllocator;
import com.shavenpuppy.jglib.util.XMLUtil;

import java.util.List;

import org.w3c.dom.Element;

/**
 * An appearance made of layered sprites, one for each &lt;sprite&gt; child (animation, layer, subLayer)
 */
public class LayersFeature extends Feature {

    private static final long serialVersionUID = 1L;

    private String[] animation;
    private int[] layer;
    private int[] subLayer;

    private transient Animation[] animationResource;

    public LayersFeature(String name) {
        super(name);
    }

    @Override
    public void load(Element element, Resource.Loader loader) throws Exception {
        super.load(element, loader);
        List<Element> sprites = XMLUtil.getChildren(element, "sprite");
        // All three arrays are sized from one child list so they line up by index; with no sprite
        // children they are empty, and the owner gets an empty sprite array.
        animation = new String[sprites.size()];
        layer = new int[sprites.size()];
        subLayer = new int[sprites.size()];
        for (int i = 0; i < animation.length; i++) {
            Element sE = sprites.get(i);
            animation[i] = sE.getAttribute("animation");
            // A missing layer or subLayer attribute becomes 0.
            layer[i] = XMLUtil.getInt(sE, "layer", 0);
            subLayer[i] = XMLUtil.getInt(sE, "subLayer", 0);
        }
    }

    @Override
    protected void doCreate() {
        super.doCreate();
        animationResource = new Animation[animation.length];
        for (int i = 0; i < animation.length; i++) {
            // Each name read in load is looked up here, so load must have run before the feature
            // is created.
            animationResource[i] = (Animation) Resources.get(animation[i]);
        }
    }

    /**
     * Allocates one sprite for each layer and hands them to the owner
     */
    public void createSprites(SpriteAllocator allocator, ThingWithLayers owner) {
        // A restored game's appearances may not have been created in this run yet
        create();
        Sprite[] sprite = new Sprite[animation.length];
        for (int i = 0; i < sprite.length; i++) {
            sprite[i] = allocator.allocateSprite(owner);
            sprite[i].setLayer(layer[i]);
            sprite[i].setSubLayer(subLayer[i]);
            sprite[i].setAnimation(animationResource[i]);
        }
        // The owner gets the sprites only after each one has its layer, sub-layer and animation.
        owner.setSprites(sprite);
    }
}
