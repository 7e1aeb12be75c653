// Stand-in for the engine's native-object base: every node and action shares it, so autoRelease() casts compile.
package com.wiyun.engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BaseWYObject {
	private static final HashMap<Integer, WeakReference<BaseWYObject>> objects = new HashMap<Integer, WeakReference<BaseWYObject>>();
	private static int nextPointer = 1;
	private final int pointer;

	protected BaseWYObject() {
		synchronized (objects) {
			pointer = nextPointer++;
			objects.put(pointer, new WeakReference<BaseWYObject>(this));
		}
	}

	public BaseWYObject autoRelease() {
		return this;
	}

	public int getPointer() {
		return pointer;
	}

	public static BaseWYObject find(int pointer) {
		synchronized (objects) {
			WeakReference<BaseWYObject> ref = objects.get(pointer);
			return ref == null ? null : ref.get();
		}
	}
}
