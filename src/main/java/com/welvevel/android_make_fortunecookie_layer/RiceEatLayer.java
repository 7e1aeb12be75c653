/*
 * Shows the finished dish for eating and lets the player save, share or favourite a picture of it.
 * The constructor puts the decoration screen's background behind the passed eat sprite and adds a
 * hint banner; initNecessaryInfo supplies the base button layout and builds a share button and a
 * three-item menu. Opening the menu disables the other layers through setOtherEnabled, and each
 * menu action enables them again. screenShot hides the overlay UI before capturing, and
 * completeOperate restores it and reports the result in a dialog. Textures listed in recoverList
 * are recycled in onRemoved.
 */
package com.welvevel.android_make_fortunecookie_layer;

import android.view.MotionEvent;

import com.common.android.ads.BannerAds;
import com.welvevel.android_make_fortunecookie.HomeActivity;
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

public class RiceEatLayer extends MyBaseEatLayer implements
		OnMKSpriteTouchListener,OnMenuClickListener{
	/**
	 * Static flag set to 1 by callbackClick before the scene is popped; nothing here resets it.
	 */
	public static int CALLBACK =0;
	private MKSprite				bgSprite;
	// 文字捏捏看
	protected MKSprite taptoeat;
	private Button alertMenuBtn;
	private MenuLayer		menuLayer;
	private BaseLayer decoLayer=new BaseLayer() {};
	/**
	 * false while the share menu is open; onBack sets it back to true.
	 */
	public boolean menuPop = true;
	/**
	 * completeOperate shows the hint banner again only while this is true.
	 */
	public boolean istaptoeatvisible =true;
	protected boolean isresume = true;
	
	public RiceEatLayer(Sprite eatSprite,Texture2D eatShape,Texture2D bg, ArrayList<MKSprite> nolists) {
		super(eatSprite,eatShape, nolists);
		bgSprite = new MKSprite(bg);
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		addChild(bgSprite);
		
		// The maximum z order keeps the eat sprite above the background and the other children.
		eatSprite.setZOrder(Integer.MAX_VALUE);
		
		initSprite();
		notEatSprite();
		
		setTouchEnabled(true);
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no),
				40);
	}

	private void initSprite() {
		startNew.setTouchPriority(Integer.MAX_VALUE);
		preLayer.setTouchPriority(Integer.MAX_VALUE);
		
		// Its texture goes into recoverList, so onRemoved recycles it.
		taptoeat=new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/hengtiao.PNG",recoverList));
		taptoeat.setPosition(400, 420);
		addChild(taptoeat, 100);
	}

	@Override
	public void initNecessaryInfo() {
		// btnsX, btnsY and texturePaths line up by index; only entries 0 and 4 name a texture,
		// placed at (35, 50) and (700, 390).
		btnsX = new float[] { 35, 0, 0, 700, 700 };
		btnsY = new float[] { 50, 0, 0, 190, 390 };
		texturePaths = new String[] { "images/ui/ui02_btn_fuck.png", "",
				"", "", "images/ui/ui02_btn_home.png" };
		
		// The button calls onMenuClick() by name with no arguments, not the int overload.
		alertMenuBtn=Button.make(
				Sprite.make(mTextureManagerUtil.createTexture(
						"images/ui/ui02_btn_share.png", recoverList)), null,
				null, null, this, "onMenuClick");
		alertMenuBtn.setAnchor(0, 0);
		alertMenuBtn.setPosition(700, 290);
		alertMenuBtn.setTouchPriority(Integer.MAX_VALUE);
		addChild(alertMenuBtn, 21);
		
		menuLayer = new MenuLayer(new WYColor4B(0, 0, 0, 150));
		menuLayer.setMargin(40);
		menuLayer.setItemSpace(30);
		menuLayer.setItemHeight(60);
		// Each item calls the named method on this layer, in the order Share, Add To Album, Add To
		// Favorite.
		menuLayer.addMenuItem("Share", this,
				"onShareClick");
		menuLayer.addMenuItem("Add To Album", this,
				"onAlbumClick");
		menuLayer.addMenuItem("Add To Favorite", this,
				"onFavoriteClick");
		menuLayer.createMenu();
		menuLayer.setTouchPriority(Integer.MAX_VALUE);
		addChild(menuLayer, 120);
	}

	public void callbackClick() {
		CALLBACK=1;
		HomeActivity.popScene();
	}
	
	public void onMenuClick(){
		// The banner is removed while the menu is open; onBack and onMenuClick(int) show it again.
		if(InAppBilling.isShowADs())
			BannerAds.getInstance(context).remove();
		menuLayer.showMenu();
		menuPop = false;
		setOtherEnabled(menuPop);
	}
	
	@Override
	public void onShareClick(){
		// Each action enables the other layers first, since opening the menu disabled them.
		setOtherEnabled(true);
		sharePicture(context.getString(R.string.email_subject),context.getString(R.string.email_content));
	}
	@Override
	public void onAlbumClick(){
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
		Dialog d = getDialog(context.getString(R.string.restart_title),context.getString(R.string.restart_message), 1);
		d.show(true);
	}
	
	@Override
	public void screenShot() {
		// Closes the menu and hides the share button, hint and sound button so they stay out of
		// the captured image; completeOperate shows them again.
		menuLayer.close();
		alertMenuBtn.setVisible(false);
		taptoeat.setVisible(false);
		isMusicMuteBtn.setVisible(false);
		super.screenShot();
	}
	
	@Override
	public void preLayer() {
		super.preLayer();
	}

	@Override
	public void btnOkClick_new(Object sender) {
		super.btnOkClick_new(sender);
	}

	@Override
	public void completeOperate(int operate, boolean isSuccess) {
		// Operate 2 reports a save and 3 a favourite; any other value only restores the UI.
		// labelOk is rebuilt before any dialog is created.
		alertMenuBtn.setVisible(true);
		if(istaptoeatvisible)
			taptoeat.setVisible(true);
		menuLayer.close();
		isMusicMuteBtn.setVisible(true);
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);
		
		switch (operate) {
		case 2:
			if (isSuccess) {
				Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_ok));
				d.addButton(btnOk, labelOk,null);
				d.show(true);
			} else {
				Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
				d.addButton(btnOk, labelOk,null);
				d.show(true);
			}
			break;
		case 3:
			if (isSuccess) {
				Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.add_favorite_ok));
				d.addButton(btnOk, labelOk,null);
				d.show(true);
			} else {
				Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
				d.addButton(btnOk, labelOk,null);
				d.show(true);
			}
			break;
		}
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return super.wyTouchesBegan(event);
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return super.wyTouchesEnded(event);
	}
	
	@Override
	protected void destory() {
		super.destory();
		// Plays the select sound at full volume after the base teardown.
		HomeActivity.playSound(selectSound, 1.0f);
	}
	
	@Override
	public void resume(boolean flag) {
		// Does not call super.resume; it only syncs the banner with the ad entitlement.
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
		mTextureManagerUtil.recycle(recoverList, false);
	}
	
	@Override
	public void onClickDownSprite(MKSprite sprite, int type, MotionEvent event) {
		
	}

	@Override
	public boolean onBack() {
		// Back first closes an open menu, enabling the other layers again and showing the banner;
		// with no menu open it asks whether to restart. Returning true consumes the key either
		// way.
		if(menuLayer.isVisible()){
			menuLayer.close();
			setOtherEnabled(menuPop = true);
			if(InAppBilling.isShowADs()){
				BannerAds.getInstance(context).show();
			}
		}else{
			Dialog d = getDialog(context.getString(R.string.restart_title),context.getString(R.string.restart_message), 1);
			d.show(true);
		}
		return true;
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int type, int id,
			MotionEvent event) {
		
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int type, MotionEvent event) {
		
	}

	private void setOtherEnabled(boolean flag){
		bottomLayer.setEnabled(flag);
		decoLayer.setEnabled(flag);
		eatSpriteLayer.setEnabled(flag);
	}
	/**
	 * Enables the scene's current layer and hides the share button, then maps index 0 to the
	 * album, 1 to share and 2 to favourite; any other index only shows the banner again.
	 */
	@Override
	public void onMenuClick(int index) {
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
			break;
		default:
			break;
		}
		if(InAppBilling.isShowADs()){
			BannerAds.getInstance(context).show();
		}
	}
	
}
