/*
 * Runs the cooling step. A switch turns on a fan animation and a looping fan sound over the six
 * wrapped pieces, and the tenth callback from the animation opens the decoration layer. The isfu
 * flag picks which wrapped-paper images are shown and which CookieDecorationLayer constructor is
 * used. resume, pause and destory keep the looping sound in step with the layer's lifecycle.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.welvevel.android_make_fortunecookie_layer.CookieDecorationLayer;
import com.welvevel.android_make_interface.AnimationBack;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;

public class CookieStep9 extends Step1 {
	private MKSprite fanSprite,gridSprite,switchSprite;
	private boolean isfu=false;
	private Music chui;
	/**
	 * Number of onStop callbacks received from the fan animation.
	 */
	private int number=0;
	public CookieStep9(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		PATH=PATH+"cookie/9/";
		chui=mAudio.newMusic("sounds/fan.mp3");
		// The sound loops until it is paused, so only pause, destory or the lifecycle calls stop
		// it.
		chui.setLooping(true);
		chui.setVolume(1);
		initView();
	}
	public CookieStep9(BaseOperateLayer mOperateParent,boolean isfu) {
		super(mOperateParent);
		PATH=PATH+"cookie/9/";
		chui=mAudio.newMusic("sounds/fan.mp3");
		chui.setLooping(true);
		chui.setVolume(1);
		this.isfu=isfu;
		initView();
	}
	private void initView(){
		fanSprite=new MKSprite(mTextureManagerUtil.createTexture(PATH+"fans0.png", cacheList));
		fanSprite.setPosition(230, 220);
		addChild(fanSprite);
		
		gridSprite=new MKSprite(mTextureManagerUtil.createTexture("images/indgredients/cookie/7/grid.png", cacheList));
		gridSprite.setPosition(580, 180);
		addChild(gridSprite);
		// Rebuilds the grid as CookieStep8 left it: the six wrapped images stacked at the grid
		// centre, drawn above the grid at z 1.
		for(int i=0;i<6;i++){
			MKSprite mk;
			if(isfu)
			 mk=new MKSprite(mTextureManagerUtil.createTexture("images/indgredients/cookie/8/fu/cooked_paper"+i+"_a.png", cacheList));
			else
			 mk=new MKSprite(mTextureManagerUtil.createTexture("images/indgredients/cookie/8/cooked_paper"+i+".png", cacheList));

			mk.setPosition(580, 180);
			addChild(mk,1);
		}
		switchSprite=new MKSprite(mTextureManagerUtil.createTexture(PATH+"btn_on_2.png", cacheList));
		switchSprite.setPosition(245, 120);
		switchSprite.setTag(101);
		switchSprite.setOnMKSpriteTouchListener(this);
		addChild(switchSprite,4);
		
	}
	@Override
	public void resume(boolean is) {
		
		if(isresume){
			isresume=!isresume;
			fuwaSprite.setTexture(mTextureManagerUtil.createTexture("images/ui/zbg_5.png", cacheList));
			fuwaSprite.setPosition(680, 360);
		    }
		// Restarts the fan sound only if it was paused. Before the switch is pressed it has not
		// played, so nothing starts here.
		if(chui!=null&&chui.isPause())
			chui.play();
	}
	@Override
	public void pause() {
		if(chui!=null&&chui.isPlaying())
			chui.pause();
	}
	@Override
	protected void destory() {
		if(chui!=null&&chui.isPlaying())
			chui.pause();
		super.destory();
	}
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if(tag==101){
			// The switch is disabled after one press, so the sound and the endless animation start
			// only once.
			sprite.setEnabled(false);
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH+"btn_off_2.png", cacheList));
			chui.play();
			Animation animation=new Animation(1,0.2f, mTextureManagerUtil.createTexture(PATH+"fans1.png", cacheList),
					mTextureManagerUtil.createTexture(PATH+"fans2.png", cacheList),mTextureManagerUtil.createTexture(PATH+"fans3.png", cacheList));
			 Animate animate=Animate.make(animation, true);
			 animate.setCallback(new AnimationBack() {
				
				@Override
				public void onStop(int animationtag) {
					number++;
					// Testing for exactly 10 means the transition fires once, because later
					// callbacks push number past 10.
					if(number==10)
						{
						if(isfu)
						OperateEndToDecoration(new CookieDecorationLayer(true));
						else
						OperateEndToDecoration(new CookieDecorationLayer());
						}
					
				}
			});
			fanSprite.runActionForever(animate);
		}
		
	}
    @Override
    public void End(){
    	
    	super.End();
    }
	
}
