// Stand-in for the engine's menu item: a button inside a Menu.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItem extends Button {
	protected MenuItem(Node normal, Node selected, Node disabled, TargetSelector selector) {
		super(normal, selected, disabled, null, selector);
	}
}
