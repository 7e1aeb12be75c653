/*
 * Runs the oven stage: a plate is dropped onto the oven, and the oven button then starts a bake
 * animation whose end moves the game to CookieStep4. The button is created disabled. It is enabled
 * only after the plate is released, and disabled again when tapped, so a bake can start only once
 * and only with a plate inside. One Music clip plays during the bake and follows the layer's pause
 * and resume. That clip and the time Sound are disposed in End.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.welvevel.android_make_interface.AnimationBack;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;

/**
 * 送进烤箱
 */
public class CookieStep3 extends Step1 {
	/**
	 * plate and lid are created only when the plate sprite is released, so they stay null until
	 * tag 100 has been handled.
	 */
	private MKSprite jiqiSprite, plate, lid, jiqi_button;
	private MKRectLimitSprite plateSprite;
	private Music music;
	private Sound time;

	public CookieStep3(BaseOperateLayer baseOpt) {
		super(baseOpt);
		PATH += "cookie/3/";
		// Both clips are created once here and disposed only in End.
		music = mAudio.newMusic("sounds/time.mp3");
		time = mAudio.newSound("sounds/time2.mp3");
		initView();

	}

	private void initView() {
		jiqiSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "oven1.png", cacheList));
		jiqiSprite.setPosition(400, 280);
		addChild(jiqiSprite, 1);

		jiqi_button = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "btn_on_2.png", cacheList));
		jiqi_button.setPosition(393, 136);
		jiqi_button.setTag(200);
		jiqi_button.setOnMKSpriteTouchListener(this);
		// Stays disabled until onClickUpSprite handles tag 100, so the oven cannot be started
		// empty.
		jiqi_button.setEnabled(false);
		jiqiSprite.addChild(jiqi_button);

		// The oven's world bounding box is read after the oven has been positioned and is passed
		// to the draggable plate as its limit rect.
		limitRect = jiqiSprite.getBoundingBoxRelativeToWorld();
		plateSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH
				+ "plate_outoven.png", cacheList), limitRect,true);
		plateSprite.setPosition(400, 80);
		// Records (400, 80) as the plate's saved position.
		plateSprite.savePosition();
		plateSprite.setTag(100);
		plateSprite.setOnMKSpriteTouchListener(this);
		addChild(plateSprite, 2);
	}

	@Override
	public void resume(boolean is) {
		// isresume is cleared so the helper sprite is set up only on the first resume after the
		// flag is raised.
		if(isresume){
			isresume = false;
			fuwaSprite.setVisible(true);
			fuwaSprite.setTexture(mTextureManagerUtil.createTexture("images/ui/zbg_2.png",cacheList));
			fuwaSprite.setPosition(720, 380);
		}
		if(music != null&&music.isPause()){
			music.play();
		}
	}

	@Override
	public void pause() {
		if(music != null&&music.isPlaying()){
			music.pause();
		}
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if (tag == 100) {
			jiqi_button.setEnabled(true);
			// Lowers the button by 11 units, from (393, 136) to (393, 125).
			jiqi_button.setPosition(jiqi_button.getPositionX(), jiqi_button
					.getPositionY() - 11);
			jiqiSprite.setTexture(mTextureManagerUtil.createTexture(PATH + "oven2.png", cacheList));
			
			// The draggable plate is replaced by two oven children, both anchored at their origin
			// at (0, 0), with lid at z 3 above plate.
			removeChild(plateSprite, false);
			plate = new MKSprite(mTextureManagerUtil.createTexture(PATH + "oven2_cookie0.png", cacheList));
			plate.setPosition(0, 0);
			plate.setAnchor(0, 0);
			jiqiSprite.addChild(plate);
			lid = new MKSprite(mTextureManagerUtil.createTexture(PATH + "oven2_glass0.png", cacheList));
			lid.setPosition(0, 0);
			lid.setAnchor(0, 0);
			jiqiSprite.addChild(lid, 3);

		} else if (tag == 200) {
			// Disabled first, so a second tap cannot start another bake while this one runs.
			jiqi_button.setEnabled(false);
				music.setVolume(1);
				music.setLooping(false);
				music.play();

			jiqi_button.setTexture(mTextureManagerUtil.createTexture(PATH + "btn_off_2.png", cacheList));
			Animation anim2 = new Animation(0,1.5f,mTextureManagerUtil.createTexture(PATH + "oven2_cookie0.png", cacheList),
					mTextureManagerUtil.createTexture(PATH + "oven2_cookie1.png", cacheList),
					mTextureManagerUtil.createTexture(PATH + "oven2_cookie2.png", cacheList));
			// Only the cookie animation gets a callback, so its end alone finishes the step; the
			// lid animation runs alongside it without one.
			Animate an2 = Animate.make(anim2, true);
			an2.setCallback(new AnimationBack() {
				
				@Override
				public void onStop(int arg0) {
					music.stop();
					HomeActivity.playSound(time, 1.0f);
					jiqi_button.setTexture(mTextureManagerUtil.createTexture(PATH + "btn_on_2.png", cacheList));
					OperateEnd(new CookieStep4(mOperateParent));
				}
			});
			plate.runAction(an2);
			Animation anim3 = new Animation(0,1.5f,mTextureManagerUtil.createTexture(PATH + "oven2_glass0.png", cacheList),
					mTextureManagerUtil.createTexture(PATH + "oven2_glass1.png", cacheList),
					mTextureManagerUtil.createTexture(PATH + "oven2_glass2.png", cacheList));
			Animate an3 = Animate.make(anim3);
			lid.runAction(an3);
		}
	}
	@Override
	protected void destory() {
		if(music != null){
			// Music is only paused here; it is disposed in End.
			music.pause();
		}
		super.destory();
	}
	@Override
	public void End() {
		super.End();
		// The clips are disposed after super.End() has run.
		if(music != null){
			music.dispose();
		}
		if(time != null){
			time.dispose();
		}
	}
}
