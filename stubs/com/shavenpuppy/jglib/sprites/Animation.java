/* Stand-in for the engine's Animation (headless; see README). */
package com.shavenpuppy.jglib.sprites;

import java.util.ArrayList;
import java.util.List;

import com.shavenpuppy.jglib.Resource;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A list of Commands, one for each child element. */
public class Animation extends Resource implements Appearance {

	private final List<Command> commands = new ArrayList<>();

	public Animation() {
	}

	public Animation(String name) {
		super(name);
	}

	@Override
	public void load(Element element, Resource.Loader loader) throws Exception {
		commands.clear();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				commands.add((Command) loader.load((Element) n));
			}
		}
	}

	public int getNumCommands() {
		return commands.size();
	}

	public Command getCommand(int i) {
		return commands.get(i);
	}
}
