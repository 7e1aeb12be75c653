/*
 * Runs the frying stage, which takes two drags per cookie. Each of six cookies on the left plate
 * can be dropped into the oil rect. There it starts its own fry clip, a frying animation and a
 * looping bubble overlay. When the frying animation ends, the cookie's rect switches to the right
 * plate and its tag rises by 10. A later release of a cookie with a tag of 10 or more hides it and
 * adds the next oiled image on the right plate. The counter number counts plated cookies and hands
 * over to CookieStep6 at 6.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.welvevel.android_make_interface.AnimationBack;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.types.WYRect;

public class CookieStep5 extends Step1 {
	private MKSprite plate_left,bowSprite,plate_right;
	private MKRectLimitSprite jiaozi1,jiaozi2,jiaozi3,jiaozi4,jiaozi5,jiaozi6;
	private WYRect left_plate_rect ;
	/**
	 * One Music per cookie, indexed by the cookie's starting tag, so several cookies can sizzle at
	 * once without sharing a clip.
	 */
	private Music [] music = new Music[6];
	/**
	 * Counts cookies placed on the right plate and selects oiled0.png through oiled5.png.
	 */
	private int number =0;
	public CookieStep5(BaseOperateLayer baseOpt) {
		super(baseOpt);
		PATH += "cookie/5/";
		for(int i=0;i<6;i++){
			Music musics = mAudio.newMusic("sounds/fry.mp3");
			musics.setLooping(false);
			musics.setVolume(1.0f);
			music[i] = musics;
		}
		initView();
	}

	private void initView() {
		plate_left = new MKSprite(mTextureManagerUtil.createTexture(PATH + "plate1.png", cacheList));
		plate_left.setPosition(140, 200);
		addChild(plate_left);
		
		bowSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH + "oil_inpan.png",cacheList));
		bowSprite.setPosition(440, 200);
		addChild(bowSprite);
		
		// The oil rect is inset from the pan sprite: left = x - w/2 + 30, bottom = y - h/2 + 30,
		// width w - 160, height h - 50. For a 400 by 300 pan at (440, 200), that gives an origin
		// of (270, 80) and a size of 240 by 250.
		limitRect = WYRect.make(bowSprite.getPositionX() - bowSprite.getWidth() / 2 + 30, bowSprite.getPositionY() - bowSprite
				.getHeight() / 2 + 30, bowSprite.getWidth()-160, bowSprite.getHeight()-50);
		
		plate_right = new MKSprite(mTextureManagerUtil.createTexture(PATH + "plate1.png", cacheList));
		plate_right.setPosition(670, 200);
		addChild(plate_right);
		// left_plate_rect holds plate_right's world bounding box, which becomes each cookie's rect
		// once frying ends.
		left_plate_rect = plate_right.getBoundingBoxRelativeToWorld();
		
		
		// Each of the six cookies starts with the oil rect as its limit and a tag from 0 to 5 that
		// matches its Music slot.
		jiaozi1 = new  MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "unoiled7.png", cacheList),limitRect,true);
		jiaozi1.setPosition(100, 250);
		jiaozi1.savePosition();
		jiaozi1.setTag(0);
		jiaozi1.setOnMKSpriteTouchListener(this);
		addChild(jiaozi1);
		
		jiaozi2 = new  MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "unoiled7.png", cacheList),limitRect,true);
		jiaozi2.setPosition(180,250);
		jiaozi2.savePosition();
		jiaozi2.setTag(1);
		jiaozi2.setOnMKSpriteTouchListener(this);
		addChild(jiaozi2);
		
		jiaozi3 = new  MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "unoiled7.png", cacheList),limitRect,true);
		jiaozi3.setPosition(80,195);
		jiaozi3.savePosition();
		jiaozi3.setTag(2);
		jiaozi3.setOnMKSpriteTouchListener(this);
		addChild(jiaozi3);
		
		jiaozi4 = new  MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "unoiled7.png", cacheList),limitRect,true);
		jiaozi4.setPosition(140, 195);
		jiaozi4.savePosition();
		jiaozi4.setTag(3);
		jiaozi4.setOnMKSpriteTouchListener(this);
		addChild(jiaozi4);
		
		jiaozi5 = new  MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "unoiled7.png", cacheList),limitRect,true);
		jiaozi5.setPosition(200,195);
		jiaozi5.savePosition();
		jiaozi5.setTag(4);
		jiaozi5.setOnMKSpriteTouchListener(this);
		addChild(jiaozi5);
		
		jiaozi6 = new  MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "unoiled7.png", cacheList),limitRect,true);
		jiaozi6.setPosition(140, 140);
		jiaozi6.savePosition();
		jiaozi6.setTag(5);
		jiaozi6.setOnMKSpriteTouchListener(this);
		addChild(jiaozi6);
	}

	@Override
	public void onClickUpSprite(final MKSprite sprite, int tag,MotionEvent event) {
		// The switch reads the tag before the frying callback raises it, so a first release only
		// starts frying and the tag >= 10 check below is false for it.
		switch(tag){
		case 0:setSpriteNext((MKRectLimitSprite) sprite);			
			music[tag].play();
			break;
		case 1:setSpriteNext((MKRectLimitSprite) sprite);			
			music[tag].play();
			break;
		case 2:setSpriteNext((MKRectLimitSprite) sprite);			
			music[tag].play();
			break;
		case 3:setSpriteNext((MKRectLimitSprite) sprite);			
			music[tag].play();
			break;
		case 4:setSpriteNext((MKRectLimitSprite) sprite);			
			music[tag].play();
			break;
		case 5:setSpriteNext((MKRectLimitSprite) sprite);			
			music[tag].play();
			break;
		default:
			break;	
		}
		// True only for a release after frying has finished, when the tag is 10 to 15; those tags
		// fall through the switch's default case.
		if(sprite.getTag() >= 10){
			sprite.setVisible(false);
			MKSprite jiao = new MKSprite(mTextureManagerUtil.createTexture(PATH+ "oiled" + number + ".png", cacheList));
			jiao.setPosition(670,200);
			addChild(jiao, 5);
			number++;
		}
		// After the sixth plated cookie, number is 6; it is bumped to 7 and the next step starts.
		if (number >= 6) {
			number++;
			OperateEnd(new CookieStep6(mOperateParent));
		}
	}

	private void setSpriteNext(final MKRectLimitSprite sprite) {
		// The cookie stays disabled while it fries and is re-enabled by the callback; savePosition
		// records where it was released in the oil.
		sprite.setEnabled(false);
		sprite.savePosition();
		Animation anim4 = new Animation(0, 1.8f, mTextureManagerUtil.createTexture(PATH+ "cookie_inoil0.png", cacheList),
				mTextureManagerUtil.createTexture(PATH+ "cookie_inoil1.png", cacheList),
				mTextureManagerUtil.createTexture(PATH+ "cookie_inoil2.png", cacheList),
				mTextureManagerUtil.createTexture(PATH+ "cookie_inoil3.png", cacheList),
				mTextureManagerUtil.createTexture(PATH+ "cookie_inoil4.png", cacheList));
		Animate an4 = Animate.make(anim4,true);
		an4.setCallback(new AnimationBack() {
			
			@Override
			public void onStop(int arg0) {
				sprite.setEnabled(true);
				//缩小范围针对矩形
				sprite.setRect(left_plate_rect);
				// Adding 10 marks the cookie as fried; onClickUpSprite tests this value on the
				// next release.
				sprite.setTag(sprite.getTag() + 10);
			}
		});
		sprite.runAction(an4);
		Animation anim2 =  new Animation(1, 0.3f, mTextureManagerUtil.createTexture(PATH+"oil1.png",cacheList),
				mTextureManagerUtil.createTexture(PATH+"oil2.png",cacheList),
				mTextureManagerUtil.createTexture(PATH+"oil3.png",cacheList));
		Animate an2 = Animate.make(anim2,true);
		// The bubbling oil overlay is a child centred on the cookie and loops forever, so it moves
		// and hides with the cookie.
		MKSprite ms = new MKSprite(mTextureManagerUtil.createTexture(PATH+"oil1.png",cacheList));
		ms.setPosition(sprite.getWidth()/2, sprite.getHeight()/2);
		sprite.addChild(ms);
		ms.runActionForever(an2);
	}

	@Override
	public void resume(boolean is) {
		if(isresume){
			isresume = false;
			fuwaSprite.setTexture(mTextureManagerUtil.createTexture("images/ui/zbg_2.png", cacheList));
			fuwaSprite.setPosition(720, 380);
		}
		if(music != null){
			for(int i=0;i<music.length;i++){
				// Only clips reporting isPause are restarted.
				if(music[i]!= null&&music[i].isPause()){
					music[i].play();
				}
			}
		}
	}

	@Override
	public void pause() {
		if(music != null){
			for(int i=0;i<music.length;i++){
				if(music[i]!= null&&music[i].isPlaying()){
					music[i].pause();
				}
			}
		}
	}
	
	@Override
	protected void destory() {
		if(music != null){
			for(int i=0;i<music.length;i++){
				// Playing clips are paused before the layer is torn down; disposal waits for End.
				if(music[i]!= null&&music[i].isPlaying()){
					music[i].pause();
				}
			}
		}
		super.destory();
	}
	@Override
	public void End() {
		super.End();
		if(music != null){
			for(int i=0;i<music.length;i++){
				// Each non-null clip is disposed after super.End() has run.
				if(music[i]!= null){
					music[i].dispose();
				}
			}
		}
	}
}
