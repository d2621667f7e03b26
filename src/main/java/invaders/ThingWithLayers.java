package invaders;

import com.shavenpuppy.jglib.sprites.Sprite;

import java.io.Serializable;

/**
 * Something that shows a LayersFeature through an array of sprites
 */
public interface ThingWithLayers extends Serializable {

    void requestSetAppearance(LayersFeature newAppearance);

    LayersFeature getAppearance();

    Sprite getSprite(int idx);

    void setSprites(Sprite[] newSprites);

}
