/*
 * Operation layer that drives the cookie-making steps. Both constructors set the next button's
 * touch priority, the sound toggle textures and the dialog labels; they differ only in the first
 * step, which is CookieStep1 or CookieStep8 with isfu. initNecessaryInfo supplies the background,
 * the next-button image and its position. Back opens a restart dialog of type 1. Each resume shows
 * or removes the banner according to the billing state and registers the next button with
 * AdSpritePositionManager.
 */
package com.welvevel.android_make_fortunecookie_layer;

import com.common.android.ads.BannerAds;
import com.welvevel.android_make_fortunecookie.CookieApplication;
import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.welvevel.android_make_fortunecookie.R;
import com.welvevel.android_make_fortunecookie.setp.CookieStep1;
import com.welvevel.android_make_fortunecookie.setp.CookieStep8;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

public class OperateLayer extends BaseOperateLayer {

	public OperateLayer() {
		super();
		btn_next.setTouchPriority(Integer.MAX_VALUE);
		initMusicButton(
				mTextureManagerUtil.createTexture("images/ui/ui02_btn_sound_on.png", null),
				mTextureManagerUtil.createTexture("images/ui/ui02_btn_sound_off.png", null));
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes),
				40);// 定義ok文字
		labelCancel = Label.make(context
				.getString(R.string.alert_dialog_no));// 定義cancel文字
		// Starting at CookieStep1 is the normal flow used by HomeLayer.
		doFirstStep(new CookieStep1(this));
	}

	public OperateLayer(boolean isfu) {
		super();
		btn_next.setTouchPriority(Integer.MAX_VALUE);
		initMusicButton(
				mTextureManagerUtil.createTexture("images/ui/ui02_btn_sound_on.png", null),
				mTextureManagerUtil.createTexture("images/ui/ui02_btn_sound_off.png", null));
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes),
				40);// 定義ok文字
		labelCancel = Label.make(context
				.getString(R.string.alert_dialog_no));// 定義cancel文字
		// The isfu flag is forwarded to CookieStep8, which becomes the first step.
		doFirstStep(new CookieStep8(this, isfu));
	}

	/**
	 * As an instance initializer, this sound is created right after super() returns and before the
	 * rest of either constructor's body.
	 */
	public Sound	nextSound	= mAudio.newSound("sounds/next.mp3");

	@Override
	public boolean onBack() {
		Dialog d = getDialog(
				context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), 1);
		d.show(true);
		// Back always counts as handled once the restart dialog is shown.
		return true;
	}

	@Override
	public void btnClick() {
		super.btnClick();
		// The next sound plays after the base class has handled the button.
		HomeActivity.playSound(nextSound, CookieApplication.soundVolume);
	}

	@Override
	public void initNecessaryInfo() {
		bgPath = "images/ui/bg960.png";
		btnPath = "images/ui/ui02_btn_next.png";
		btnX = 750;
		btnY = 50;
	}

	@Override
	public void completeAllStep() {
	}

	@Override
	public void resume(boolean is) {
		super.resume(is);
		if (InAppBilling.isShowADs()) {
			BannerAds.getInstance(context).show();
		}else{
			BannerAds.getInstance(context).remove();
		}
		
		// The next button is passed to AdSpritePositionManager on every resume.
		AdSpritePositionManager.getInstance().addAdSprite(getBtn_next());
	}

	@Override
	protected void destory() {
		super.destory();
	}

}
