/*
 * Adds a yes/no confirmation popup to the Step1 layer, reusing Step1's cacheList for its textures.
 * Yes detaches the popup, moves the operation on to a new BlessingDecration and then calls the
 * parent's btnClick. No detaches the popup and re-enables the layer passed in as bl.
 */
package com.welvevel.android_make_fortunecookie.setp;

import com.welvevel.android_make_fortunecookie_layer.BlessingDecration;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;

public class Step8Window extends Step1 {
	
	private MKSprite bgSprite;
	private MKSprite windosSprite;
	private Button yesButton;
	private Button noButton;
	private BaseLayer bl;

	public Step8Window(BaseOperateLayer mOperateParent, BaseLayer bl) {
		super(mOperateParent);
		this.bl=bl;
		// fuwaSprite already exists here because the Step1 constructor has run, so it can be
		// hidden before this class's own views are added.
		fuwaSprite.setVisible(false);
		// This calls the private initView of this class; Step1's own initView has already run
		// inside super.
		initView();
	}

	private void initView() {

		bgSprite = new MKSprite(mTextureManagerUtil.createTexture("images/ui/shopbg.png", cacheList));
		bgSprite.setRotation(90);
		bgSprite.setPosition(400, 240);
		addChild(bgSprite);

		windosSprite = new MKSprite(mTextureManagerUtil.createTexture("images/ui/tishiyu.png", cacheList));
		windosSprite.setPosition(400, 240);
		addChild(windosSprite,1);
		
		yesButton = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_btn_yes.png", cacheList)), null, null, null, this, "yesClick");
		yesButton.setPosition(300, 140);
		addChild(yesButton,2);
		
		noButton = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_btn_no.png", cacheList)), null, null, null, this, "noClick");
		noButton.setPosition(480, 140);
		addChild(noButton,2);
		
	}
	
	public void yesClick(){
		getParent().removeChild(this, false);
		// The popup is removed before the step switches, and btnClick is called only after the new
		// decoration layer has been handed over.
		OperateEndToDecoration(new BlessingDecration(mOperateParent));
		mOperateParent.btnClick();
	}
	
	public void noClick(){
		getParent().removeChild(this, false);
		bl.setEnabled(true);
	}

}
