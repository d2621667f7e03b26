/* Stand-in for the engine's SpriteAllocator (headless; see README). */
package com.shavenpuppy.jglib.sprites;

public interface SpriteAllocator {
	Sprite allocateSprite(Object owner);
}
