/* Stand-in for the engine's Resource (headless; see README). */
package com.shavenpuppy.jglib;

import java.io.Serializable;

import org.w3c.dom.Element;

public abstract class Resource implements Serializable {

	public interface Loader {
		Resource load(Element element) throws Exception;
	}

	String name;
	private transient boolean created;

	public Resource() {
	}

	public Resource(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public final void create() {
		if (created) {
			return;
		}
		created = true;
		try {
			doCreate();
		} catch (RuntimeException e) {
			created = false;
			throw e;
		}
	}

	protected void doCreate() {
	}

	public final void destroy() {
		if (created) {
			created = false;
			doDestroy();
		}
	}

	protected void doDestroy() {
	}

	public final boolean isCreated() {
		return created;
	}

	public final void register() {
		if (name != null) {
			Resources.put(this);
		}
		doRegister();
	}

	protected void doRegister() {
	}

	public final void deregister() {
		if (name != null) {
			Resources.remove(this);
		}
		doDeregister();
	}

	protected void doDeregister() {
	}

	public void load(Element element, Loader loader) throws Exception {
	}

	/** A named resource read back from a stream is the registered one of that name, if any. */
	protected Object readResolve() {
		Resource r = name == null ? null : Resources.find(name);
		return r == null ? this : r;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + name + "]";
	}
}
