/* Stand-in for the engine's Resources registry (headless; see README). */
package com.shavenpuppy.jglib;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Resources {

	private static final Map<String, Resource> REGISTRY = new LinkedHashMap<>();
	private static final Resource.Loader LOADER = e -> load(e, null);
	private static boolean loaded;

	private Resources() {
	}

	static void put(Resource r) {
		REGISTRY.put(r.getName(), r);
	}

	static void remove(Resource r) {
		REGISTRY.remove(r.getName(), r);
	}

	static Resource find(String name) {
		return REGISTRY.get(name);
	}

	/** @return the registered resource of that name, created first if it is not */
	public static Resource get(String name) {
		Resource r = REGISTRY.get(name);
		if (r == null) {
			throw new IllegalArgumentException("No resource named " + name);
		}
		r.create();
		return r;
	}

	/** @return the registered resources, in the order they were registered */
	public static List<Resource> getAll() {
		return new ArrayList<>(REGISTRY.values());
	}

	public static boolean isLoaded() {
		return loaded;
	}

	/** Loads the resource file: each top-level element becomes a registered resource. */
	public static void load(InputStream in) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				Resource r = make(e, null);
				r.load(e, LOADER);
				r.register();
			}
		}
		loaded = true;
	}

	/**
	 * Makes a resource from an element (its class from the "class" attribute, else type), loads it,
	 * and registers it if it has a name.
	 */
	public static Resource load(Element e, Class<?> type) throws Exception {
		Resource r = make(e, type);
		r.load(e, LOADER);
		if (r.getName() != null) {
			r.register();
		}
		return r;
	}

	private static Resource make(Element e, Class<?> type) throws Exception {
		String cls = e.getAttribute("class"), name = e.getAttribute("name");
		if (!cls.isEmpty()) {
			type = Class.forName(cls);
		} else if (type == null) {
			throw new Exception("No class for <" + e.getTagName() + " name=\"" + name + "\">");
		}
		if (!Resource.class.isAssignableFrom(type)) {
			throw new Exception(type.getName() + " is not a Resource");
		}
		Resource r;
		try {
			Constructor<?> c = type.getDeclaredConstructor(String.class);
			c.setAccessible(true);
			r = (Resource) c.newInstance(name.isEmpty() ? null : name);
		} catch (NoSuchMethodException x) {
			Constructor<?> c = type.getDeclaredConstructor();
			c.setAccessible(true);
			r = (Resource) c.newInstance();
		}
		if (!name.isEmpty()) {
			r.name = name;
		}
		return r;
	}
}
