// Stand-in for the engine's menu: a screen-sized node holding menu items.
package com.wiyun.engine.nodes;

public class Menu extends Layer {
	private final MenuItem[] items;

	private Menu(MenuItem[] items) {
		this.items = items;
		for (MenuItem item : items)
			addChild(item);
	}

	public static Menu make(MenuItem... items) {
		return new Menu(items);
	}

	/** Stacks the items top to bottom, centred on the screen, padding apart. */
	public void alignItemsVertically(float padding) {
		float total = -padding;
		for (MenuItem item : items)
			total += item.getHeight() + padding;
		float top = getHeight() / 2 + total / 2;
		for (MenuItem item : items) {
			item.setPosition(getWidth() / 2, top - item.getHeight() / 2);
			top -= item.getHeight() + padding;
		}
	}
}
