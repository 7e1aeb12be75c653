/*
 * Shows the finished cookie for eating. The constructor takes the decorated container, an eat
 * shape, the background and the sticker list from the decoration screen, passes them to
 * MyBaseEatLayer and puts the background behind them. A share button opens a three-item MenuLayer;
 * while the menu is open the banner is removed and setOtherEnabled(false) disables the bottom,
 * deco and eat layers until an item or back re-enables them. completeOperate shows a dialog for
 * the results of saving (type 2) and favoriting (type 3).
 */
package com.welvevel.android_make_fortunecookie_layer;

import android.view.MotionEvent;

import com.common.android.ads.BannerAds;
import com.welvevel.android_make_fortunecookie.R;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.MenuLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class EatLayer extends MyBaseEatLayer implements
		OnMKSpriteTouchListener, OnMenuClickListener {

	private Button alertMenuBtn;
	private MenuLayer menuLayer;// 菜单

	/**
	 * Empty layer that only setOtherEnabled switches on and off here.
	 */
	private BaseLayer decoLayer = new BaseLayer() {
	};

	public int number = -1;
	/**
	 * Set false when the menu opens and true when back closes it.
	 */
	public boolean menuPop = true;
	private MKSprite bgSprite ;
	
	public EatLayer(Sprite eatSprite, Texture2D eatShape,Texture2D bg,ArrayList<MKSprite> nolists) {
		super(eatSprite, eatShape,nolists);
		bgSprite = new MKSprite(bg);
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		addChild(bgSprite);
		// The largest z order keeps the decorations above bgSprite.
		eatSprite.setZOrder(Integer.MAX_VALUE);
		initSprite();
		setTouchEnabled(true);
		labelOk = Label.make(context
				.getString(R.string.alert_dialog_yes),40);
		labelCancel = Label.make(context
				.getString(R.string.alert_dialog_no));
		
	}

	private void initSprite(){
		// startNew and preLayer come from the base class and get the top touch priority.
		startNew.setTouchPriority(Integer.MAX_VALUE);
		preLayer.setTouchPriority(Integer.MAX_VALUE);
	}
	
	@Override
	public void initNecessaryInfo() {
		// Parallel arrays of five button slots: index 0 is back at (20, 50), index 4 is home at
		// (400, 680), and the others have empty paths.
		btnsX = new float[] {20, 0, 0, 430, 400 };
		btnsY = new float[] { 50, 0, 0, 750, 680 };
		texturePaths = new String[] { "images/ui/ui02_back.png", "", "", "","images/ui/ui02_home.png" };
		
		// The button calls onMenuClick() on this by name, so renaming that method breaks the link.
		alertMenuBtn = Button.make(
				Sprite.make(mTextureManagerUtil
						.createTexture("images/ui/ui02_share.png", null)),
				null, null, null, this, "onMenuClick");
		alertMenuBtn.setAnchor(0, 0);
		alertMenuBtn.setPosition(400, 600);
		alertMenuBtn.setTouchPriority(Integer.MAX_VALUE);
		addChild(alertMenuBtn ,21);


		// Black overlay at alpha 150; each item calls its handler by method name, and createMenu
		// runs after all three items are added.
		menuLayer = new MenuLayer(new WYColor4B(0, 0, 0, 150));
		menuLayer.setMargin(40);
		menuLayer.setItemSpace(30);
		menuLayer.setItemHeight(60);
		menuLayer.addMenuItem("Share", this, "onShareClick");
		menuLayer.addMenuItem("Add To Album", this, "onAlbumClick");
		menuLayer.addMenuItem("Add To Favorite", this,"onFavoriteClick");
		menuLayer.createMenu();
		menuLayer.setTouchPriority(Integer.MAX_VALUE);
		addChild(menuLayer,30);
	}

	public void onMenuClick() {
		//close the banner ads when the menu pops up
		if(InAppBilling.isShowADs()){
			BannerAds.getInstance(context).remove();
		}
		menuLayer.showMenu();
		menuPop = false;
		setOtherEnabled(false);
	}
	
	@Override
	public void onShareClick(){
		setOtherEnabled(true);
		// Shares with the email subject and body strings.
		sharePicture(context.getString(R.string.email_subject), context.getString(R.string.email_content));
	}

	@Override
	public void onAlbumClick() {
		setOtherEnabled(true);
		super.onAlbumClick();
	}
	
	@Override
	public void onFavoriteClick(){
		setOtherEnabled(true);
		super.onFavoriteClick();
	}

	@Override
	public void startNewOne() {
		Dialog d = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), 1);
		d.show(true);
	}

	@Override
	public void screenShot() {
		// Closes the menu and hides the share button so they are not captured; completeOperate
		// shows the button again.
		menuLayer.close();
		alertMenuBtn.setVisible(false);
		super.screenShot();
	}

	@Override
	public void preLayer() {
		super.preLayer();
	}

	@Override
	public void btnOkClick_new(Object d) {
		super.btnOkClick_new(d);
	}

	@Override
	public void completeOperate(final int operateType, final boolean isSuccess) {
		alertMenuBtn.setVisible(true);
		menuLayer.close();
		
		labelOk = Label.make(context
				.getString(R.string.alert_dialog_yes),40);
		Dialog d;
		// Type 2 reports saving and type 3 reports favoriting, both using save_failed on failure;
		// any other type shows no dialog.
		switch (operateType) {
		case 2:
			if (isSuccess) {
				d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.save_ok));
				d.addButton(btnOk, labelOk, null);
				d.show(true);
			} else {
				d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.save_failed));
				d.addButton(btnOk, labelOk, null);
				d.show(true);
			}
			break;
		case 3:
			if (isSuccess) {
				d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.add_favorite_ok));
				d.addButton(btnOk, labelOk, null);
				d.show(true);
			} else {
				d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.save_failed));
				d.addButton(btnOk, labelOk, null);
				d.show(true);
			}
			break;
		}
	}

	@Override
	public void resume(boolean b) {
		// Shows or removes the banner according to the ad state.
		if(InAppBilling.isShowADs()){
			BannerAds.getInstance(context).show();
		}else{
			BannerAds.getInstance(context).remove();
		}
		
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		// After the base removal, releases the textures the base class collected in recoverList.
		mTextureManagerUtil.recycle(recoverList, false);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {

	}
	
	@Override
    public boolean onBack() {
		// With the menu open, back closes it and restores the layers and banner; otherwise it asks
		// to restart.
		if (menuLayer.isVisible()) {
			menuLayer.close();
			menuPop = true;
			setOtherEnabled(true);
			
			if(InAppBilling.isShowADs()){
				BannerAds.getInstance(context).show();
			}
		} else {
			Dialog d = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), 1);
			d.show(true);
		}
		
		return true;
	}
    
	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	/**
	 * Disables or re-enables the three layers behind the menu together.
	 */
	private void setOtherEnabled(boolean flag) {
		bottomLayer.setEnabled(flag);
		decoLayer.setEnabled(flag);
		eatSpriteLayer.setEnabled(flag);
	}

	@Override
	public void onMenuClick(int index) {
		
		// Index 0 saves to the album, 1 shares and 2 adds a favorite; the share button stays
		// hidden until completeOperate.
		gameScene.getCurrentLayer().setEnabled(true);
		alertMenuBtn.setVisible(false);
		
		switch (index) {
		case 0:
			super.onAlbumClick();	
			break;
		case 1:
			onShareClick();
			break;
		case 2:
			 super.onFavoriteClick();
			
		}
		if(InAppBilling.isShowADs()){
			BannerAds.getInstance(context).show();
		}
		
	}
}
