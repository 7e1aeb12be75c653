/*
 * Hosts the given ad layer as the scene's current layer and answers back-button presses with
 * false.
 */
package com.welvevel.android_make_fortunecookie_ad;

import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.BaseScene;

public class MopubScene extends BaseScene {

	public MopubScene(BaseLayer mopub_layer) {
		this.currentLayer = mopub_layer;
	}

	@Override
	protected boolean onBackButton() {
		return false;
	}
	
}
