/*
 * Cookie decoration step with candy, frosting and topper categories, placed into
 * eatSpriteContainer over a base cookie sprite. next checks InAppBilling.isShowADs() and that
 * neither isShowedLayer nor IS_SHOW_ADS is set. If all hold, it asks HomeActivity to show an ad,
 * passing this layer. Otherwise it builds a CookieEatLayer at once. mopubDone pops the ad scene
 * and builds the same eat layer 0.2 s later. isfu is passed through so the eat layer can show the
 * stored label strip.
 */
package com.welvevel.android_make_fortunecookie_layer;

import com.welvevel.android_make_fortunecookie.CookieApplication;
import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.welvevel.android_make_fortunecookie_ad.MopubDoneInterface;
import com.welvevel.android_make_fortunecookie_ad.MopubLoadingLayer;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.opengl.Texture2D;

public class CookieDecorationLayer extends RiceDecorationLayer implements
		MopubDoneInterface {

	private MKSprite dumplingsSprite;
	private ShopLayer shop;
	/**
	 * Forwarded to CookieEatLayer, where true shows the label strip instead of a lucky image.
	 */
	private boolean isfu = false;

	public CookieDecorationLayer() {
		super();
		isfu = false;
		myinitView();
	}

	public CookieDecorationLayer(boolean isfu) {
		super();
		this.isfu = isfu;
		myinitView();
	}

	@Override
	protected void initimage() {
		TYPE_BUTTON = new String[] { "images/ui/ui02_btn_candy.png",
				"images/ui/ui02_btn_ffrosting.png",
				"images/ui/ui02_btn_toppers.png", };
	}

	@Override
	protected void initDecoration() {
		mCategoriesNames = new String[] { "candy", "frosting", "topper" };
		super.initDecoration();
	}

	private void myinitView() {
		mListView.setSize(500, 107);
		mListView.setSpace(30);
		mListView.setPosition(200, 470);
		// Kept as a field: reset re-adds it, and its world bounding box becomes the tap area of
		// the eat layer.
		dumplingsSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "cookie/10/cookie_good.png", decorationCache));
		dumplingsSprite.setPosition(400, 190);
		eatSpriteContainer.addChild(dumplingsSprite);
	}

	@Override
	public void reset() {
		HomeActivity.playSound(soundReset, CookieApplication.soundVolume);
		// Drops every decoration, including the base cookie, then puts the base back.
		eatSpriteContainer.removeAllChildren(false);
		eatSpriteContainer.addChild(dumplingsSprite);
	}

	@Override
	public void gotoShop() {
		setEnabled(false);
		shop = new ShopLayer(this);
		shop.setPosition(0, 480);
		HomeActivity.getCurrentScene().addChild(shop);
		shop.resume(false);
	}

	@Override
	public void next() {
		// Decoration textures are handed on to the eat layer and released in destory.
		HomeActivity.playSound(soundNest, CookieApplication.soundVolume);
		// An ad is shown only when billing allows ads and neither shared flag says one is already
		// showing; in any other case the eat layer is built straight away.
		if (InAppBilling.isShowADs()&&!MopubLoadingLayer.isShowedLayer&&!CookieApplication.IS_SHOW_ADS)
			HomeActivity.showAds(true, this);
		else {
			// The container with all decorations, the backgrounds, the list and the cookie's world
			// box go to the eat layer.
			CookieEatLayer mEatLayer = new CookieEatLayer(eatSpriteContainer,
					Texture2D.make("images/ui/eat.png"), bgTexture, nolist,
					dumplingsSprite.getBoundingBoxRelativeToWorld(), isfu);
			mEatLayer.setGameScene(gameScene);
			gameScene.addLayer(mEatLayer, false);
		}
	}

	@Override
	public void mopubDone() {
		HomeActivity.popScene();
		DelayTime dt = DelayTime.make(0.2f);
		dt.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int arg0, float arg1) {
			}

			@Override
			public void onStop(int arg0) {

				CookieEatLayer mEatLayer = new CookieEatLayer(
						eatSpriteContainer, Texture2D
								.make("images/ui/eat.png"), bgTexture, nolist,
						dumplingsSprite.getBoundingBoxRelativeToWorld(), isfu);
				mEatLayer.setGameScene(gameScene);
				gameScene.addLayer(mEatLayer, false);
			}

			@Override
			public void onStart(int arg0) {
			}
		});
		runAction(dt);

	}
}
