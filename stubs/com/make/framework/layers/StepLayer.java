// Stand-in for the studio framework's cooking step: a layer run by a BaseOperateLayer, told what comes after it.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;

public abstract class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer parent) {
		mOperateParent = parent;
	}

	/** This step is done: next follows when the next button is pressed. */
	public void OperateEnd(StepLayer next) {
		mOperateParent.setNext(next, null);
	}

	/** The steps are done: the layer follows when the next button is pressed. */
	public void OperateEndToDecoration(BaseLayer layer) {
		mOperateParent.setNext(null, layer);
	}

	public void End() {
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}
}
