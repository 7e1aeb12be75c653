// Stand-in for the studio framework's scene: shows its layer, passes resume, pause and back to it.
package com.make.framework.scene;

import android.content.Context;
import android.view.KeyEvent;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

public class BaseScene extends Scene {
	protected Context context = Director.getInstance().getContext();
	protected BaseLayer currentLayer;

	public BaseScene() {
	}

	public BaseScene(BaseLayer layer) {
		currentLayer = layer;
		addChild(layer);
	}

	public BaseLayer getCurrentLayer() {
		return currentLayer;
	}

	public void onResume(boolean fromActivity) {
		if (currentLayer != null)
			currentLayer.resume(fromActivity);
	}

	public void onPause() {
		if (currentLayer != null)
			currentLayer.pause();
	}

	/** The scene leaves the stack: its layer is removed for good. */
	public void onRemoved() {
		if (currentLayer != null)
			currentLayer.remove();
	}

	protected boolean onBackButton() {
		return currentLayer != null && currentLayer.onBack();
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK && onBackButton();
	}
}
