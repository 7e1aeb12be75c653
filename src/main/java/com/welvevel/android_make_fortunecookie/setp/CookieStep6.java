/*
 * Runs the trash stage. Tapping the bowl disables it and plays a four-frame pour animation. An
 * oil-in-trash sprite appears after a 0.8 second delay. When the pour animation ends, the game
 * moves to CookieStep7 and btnClick is called on the operate parent. Disabling the bowl on tap
 * means the pour runs only once.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.welvevel.android_make_interface.AnimationBack;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.nodes.Animation;

public class CookieStep6 extends Step1 {
	
	private MKSprite trashSprite,bowSprite,ms;
	
	public CookieStep6(BaseOperateLayer baseOpt) {
		super(baseOpt);
		PATH += "cookie/6/";
		initView();
	}

	private void initView() {
	
		// The trash is at z 3 and the bowl at z 2, so the trash draws over the bowl.
		trashSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH + "trash.png", cacheList));
		trashSprite.setPosition(280, 110);
		addChild(trashSprite,3);
		
		bowSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH + "pour_trash0.png",cacheList));
		bowSprite.setPosition(490,315);
		bowSprite.setTag(100);
		bowSprite.setOnMKSpriteTouchListener(this);
		addChild(bowSprite,2);
	}

	@Override
	public void onClickUpSprite(final MKSprite sprite, int tag,MotionEvent event) {
		if(tag == 100){
			sprite.setEnabled(false);
			// The oil sprite starts hidden at the bowl's position and at z 5, above both.
			ms = new MKSprite(mTextureManagerUtil.createTexture(PATH + "oil_trash.png", cacheList));
			ms.setPosition(sprite.getPositionX(),sprite.getPositionY());
			ms.setVisible(false);
			addChild(ms, 5);
			
			// The delay runs on the layer itself, separate from the bowl's animation, and only
			// makes the oil sprite visible.
			DelayTime dt = DelayTime.make(0.8f);
			dt.setCallback(new AnimationBack(){

				@Override
				public void onStop(int arg0) {
					ms.setVisible(true);
				}
			});
			runAction(dt);
			
			// pour_trash2.png is listed twice, so the last frame holds for two frame slots.
			Animation anim2 = new Animation(1, 0.8f, (mTextureManagerUtil.createTexture(PATH + "pour_trash0.png", cacheList)),
					mTextureManagerUtil.createTexture(PATH + "pour_trash1.png", cacheList),
					mTextureManagerUtil.createTexture(PATH + "pour_trash2.png", cacheList),
					mTextureManagerUtil.createTexture(PATH + "pour_trash2.png", cacheList));
			Animate an2 = Animate.make(anim2,true);
			an2.setCallback(new AnimationBack() {
				
				@Override
				public void onStop(int arg0) {
					// The next step is created and set before btnClick is called on the parent.
					OperateEnd(new CookieStep7(mOperateParent));
					mOperateParent.btnClick();
				}
			});
			sprite.runAction(an2);
		}
	}

	@Override
	public void resume(boolean is) {
		// isresume is cleared so the helper sprite is moved and retextured only once per raised
		// flag.
		if(isresume){
			isresume = false;
			fuwaSprite.setTexture(mTextureManagerUtil.createTexture("images/ui/zbg_5.png", cacheList));
			fuwaSprite.setPosition(680, 120);
		}
	}

}
