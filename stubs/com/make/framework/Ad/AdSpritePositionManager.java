// Stand-in for the studio framework's ad position manager: keeps the nodes that must stay clear of the banner.
package com.make.framework.Ad;

import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;

public class AdSpritePositionManager {
	private static AdSpritePositionManager instance;
	private final ArrayList<Node> sprites = new ArrayList<Node>();

	public static synchronized AdSpritePositionManager getInstance() {
		if (instance == null)
			instance = new AdSpritePositionManager();
		return instance;
	}

	public void addAdSprite(Node sprite) {
		if (!sprites.contains(sprite))
			sprites.add(sprite);
	}
}
