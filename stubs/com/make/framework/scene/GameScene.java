// Stand-in for the studio framework's game scene: a stack of layers; the top one is shown and gets the hooks.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

import java.util.ArrayList;

public class GameScene extends BaseScene {
	private final ArrayList<BaseLayer> layers = new ArrayList<BaseLayer>();

	public GameScene(BaseLayer layer) {
		super(layer);
		layers.add(layer);
		layer.setGameScene(this);
	}

	/** replace: the new layer takes the top's place; otherwise the top waits under it for preLayer(). */
	public void addLayer(BaseLayer layer, boolean replace) {
		BaseLayer top = getCurrentLayer();
		removeChild(top, replace);
		if (replace) {
			layers.remove(top);
			top.remove();
		} else
			top.pause();
		layers.add(layer);
		currentLayer = layer;
		layer.setGameScene(this);
		addChild(layer);
		layer.resume(false);
	}

	/** Removes the top layer and shows the one under it again. */
	public void preLayer() {
		if (layers.size() < 2)
			return;
		BaseLayer top = layers.remove(layers.size() - 1);
		removeChild(top, true);
		top.remove();
		currentLayer = layers.get(layers.size() - 1);
		addChild(currentLayer);
		currentLayer.onReAdd();
		currentLayer.resume(false);
	}

	@Override
	public void onRemoved() {
		for (BaseLayer layer : layers)
			layer.remove();
		layers.clear();
	}
}
