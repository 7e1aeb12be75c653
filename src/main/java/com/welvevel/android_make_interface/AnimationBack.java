/*
 * Gives empty bodies for all three Action.Callback methods, so a subclass overrides only the ones
 * it needs.
 */
package com.welvevel.android_make_interface;

import com.wiyun.engine.actions.Action;

/**
 * Description:用来做动画的回调，合layer 
 */
public class AnimationBack implements Action.Callback{

	@Override
	public void onStart(int tag) {
		
	}

	@Override
	public void onStop(int tag) {
		
	}

	@Override
	public void onUpdate(int tag, float dt) {
		
	}

}
