/* Stand-in for the engine's XMLUtil (headless; see README). */
package com.shavenpuppy.jglib.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XMLUtil {

	private XMLUtil() {
	}

	/** @return the direct children of element with that tag name, in document order */
	public static List<Element> getChildren(Element element, String tag) {
		List<Element> ret = new ArrayList<>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				ret.add((Element) n);
			}
		}
		return ret;
	}

	/** @return the element's trimmed text, or def when that is empty */
	public static String getText(Element element, String def) {
		String s = element.getTextContent().trim();
		return s.isEmpty() ? def : s;
	}

	/** @return the attribute as an int, or def when it is absent or empty */
	public static int getInt(Element element, String attribute, int def) {
		String s = element.getAttribute(attribute).trim();
		return s.isEmpty() ? def : Integer.parseInt(s);
	}
}
