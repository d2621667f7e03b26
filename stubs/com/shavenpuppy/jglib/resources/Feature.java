/* Stand-in for the engine's Feature (headless; see README). */
package com.shavenpuppy.jglib.resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.Resources;

import org.lwjgl.util.Color;
import org.lwjgl.util.Point;
import org.lwjgl.util.ReadableColor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A resource whose fields are set from the attributes and child elements of its XML element. */
public abstract class Feature extends Resource {

	private boolean autoCreated;

	public Feature() {
	}

	public Feature(String name) {
		super(name);
	}

	protected void setAutoCreated() {
		autoCreated = true;
	}

	public boolean isAutoCreated() {
		return autoCreated;
	}

	/** @return the field of that name in this class or a superclass below Feature, or null */
	private Field field(String name) {
		for (Class<?> c = getClass(); c != Feature.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// try the superclass
			}
		}
		return null;
	}

	private static boolean settable(Field f) {
		return f != null && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0;
	}

	@Override
	public void load(Element element, Resource.Loader loader) throws Exception {
		for (int i = 0; i < element.getAttributes().getLength(); i++) {
			Node a = element.getAttributes().item(i);
			Field f = field(a.getNodeName());
			if (settable(f)) {
				f.set(this, convert(f, a.getNodeValue().trim()));
			}
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				Field f = field(e.getTagName());
				if (settable(f) && Resource.class.isAssignableFrom(f.getType())) {
					f.set(this, e.hasAttribute("class") ? loader.load(e) : Resources.load(e, f.getType()));
				}
			}
		}
	}

	private Object convert(Field f, String s) {
		Class<?> t = f.getType();
		String[] p = s.split(",");
		if (t == int.class) {
			return Integer.valueOf(s);
		} else if (t == float.class) {
			return Float.valueOf(s);
		} else if (t == boolean.class) {
			return Boolean.valueOf(s);
		} else if (t == String.class) {
			return s;
		} else if (t == Point.class) {
			return new Point(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
		} else if (t == Color.class || t == ReadableColor.class) {
			return MappedColor.parse(s);
		} else if (t == MappedColor.class) {
			return new MappedColor(s);
		} else if (t == Range.class) {
			return new Range(Float.parseFloat(p[0].trim()), Float.parseFloat(p[1].trim()));
		}
		throw new IllegalArgumentException(getClass().getName() + "." + f.getName() + ": can't set a " + t.getName() + " from \"" + s + "\"");
	}

	/** Resolves each transient xxxResource from the String xxx, and creates the auto-created features held. */
	@Override
	protected void doCreate() {
		try {
			for (Class<?> c = getClass(); c != Feature.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m)) {
						continue;
					}
					f.setAccessible(true);
					String n = f.getName();
					if (Modifier.isTransient(m) && n.endsWith("Resource")) {
						Field src = field(n.substring(0, n.length() - 8));
						if (src != null && src.getType() == String.class && src.get(this) != null) {
							f.set(this, Resources.get((String) src.get(this)));
						}
					} else if (Feature.class.isAssignableFrom(f.getType())) {
						Feature x = (Feature) f.get(this);
						if (x != null && x.isAutoCreated()) {
							x.create();
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
