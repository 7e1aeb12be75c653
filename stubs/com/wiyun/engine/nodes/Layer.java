// Stand-in for the engine's layer: a screen-sized node anchored at its bottom left; takes touches only where a subclass says so.
package com.wiyun.engine.nodes;

public class Layer extends Node {
	public Layer() {
		setAnchor(0, 0);
		setContentSize(Director.WIDTH, Director.HEIGHT);
	}
}
