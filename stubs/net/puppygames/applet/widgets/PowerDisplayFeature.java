/* Stand-in for the engine's PowerDisplayFeature (headless; see README). */
package net.puppygames.applet.widgets;

import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.Sprite;

import net.puppygames.applet.Screen;

import org.lwjgl.util.Point;

/** A row of count sprites, gap apart from location: the first ones show the used animation, the rest the unused one. */
public class PowerDisplayFeature extends Feature {

	private static final long serialVersionUID = 1L;

	private Point location = new Point();
	private int count, gap, layer;
	private String used, unused;

	private transient Animation usedResource, unusedResource;

	public PowerDisplayFeature() {
		setAutoCreated();
	}

	public PowerDisplayFeature(String name) {
		super(name);
		setAutoCreated();
	}

	public PowerDisplay spawn(Screen screen) {
		Sprite[] sprites = new Sprite[count];
		for (int i = 0; i < count; i++) {
			sprites[i] = screen.allocateSprite(this);
			sprites[i].setLayer(layer);
		}
		PowerDisplay ret = new PowerDisplay() {
			@Override
			public void setUsed(int n) {
				for (int i = 0; i < sprites.length; i++) {
					sprites[i].setAnimation(i < n ? usedResource : unusedResource);
				}
			}

			@Override
			public void onResized() {
				for (int i = 0; i < sprites.length; i++) {
					sprites[i].setLocation(location.getX() + i * gap, location.getY());
				}
			}

			@Override
			public void cleanup() {
				for (Sprite s : sprites) {
					s.deallocate();
				}
			}
		};
		ret.onResized();
		ret.setUsed(0);
		return ret;
	}
}
