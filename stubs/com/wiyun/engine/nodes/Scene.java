// Stand-in for the engine's scene: the root of what the Director runs; gets the keys.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;

public class Scene extends Node {
	public Scene() {
		setAnchor(0, 0);
		setContentSize(Director.WIDTH, Director.HEIGHT);
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}
}
