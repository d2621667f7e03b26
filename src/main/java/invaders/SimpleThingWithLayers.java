/*
 * Keeps the sprite array for one layered appearance, allocated through the given SpriteAllocator.
 * Setting a new appearance hands this object and the allocator to the feature. setSprites releases
 * any earlier sprites before taking the new array, and remove releases them outright.
 */
package invaders;

import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteAllocator;

public class SimpleThingWithLayers implements ThingWithLayers {

	private static final long serialVersionUID = 1L;
	
	private final SpriteAllocator allocator;
	private Sprite[] sprite;
	private LayersFeature appearance;
	
	public SimpleThingWithLayers(SpriteAllocator allocator) {
		this.allocator = allocator;
	}
	
	public void requestSetAppearance(LayersFeature newAppearance) {
		// Setting the same appearance again does nothing, so its sprites are not recreated.
		if (appearance == newAppearance) {
			return;
		}
		appearance = newAppearance;
		// A null appearance releases the current sprites.
		if (appearance != null) {
			appearance.createSprites(allocator, this);
		} else if (sprite != null) {
			removeSprites();
		}
	}
	
	public LayersFeature getAppearance() {
		return appearance;
	}
	
	public Sprite getSprite(int idx) {
		return sprite[idx];
	}
	
	public Sprite[] getSprites() {
		return sprite;
	}
	
	public void setSprites(Sprite[] newSprites) {
		if (sprite != null) {
			removeSprites();
		}
		
		sprite = newSprites;
	}
	
	public void remove() {
		if (sprite != null) {
			removeSprites();
		}
	}
	
	private void removeSprites() {
		for (Sprite element : sprite) {
			// Null slots in the array are skipped when deallocating.
			if (element != null) {
				element.deallocate();
			}
		}
		sprite = null;
	}
	
}
