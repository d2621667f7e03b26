/* Stand-in for the engine's Sprite (headless; see README). */
package com.shavenpuppy.jglib.sprites;

import java.io.Serializable;

import org.lwjgl.util.vector.Vector2f;

/** A sprite's state; it draws nothing. Angles are 65536 a turn, scale 16.16 fixed point. */
public class Sprite implements Serializable {

	private final transient Object owner;
	private float x, y, offsetX, offsetY;
	private int layer, subLayer, scale = 65536, alpha = 255, angle, event, sequence;
	private boolean visible = true, flash, allocated = true;
	private Animation animation;

	public Sprite(Object owner) {
		this.owner = owner;
	}

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public Vector2f getLocation(Vector2f dest) {
		if (dest == null) {
			return new Vector2f(x, y);
		}
		dest.set(x, y);
		return dest;
	}

	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getLayer() {
		return layer;
	}

	public void setSubLayer(int subLayer) {
		this.subLayer = subLayer;
	}

	public int getSubLayer() {
		return subLayer;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setFlash(boolean flash) {
		this.flash = flash;
	}

	public boolean isFlashing() {
		return flash;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public int getAngle() {
		return angle;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public int getEvent() {
		return event;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getSequence() {
		return sequence;
	}

	/** Starts the animation from its first command; the one already running carries on. */
	public void setAnimation(Animation animation) {
		if (this.animation != animation) {
			this.animation = animation;
			sequence = 0;
		}
	}

	public Animation getAnimation() {
		return animation;
	}

	public void deallocate() {
		allocated = false;
	}

	public boolean isAllocated() {
		return allocated;
	}

	/** Runs the animation's commands from the sequence until one returns false, at most once round. */
	public void tick() {
		int n = animation == null || !allocated ? 0 : animation.getNumCommands();
		for (int i = 0; i < n; i++) {
			if (sequence < 0 || sequence >= n) {
				sequence = 0;
			}
			if (!animation.getCommand(sequence).execute(this)) {
				return;
			}
		}
	}
}
