/*
 * Moves six cookies from a pan to a plate by way of a cup. Tapping a cookie snaps it to the cup,
 * plays a sound and a four-frame dip animation. When that animation ends, the cookie is hidden and
 * a plate image chosen by the running count is added. bingArray lets setSpriteEnable lock every
 * pan cookie during an animation, and the counter number decides when the step hands over to
 * CookieStep5.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.welvevel.android_make_interface.AnimationBack;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;

public class CookieStep4 extends Step1 {

	private MKSprite plateSprite,cupSprite,white_plate,promptSprite;
	private MKSprite[] bingArray = new MKSprite[6];
	/**
	 * Index i of bX and bY gives cookie i's start position; together they form two rows of three,
	 * so index 4 is (160, 155).
	 */
	private int[] bX = new int[] { 80, 160, 240, 80, 160, 240 };
	private int[] bY = new int[] { 205, 205, 205, 155	, 155, 155 };
	private Sound yaSound;
	/**
	 * Counts finished cookies; it picks the cookie_inplate image and ends the step when it reaches
	 * 6.
	 */
	private int number = 0;
	public CookieStep4(BaseOperateLayer baseOpt) {
		super(baseOpt);
		PATH += "cookie/4/";
		yaSound = mAudio.newSound("sounds/cookieoncup.mp3");
		initView();
		
	}

	private void initView() {
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH + "cookie_pan.png",cacheList));
		plateSprite.setPosition(180, 170);
		addChild(plateSprite);
		cupSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH + "cup.png",cacheList));
		cupSprite.setPosition(440, 210);
		addChild(cupSprite);
		
		// The cup's world bounding box becomes the limit rect for every pan cookie.
		limitRect = cupSprite.getBoundingBoxRelativeToWorld();
		white_plate = new MKSprite(mTextureManagerUtil.createTexture(PATH + "plate0.png",cacheList));
		white_plate.setPosition(650, 180);
		addChild(white_plate);
		promptSprite = new MKSprite(mTextureManagerUtil.createTexture("images/indgredients/tapcookietocup2x.png", cacheList));
		promptSprite.setPosition(360, 360);
		addChild(promptSprite);
		
		for (int i = 0; i < 6; i++) {
			MKRectLimitSprite bing = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "cookie_inpan6.png",cacheList),limitRect,true);
			bing.setPosition(bX[i], bY[i]);
			bing.savePosition();
			// The tag equals the array index, which is why onClickUpSprite treats any tag below 6
			// as a cookie.
			bing.setTag(i);
			bing.setOnMKSpriteTouchListener(this);
			addChild(bing, 4);
			bingArray[i] = bing;
		}
	}

	@Override
	public void onClickUpSprite(final MKSprite sprite, int tag, MotionEvent event) {
		if (tag < 6) {
			sprite.setEnabled(false);
			// (440, 210) is the cup's own position, so the cookie is drawn over the cup while it
			// animates.
			sprite.setPosition(440,210);
			// Every cookie is locked while one animates onto the cup, and the ones not yet used are
			// unlocked again in the callback. Only one cookie is in flight at a time.
			setSpriteEnable(false);
			HomeActivity.playSound(yaSound, 1.0f);
			Animation anim0 = new Animation(0, 0.4f, mTextureManagerUtil.createTexture(PATH + "oncup0.png", cacheList),
					mTextureManagerUtil.createTexture(PATH + "oncup1.png", cacheList),
					mTextureManagerUtil.createTexture(PATH + "oncup2.png", cacheList),
					mTextureManagerUtil.createTexture(PATH + "oncup3.png", cacheList));
			Animate an = Animate.make(anim0, true);
			an.setCallback(new AnimationBack() {
				
				@Override
				public void onStop(int arg0) {
					// Hiding the cookie before setSpriteEnable(true) keeps it disabled, because
					// only visible cookies are re-enabled.
					sprite.setVisible(false);
					setSpriteEnable(true);
					MKSprite jiaozi = new MKSprite(mTextureManagerUtil.createTexture(PATH
							+ "cookie_inplate" + number + ".png", cacheList));
					jiaozi.setPosition(650, 180);
					addChild(jiaozi, 4);
					number++;
					if (number >= 6) {
						OperateEnd(new CookieStep5(mOperateParent));
					}	
				}
			});
			sprite.runAction(an);
			
		}
	}

	@Override
	public void resume(boolean is) {
		if(isresume){
			isresume = false;
			fuwaSprite.setVisible(true);
			fuwaSprite.setTexture(mTextureManagerUtil.createTexture("images/ui/zbg_2.png", cacheList));
			fuwaSprite.setPosition(720, 380);
		}
	}

	private void setSpriteEnable(boolean enable) {
		for (int i = 0; i < bingArray.length; i++) {
			// A cookie is enabled only if enable is true and it is still visible, so cookies
			// already plated stay locked.
			bingArray[i].setEnabled(enable && bingArray[i].isVisible());
		}
	}

	@Override
	public void End() {
		super.End();
		// The Sound is released after super.End() has run.
		if (yaSound != null) {
			yaSound.dispose();
		}
	}
	
}
