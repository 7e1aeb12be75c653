/*
 * Runs a tray-filling step where six pieces start on a plate at fixed points and each tap moves
 * one onto the grid, then hands off to CookieStep8. initView builds the plate, the grid and the
 * pieces. onClickUpSprite counts the moves in number, which both picks the grid image and detects
 * when the step is done. End releases the sound loaded in the constructor.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;

public class CookieStep7 extends Step1{
	private MKSprite plateSprite,gridSprite;
	private MKRectLimitSprite jiaozi1,jiaozi2,jiaozi3,jiaozi4,jiaozi5,jiaozi6;
	/**
	 * Start coordinates indexed by tag: piece k starts at (jX[k], jY[k]), so tag 3 starts at (193,
	 * 175).
	 */
	private int[] jX={149,236,115,193,275,189},jY={243, 243, 175, 175, 175, 109};
	/**
	 * Pieces moved so far; it is also the suffix of the next grid texture, and it becomes 7 once
	 * the step finishes.
	 */
	private int number=0;
	private Sound addSound;
	
	
	public CookieStep7(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		PATH=PATH+"cookie/7/";
		addSound=mAudio.newSound("sounds/add_liquid.mp3");
		initView();
	}
	private void initView(){
		
		plateSprite=new MKSprite(mTextureManagerUtil.createTexture(PATH+"plate2.png", cacheList));
		plateSprite.setPosition(200, 180);
		addChild(plateSprite);
		
		gridSprite=new MKSprite(mTextureManagerUtil.createTexture(PATH+"grid.png", cacheList));
		gridSprite.setPosition(530, 180);
		addChild(gridSprite);
		
		// Grid bounds in world coordinates, read after the grid is positioned and given to each
		// piece as its limit rectangle.
		limitRect=gridSprite.getBoundingBoxRelativeToWorld();
		
		jiaozi1=new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH+"cooked_inplate6.png", cacheList), limitRect, true);
		jiaozi1.setPosition(jX[0], jY[0]);
		jiaozi1.savePosition();
		jiaozi1.setTag(0);
		jiaozi1.setOnMKSpriteTouchListener(this);
		addChild(jiaozi1,1);
		
		jiaozi2=new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH+"cooked_inplate6.png", cacheList), limitRect, true);
		jiaozi2.setPosition(jX[1], jY[1]);
		jiaozi2.savePosition();
		jiaozi2.setTag(1);
		jiaozi2.setOnMKSpriteTouchListener(this);
		addChild(jiaozi2,1);
		
		jiaozi3=new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH+"cooked_inplate6.png", cacheList), limitRect, true);
		jiaozi3.setPosition(jX[2], jY[2]);
		jiaozi3.savePosition();
		jiaozi3.setTag(2);
		jiaozi3.setOnMKSpriteTouchListener(this);
		addChild(jiaozi3,1);
		
		jiaozi4=new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH+"cooked_inplate6.png", cacheList), limitRect, true);
		jiaozi4.setPosition(jX[3], jY[3]);
		jiaozi4.savePosition();
		jiaozi4.setTag(3);
		jiaozi4.setOnMKSpriteTouchListener(this);
		addChild(jiaozi4,1);
		
		jiaozi5=new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH+"cooked_inplate6.png", cacheList), limitRect, true);
		jiaozi5.setPosition(jX[4], jY[4]);
		jiaozi5.savePosition();
		jiaozi5.setTag(4);
		jiaozi5.setOnMKSpriteTouchListener(this);
		addChild(jiaozi5,1);
		
		jiaozi6=new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH+"cooked_inplate6.png", cacheList), limitRect, true);
		jiaozi6.setPosition(jX[5], jY[5]);
		jiaozi6.savePosition();
		jiaozi6.setTag(5);
		jiaozi6.setOnMKSpriteTouchListener(this);
		addChild(jiaozi6,1);
	}
	@Override
	public void resume(boolean is) {
		
		// The setup below runs only while isresume is set and clears it, so repeated resumes do
		// not redo it.
		if(isresume)
			{
			isresume=false;
			fuwaSprite.setTexture(mTextureManagerUtil.createTexture("images/ui/zbg_3.png", cacheList));
			fuwaSprite.setPosition(720, 385);
		    
			}
	}
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		// The pieces carry tags 0 to 5, so each tap on one passes this test. Disabling the piece
		// keeps a second tap from counting it again.
		if(tag<=6){
			sprite.setEnabled(false);
			// The texture follows the count, not the piece: the first tap shows cooked_ingrid0 and
			// the sixth shows cooked_ingrid5, all stacked at the grid centre.
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH+"cooked_ingrid"+number+".png", cacheList));
			sprite.setPosition(530, 180);
			number++;
			HomeActivity.playSound(addSound, 1);
		}
		// Raising number to 7 makes the handoff to CookieStep8 run only once.
		if(number==6)
		{
			number++;
			OperateEnd(new CookieStep8(mOperateParent));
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
