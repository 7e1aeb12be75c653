/*
 * Sets up a step layer that shows one background sprite in the lower right. Its textures are
 * collected in cacheList and released in End. Subclasses reuse the constructor and add their own
 * views on top.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * 原料界面。
 */
public class Step1 extends StepLayer {

	protected String PATH = "images/indgredients/";

	/**
	 * 当前步骤资源
	 */
	protected ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	protected MKSprite fuwaSprite;
	
	/**
	 * 范围
	 */
	protected WYRect limitRect;
	
	protected boolean isresume=true;
	
	public Step1(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		initView();
	}
	
	/**
	 * The boolean is not used, so this builds the same view as the one-argument constructor.
	 */
	public Step1(BaseOperateLayer mOperateParent,boolean is) {
		super(mOperateParent);
		initView();
	}
	

	private void initView() {
		//设置福娃的背景
		fuwaSprite = new MKSprite(mTextureManagerUtil.createTexture("images/ui/zbg_1.png", cacheList));
		fuwaSprite.setPosition(680, 100);
		addChild(fuwaSprite);
	}
	
	@Override
	public void resume(boolean is) {
		// The first call turns isresume from true to false; every later call does nothing.
		if(isresume){
			isresume=!isresume;
		}
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void End() {
		
		// Releases every texture gathered in cacheList, including those that subclasses add to it.
		mTextureManagerUtil.recycle(cacheList, false);
	}


}
