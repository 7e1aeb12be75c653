// Stand-in for the framework's shop category: which items are free, unlocked by any purchase.
package com.make.framework.app.iap;

public class Category {
	private final String name;
	private final boolean[] free;

	public Category(String name, boolean[] free) {
		this.name = name;
		this.free = free.clone();
	}

	public String getName() {
		return name;
	}

	public boolean isFree(int position) {
		if (position < 0 || position >= free.length)
			throw new IndexOutOfBoundsException("Category '" + name + "' has " + free.length + " items, no item " + position);
		return free[position] || !InAppBilling.isShowADs();
	}

	public boolean isAllFree() {
		for (int i = 0; i < free.length; i++)
			if (!isFree(i))
				return false;
		return true;
	}

	public int size() {
		return free.length;
	}
}
