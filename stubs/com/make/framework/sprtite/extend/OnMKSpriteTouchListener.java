// Stand-in for the studio framework's sprite touch listener.
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

public interface OnMKSpriteTouchListener {
	void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event);

	void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event);

	void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event);
}
