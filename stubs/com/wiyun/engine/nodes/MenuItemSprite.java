// Stand-in for the engine's sprite menu item.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemSprite extends MenuItem {
	private MenuItemSprite(Node normal, Node selected, Node disabled, TargetSelector selector) {
		super(normal, selected, disabled, selector);
	}

	public static MenuItemSprite make(Node normal, Node selected, Node disabled, TargetSelector selector) {
		return new MenuItemSprite(normal, selected, disabled, selector);
	}
}
