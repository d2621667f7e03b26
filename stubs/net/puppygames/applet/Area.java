/* Stand-in for the engine's Area (headless; see README). */
package net.puppygames.applet;

import org.lwjgl.util.ReadableRectangle;
import org.lwjgl.util.Rectangle;
import org.w3c.dom.Element;

/** A named rectangle of a screen, from {@code <area id=".." bounds="x,y,w,h" group=".." visible=".." enabled=".."/>}. */
public class Area {

	private final String id, group;
	private final Rectangle bounds = new Rectangle();
	private boolean visible, enabled;

	Area(Element e) {
		id = e.getAttribute("id");
		group = e.getAttribute("group");
		visible = !"false".equals(e.getAttribute("visible"));
		enabled = !"false".equals(e.getAttribute("enabled"));
		String[] b = e.getAttribute("bounds").split(",");
		if (b.length == 4) {
			bounds.setBounds(Integer.parseInt(b[0].trim()), Integer.parseInt(b[1].trim()), Integer.parseInt(b[2].trim()), Integer.parseInt(b[3].trim()));
		}
	}

	public String getId() {
		return id;
	}

	public String getGroup() {
		return group;
	}

	public ReadableRectangle getBounds() {
		return bounds;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
