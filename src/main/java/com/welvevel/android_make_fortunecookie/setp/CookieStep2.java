/*
 * Second step: each time the spoon is released over the plate, an uncooked cookie goes into the
 * next of six slots. After the sixth, the spoon is disabled and the game moves on to CookieStep3.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYPoint;

public class CookieStep2 extends Step1 {

	private MKSprite ladleSprite, plateSprite;

	/**
	 * Six slot centres in two rows of three: the top row at y 300 and the bottom row at y 160,
	 * each at x 240, 380 and 520.
	 */
	private int[] pX = new int[] { 240, 380, 520, 240, 380, 520 };
	private int[] pY = new int[] { 300, 300, 300, 160, 160, 160 };

	private int number = 0;

	private Sound addSound;

	public CookieStep2(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		PATH = PATH + "cookie/2/";

		addSound = mAudio.newSound("sounds/add.mp3");

		initView();
	}

	private void initView() {
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH + "cook_plate.png", cacheList));
		plateSprite.setPosition(390, 230);
		addChild(plateSprite, 2);

		limitRect = plateSprite.getBoundingBoxRelativeToWorld();

		ladleSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH + "cookie_spoon.png", cacheList), true);
		ladleSprite.setPosition(720, 260);
		ladleSprite.setTag(100);
		ladleSprite.setOnMKSpriteTouchListener(this);
		addChild(ladleSprite, 3);

	}

	@Override
	public void resume(boolean isFirst) {
		if (isresume) {
			isresume = false;
			fuwaSprite.setVisible(false);
		}
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if (tag == 100) {
			// The spoon snaps back to its rest position on every release.
			ladleSprite.setPosition(720, 260);
			float x = event.getX(), y = event.getY();
			// Touch coordinates are converted to GL coordinates before they are tested against the
			// plate bounds.
			WYPoint point = Director.getInstance().convertToGL(x, y);
			if (limitRect.containsPoint(point)) {
				MKSprite modle = new MKSprite(mTextureManagerUtil.createTexture(PATH + "cookie_uncook.png", cacheList));
				modle.setPosition(pX[number], pY[number]);
				addChild(modle, 5);
				number += 1;

				HomeActivity.playSound(addSound, 1f);
			}
		}

		// Checked in the same call that placed the sixth cookie, so number never indexes past slot
		// 5; raising it to 7 makes the hand-over run only once.
		if (number == 6) {
			number += 1;
			ladleSprite.setEnabled(false);

			OperateEnd(new CookieStep3(mOperateParent));
		}
	}

	@Override
	public void End() {
		super.End();
		if (addSound != null) {
			addSound.dispose();
		}
	}
}
