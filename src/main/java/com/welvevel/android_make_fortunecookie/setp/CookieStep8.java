/*
 * Runs the wrapping step. The user drags paper from a plate onto each of the six pieces on the
 * grid, and then the scene moves on to CookieStep9. Pressing the plate (tag 200) shows a draggable
 * label and advances the plate image. wyTouchesMoved makes the label follow the finger. Releasing
 * the label (tag 300) either wraps the next piece, when released inside the grid, or undoes the
 * plate image. The isfu flag picks the fu/..._a asset set throughout and is passed on to
 * CookieStep9.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYPoint;

public class CookieStep8 extends Step1{
	private MKSprite plateSprite,gridSprite,lableSprite;
	private boolean isfu=false;
	/**
	 * The six grid pieces, stacked at the grid centre with the images CookieStep7 left. Each is
	 * retextured in index order as it is wrapped.
	 */
	private MKSprite[] jiaozi=new MKSprite[6];
	/**
	 * plateindex is the suffix of the plate image and rises with each press. number counts wrapped
	 * pieces and picks the next one in jiaozi.
	 */
	private int plateindex=0,number=0;
	private Sound addSound;
	public CookieStep8(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		PATH=PATH+"cookie/8/";
		addSound=mAudio.newSound("sounds/add_liquid.mp3");
		setTouchEnabled(true);
		initView();
	}
	public CookieStep8(BaseOperateLayer mOperateParent,boolean isfu) {
		super(mOperateParent);
		PATH=PATH+"cookie/8/";
		addSound=mAudio.newSound("sounds/add_liquid.mp3");
		this.isfu=isfu;
		setTouchEnabled(true);
		initView();
	}
	private void initView(){
		if(isfu)
		plateSprite=new MKSprite(mTextureManagerUtil.createTexture(PATH+"fu/paper_inplate0_a.png", cacheList));
		else
		plateSprite=new MKSprite(mTextureManagerUtil.createTexture(PATH+"paper_inplate0.png", cacheList));
		plateSprite.setPosition(240, 180);
		plateSprite.setTag(200);
		plateSprite.setOnMKSpriteTouchListener(this);
		plateSprite.setTouchPriority(200);
		plateSprite.setCompleteDown(false);
		addChild(plateSprite);
		
		gridSprite=new MKSprite(mTextureManagerUtil.createTexture("images/indgredients/cookie/7/grid.png", cacheList));
		gridSprite.setPosition(580, 180);
		addChild(gridSprite);
		
		// Drop target for the label: a release point must fall inside these grid bounds to count.
		limitRect=gridSprite.getBoundingBoxRelativeToWorld();
		for(int i=0;i<6;i++){
			MKSprite mk=new MKSprite(mTextureManagerUtil.createTexture("images/indgredients/cookie/7/cooked_ingrid"+i+".png", cacheList));
			mk.setPosition(580, 180);
			addChild(mk,1);
			jiaozi[i]=mk;
		}
		
		lableSprite=new MKSprite(mTextureManagerUtil.createTexture(PATH+"tap_paper.png", cacheList));
		lableSprite.setPosition(240, 180);
		lableSprite.setTag(300);
		lableSprite.setOnMKSpriteTouchListener(this);
		lableSprite.setCompleteDown(false);
		lableSprite.setVisible(false);
		addChild(lableSprite,2);
	}
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		if(tag==200){
			// Converts the touch from screen coordinates to GL coordinates so the label appears
			// under the finger.
			WYPoint point=Director.getInstance().convertToGL(event.getX(), event.getY());
			lableSprite.setVisible(true);
			lableSprite.setPosition(point);
			// For example, at plateindex 0 a press shows paper_inplate1. A drop outside the grid
			// returns it to paper_inplate0.
			plateindex++;
			if(isfu)
			plateSprite.setTexture(mTextureManagerUtil.createTexture(PATH+"fu/paper_inplate"+plateindex+"_a.png", cacheList));
			else
			plateSprite.setTexture(mTextureManagerUtil.createTexture(PATH+"paper_inplate"+plateindex+".png", cacheList));
		}
	}
	
	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {
	}
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if(tag==300){
			WYPoint point=Director.getInstance().convertToGL(event.getX(), event.getY());
			lableSprite.setPosition(240, 180);
			lableSprite.setVisible(false);
			// A drop inside with number 0 gives jiaozi[0] cooked_paper0 and sets number to 1, and
			// the plate keeps its advanced image. Otherwise the plate image is stepped back.
			if(limitRect.containsPoint(point)){
				if(isfu)
				jiaozi[number].setTexture(mTextureManagerUtil.createTexture(PATH+"fu/cooked_paper"+number+"_a.png", cacheList));
				else
				jiaozi[number].setTexture(mTextureManagerUtil.createTexture(PATH+"cooked_paper"+number+".png", cacheList));
				number++;
				HomeActivity.playSound(addSound, 1);
			}else{
				plateindex--;
				if(isfu)
					plateSprite.setTexture(mTextureManagerUtil.createTexture(PATH+"fu/paper_inplate"+plateindex+"_a.png", cacheList));
					else
				plateSprite.setTexture(mTextureManagerUtil.createTexture(PATH+"paper_inplate"+plateindex+".png", cacheList));
			}
		}
		// Raising number to 7 and disabling both touch targets keeps CookieStep9 from being
		// started twice.
		if(number==6)
		{
			number++;
			plateSprite.setEnabled(false);
			lableSprite.setEnabled(false);
			if(isfu)
			OperateEnd(new CookieStep9(mOperateParent,true));
			else
			OperateEnd(new CookieStep9(mOperateParent));
		}
	}
	@Override
	public void resume(boolean is) {
		
		if(isresume){
			isresume=!isresume;
			// Only the plain variant shows Step8Window, and this layer is disabled while the
			// window is added to the current scene. The music sprite is shown in both variants.
			if(!isfu){
			fuwaSprite.setTexture(mTextureManagerUtil.createTexture("images/ui/zbg_5.png", cacheList));
			fuwaSprite.setPosition(680, 120);
		    Step8Window sw=new Step8Window(mOperateParent, this);
		    setEnabled(false);
		    HomeActivity.getCurrentScene().addChild(sw);
		    }
			mOperateParent.getMusicSprite().setVisible(true);
			mOperateParent.getMusicSprite().setPosition(50, 440);
			}
	    
	}
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// The label follows the finger only between a plate press and its release, which hides it
		// again.
		if(lableSprite.isVisible())
		{
			WYPoint point=Director.getInstance().convertToGL(event.getX(), event.getY());
			lableSprite.setPosition(point);
		}
		return super.wyTouchesMoved(event);
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		
		return super.wyTouchesEnded(event);
	}

	@Override
	public void End() {
		super.End();
		if (addSound != null) {
			addSound.dispose();
		}
	}
}
