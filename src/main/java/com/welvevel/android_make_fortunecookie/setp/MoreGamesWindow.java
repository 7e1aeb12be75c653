/*
 * Shows a modal panel over HomeLayer with a more-games button, a privacy button and a close
 * button. Each handler first re-enables hl and detaches the panel. Then it forwards to the
 * matching HomeLayer action, except close, which only dismisses.
 */
package com.welvevel.android_make_fortunecookie.setp;

import com.welvevel.android_make_fortunecookie_layer.HomeLayer;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;

public class MoreGamesWindow extends BaseLayer {

	private MKSprite spritebg;
	private MKSprite centerbg;
	private Button moreButton;
	private Button privacyButton;
	private Button colosButton;
	
	private HomeLayer hl;
	
	public MoreGamesWindow(HomeLayer hl) {
		this.hl=hl;
		initView();
	}

	private void initView() {
		// 设置背景
		spritebg = new MKSprite(mTextureManagerUtil.createTexture("images/ui/shopbg.png", null));
		spritebg.setPosition(400, 240);
		// The shop background is turned a quarter turn to fill the landscape screen behind the
		// board.
		spritebg.setRotation(90);
		addChild(spritebg);

		centerbg = new MKSprite(mTextureManagerUtil.createTexture("images/ui/home_board.png", null));
		centerbg.setPosition(400, 240);
		addChild(centerbg);

		// Buttons call their handlers by method name, so each string must match a public method
		// here, such as "colseClick".
		moreButton = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_btn_moregames.png", null)), null, null, null, this, "moreClick");
		moreButton.setPosition(400, 240);
		addChild(moreButton);

		privacyButton = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_privacy_btn.png", null)), null, null, null, this, "privacyClick");
		privacyButton.setPosition(400, 150);
		addChild(privacyButton);
		
		colosButton=Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_home_close.png", null)), null, null, null, this, "colseClick");
		colosButton.setPosition(500, 335);
		addChild(colosButton);
	}
	
	public void privacyClick(){
		hl.setEnabled(true);
		getParent().removeChild(this, false);
		hl.privacyOpen();
	}
	
	public void moreClick(){
		hl.setEnabled(true);
		getParent().removeChild(this, false);
		hl.onMoreGameClicked();
	}
	
	public void colseClick(){
		hl.setEnabled(true);
		getParent().removeChild(this, false);
	}
	

}
