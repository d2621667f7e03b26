/* Stand-in for the engine's Screen (headless; see README). */
package net.puppygames.applet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteAllocator;
import com.shavenpuppy.jglib.util.XMLUtil;

import net.puppygames.applet.screens.DialogScreen;

import org.w3c.dom.Element;

/** A screen: its areas, the sprites and tickables on it while it is open, and the text rendered on it in the last frame. */
public class Screen extends Feature implements SpriteAllocator {

	private static final long serialVersionUID = 1L;

	/** The open screens, newest (top) last. */
	static final List<Screen> OPEN = new ArrayList<>();

	/** The screen in its doTick or doUpdate: if it closes then, it is cleaned up when that returns. */
	private static Screen busy;

	private transient boolean cleanupDue;

	private boolean centred, centredX, centredY;
	transient List<Area> areas = new ArrayList<>();
	transient List<TickableObject> tickables = new ArrayList<>();
	transient List<Sprite> sprites = new ArrayList<>();
	transient List<String> texts = new ArrayList<>();

	public Screen(String name) {
		super(name);
	}

	@Override
	public void load(Element element, Resource.Loader loader) throws Exception {
		super.load(element, loader);
		for (Element e : XMLUtil.getChildren(element, "area")) {
			areas.add(new Area(e));
		}
	}

	@Override
	protected void doCreate() {
		super.doCreate();
		doCreateScreen();
	}

	public void open() {
		if (isOpen()) {
			return;
		}
		cleanup();
		create();
		OPEN.add(this);
		System.out.println("open: " + getName());
		onOpen();
		onResized();
	}

	public void close() {
		close(false);
	}

	/** Leaves the open screens at once (no transitions headless); cleans up now, or after its own doTick/doUpdate if in one. */
	public void close(boolean immediate) {
		if (!OPEN.remove(this)) {
			return;
		}
		System.out.println("close: " + getName());
		cleanupDue = true;
		if (busy != this) {
			cleanup();
		}
	}

	private void cleanup() {
		if (!cleanupDue) {
			return;
		}
		cleanupDue = false;
		doCleanup();
		for (Sprite s : sprites) {
			s.deallocate();
		}
		sprites.clear();
		for (TickableObject t : new ArrayList<>(tickables)) {
			t.remove();
		}
		texts.clear();
	}

	public void panic() {
		close(true);
	}

	public boolean isOpen() {
		return OPEN.contains(this);
	}

	/** @return true while an open dialog stands above this screen */
	public boolean isBlocked() {
		int i = OPEN.indexOf(this);
		if (i >= 0) {
			for (Screen s : OPEN.subList(i + 1, OPEN.size())) {
				if (s instanceof DialogScreen) {
					return true;
				}
			}
		}
		return false;
	}

	public void requestFocus(Area area) {
	}

	/** @return the area with that id, or null */
	public Area getArea(String id) {
		for (Area a : areas) {
			if (a.getId().equals(id)) {
				return a;
			}
		}
		return null;
	}

	public void setVisible(String id, boolean visible) {
		Area a = getArea(id);
		if (a != null) {
			a.setVisible(visible);
		}
	}

	public void setEnabled(String id, boolean enabled) {
		Area a = getArea(id);
		if (a != null) {
			a.setEnabled(enabled);
		}
	}

	public void setGroupVisible(String group, boolean visible) {
		for (Area a : areas) {
			if (a.getGroup().equals(group)) {
				a.setVisible(visible);
			}
		}
	}

	public int getWidth() {
		return Game.getWidth();
	}

	public int getHeight() {
		return Game.getHeight();
	}

	public boolean isCentred() {
		return centred;
	}

	public boolean isCentredX() {
		return centredX;
	}

	public boolean isCentredY() {
		return centredY;
	}

	// Logical and physical coordinates are the same: there is no window to scale to.
	public float logicalXtoPhysicalX(float x) {
		return x;
	}

	public float logicalYtoPhysicalY(float y) {
		return y;
	}

	public float logicalWtoPhysicalW(float w) {
		return w;
	}

	public float logicalHtoPhysicalH(float h) {
		return h;
	}

	@Override
	public Sprite allocateSprite(Object owner) {
		Sprite s = new Sprite(owner);
		sprites.add(s);
		return s;
	}

	/** Runs one of the screen's own hooks; @return false if the screen closed in it, and is cleaned up now */
	private boolean runHook(Runnable hook) {
		busy = this;
		hook.run();
		busy = null;
		if (cleanupDue) {
			cleanup();
			return false;
		}
		return true;
	}

	void runTick() {
		if (!runHook(this::doTick)) {
			return;
		}
		for (TickableObject t : new ArrayList<>(tickables)) {
			if (t.isActive()) {
				t.tick();
			}
		}
		sprites.removeIf(s -> !s.isAllocated());
		for (Sprite s : new ArrayList<>(sprites)) {
			s.tick();
		}
	}

	void runUpdate() {
		if (!runHook(this::doUpdate)) {
			return;
		}
		for (TickableObject t : new ArrayList<>(tickables)) {
			if (t.isActive()) {
				t.update();
			}
		}
	}

	void runRender() {
		texts.clear();
		List<TickableObject> l = new ArrayList<>(tickables);
		l.sort(Comparator.comparingInt(t -> t.layer));
		for (TickableObject t : l) {
			t.renderFrame();
		}
	}

	protected void doCreateScreen() {
	}

	protected void onOpen() {
	}

	protected void onResized() {
	}

	protected void doTick() {
	}

	protected void doUpdate() {
	}

	protected void doCleanup() {
	}

	protected void onClicked(String id) {
	}

	/** The real renderer's GL set-up; never called headless. */
	protected void preRender() {
	}

	/** The real renderer's GL tear-down; never called headless. */
	protected void postRender() {
	}
}
