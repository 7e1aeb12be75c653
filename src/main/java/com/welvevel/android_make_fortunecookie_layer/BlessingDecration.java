/*
 * Decoration step where the user builds a label strip, zitiaobg. The strip holds a symbol, a color
 * background, a texture pattern and optional typed text. A grid pick loads the image named after
 * its category and position into the matching child sprite. reset hides those picks and restores
 * the default color. next, or mopubDone after an ad, stores the strip in
 * CookieApplication.biaoqianSprite and detaches it from this layer. It then adds an OperateLayer
 * to gameScene, so the strip outlives this layer. Typed text and its font and color arrive through
 * inputCallBack; zitiClick opens the ExitTypeFace overlay and disables this layer while the
 * overlay is open.
 */
package com.welvevel.android_make_fortunecookie_layer;

import com.welvevel.android_make_fortunecookie.CookieApplication;
import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.welvevel.android_make_fortunecookie.setp.ExitTypeFace;
import com.welvevel.android_make_fortunecookie_ad.MopubDoneInterface;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;

public class BlessingDecration extends RiceDecorationLayer implements
		MopubDoneInterface {

	
	private MKSprite wordSprite, logoSprite, colorSprite;
	private ShopLayer shop;
	private MKSprite tuSprite;
	private Button zitiButton;
	private Label label;
	private MKSprite zitiaobg;

	public BlessingDecration(BaseOperateLayer baseOperate) {
		super();
		myinitView();
	}

	@Override
	protected void initimage() {
		// Three category buttons, in the same order as the three names set in initDecoration.
		TYPE_BUTTON = new String[] { "images/ui/ui02_bt_fu.png",
				"images/ui/ui02_bt_yanse.png", "images/ui/ui02_bt_huawen.png", };
	}

	@Override
	protected void initDecoration() {
		// The names double as folder and file prefix when a grid item is loaded in
		// onGridViweItemClick.
		mCategoriesNames = new String[] { "symbol", "color", "texture" };
		super.initDecoration();
	}

	private void myinitView() {
		mListView.setSize(500, 107);
		mListView.setSpace(30);
		mListView.setPosition(100, 470);

		zitiButton = Button.make(Sprite.make(mTextureManagerUtil
				.createTexture("images/ui/ui02_bt_xie.png", decorationCache)),
				null, null, null, this, "zitiClick");
		zitiButton.setAnchor(0, 1);
		zitiButton.setPosition(575, 470);
		topLayer.addChild(zitiButton, 1);

		// Parent of every pick and of the text label, so moving or detaching it carries them all.
		zitiaobg = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/hengtiao.png", decorationCache));
		zitiaobg.setPosition(400, 200);
		addChild(zitiaobg, 3);

		// Default color image; reset restores this same file.
		colorSprite = new MKSprite(
				mTextureManagerUtil.createTexture("images/color/color9.png",
						decorationCache));
		colorSprite.setAnchor(0, 0);
		colorSprite.setPosition(0, 0);
		colorSprite.setCompleteDown(false);
		zitiaobg.addChild(colorSprite, 2);

		tuSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/texturebaise.png", decorationCache));
		tuSprite.setAnchor(0, 0);
		// Shares x 170 with logoSprite; the logo is added at z 3, so it draws above this base at z
		// 1.
		tuSprite.setPosition(170, 0);
		tuSprite.setCompleteDown(false);
		zitiaobg.addChild(tuSprite, 1);
		
	}

	public void zitiClick() {
		ExitTypeFace eit=new ExitTypeFace(this);
		setEnabled(false);
		HomeActivity.getCurrentScene().addChild(eit);
	}

	

	@Override
	public void clickListView(int pos) {
	}

	@Override
	public void onGridViweItemClick(int position, String mCurrentCategoriesName) {
		HomeActivity.playSound(soundSelect, CookieApplication.soundVolume);
		// Example: position 4 in "color" gives IMAGE_PATH + "color/color4", and the branch below
		// adds ".png".
		String url = CookieApplication.IMAGE_PATH + mCurrentCategoriesName + "/"
				+ mCurrentCategoriesName + position;
		if (mCurrentCategoriesName.equals("symbol")) {
			url += ".png";
			// Created lazily on the first pick. Later picks swap the texture and re-show it in
			// case reset hid it.
			if (wordSprite == null) {
				wordSprite = new MKSprite(mTextureManagerUtil.createTexture(
						url, decorationCache));
				wordSprite.setAnchor(0, 0);
				wordSprite.setPosition(30, 5);
				wordSprite.setCompleteDown(false);
				zitiaobg.addChild(wordSprite, 3);
			} else {
				wordSprite.setVisible(true);
				wordSprite.setTexture(mTextureManagerUtil.createTexture(url,
						decorationCache));
			}
		} else if (mCurrentCategoriesName.equals("color")) {
			url += ".png";
			colorSprite.setTexture(mTextureManagerUtil.createTexture(url,
					decorationCache));
		} else {
			url += ".png";
			if (logoSprite == null) {
				logoSprite = new MKSprite(mTextureManagerUtil.createTexture(
						url, decorationCache));
				logoSprite.setAnchor(0, 0);
				logoSprite.setPosition(170, 0);
				zitiaobg.addChild(logoSprite, 3);
			} else {
				logoSprite.setVisible(true);
				logoSprite.setTexture(mTextureManagerUtil.createTexture(url,
						decorationCache));
			}
		}
		// Next is enabled once anything has been picked.
		btnNext.setEnabled(true);
	}

	@Override
	public void reset() {
		HomeActivity.playSound(soundReset, CookieApplication.soundVolume);
		Boolean visible = false;
		// wordSprite, logoSprite and label exist only after their first use, hence the null
		// checks. colorSprite is built in myinitView and needs none.
		if (wordSprite != null)
			wordSprite.setVisible(visible);
		if (logoSprite != null)
			logoSprite.setVisible(visible);
		if (label != null)
			label.setVisible(visible);

		colorSprite.setTexture(mTextureManagerUtil.createTexture(
				"images/color/color9.png", decorationCache));
	}

	@Override
	public void next() {
		HomeActivity.playSound(soundNest, CookieApplication.soundVolume);
		// Hands the strip to the next step through an app-wide field. It is detached with cleanup
		// false so that CookieEatLayer can add it again later.
		CookieApplication.biaoqianSprite = zitiaobg;
		removeChild(zitiaobg, false);
		OperateLayer oper = new OperateLayer(true);
		gameScene.addLayer(oper, true);
		oper.setGameScene(gameScene);
	}

	@Override
	public void gotoShop() {
		setEnabled(false);
		shop = new ShopLayer(this);
		shop.setPosition(0, 480);
		HomeActivity.getCurrentScene().addChild(shop);
		shop.resume(false);

	}

	public void inputCallBack(String str, int isSelectThemeSize,
			int isSelectThemColor, Integer[] colors, String name) {

		// The label is created on the first input. Later inputs reuse it, re-showing it after a
		// reset.
		if (label == null) {
			label = Label.make(str, 35, null, false, 300, 0);
			label.setColor(WYColor3B.make(0, 0, 0));
			label.setPosition(360, 90);

			zitiaobg.addChild(label, 16);
		} else {
			label.setVisible(true);
			label.setText(str);
		}
		// A nonzero flag means the user chose that option. When isSelectThemColor is nonzero,
		// colors must hold at least three entries, read as red, green and blue.
		if (isSelectThemeSize != 0) {
			label.setFontPath(name, false);
		}

		if (isSelectThemColor != 0) {
			label.setColor(WYColor3B.make(colors[0], colors[1], colors[2]));
		}
	}

	/**
	 * Called when the ad layer finishes: pops the ad scene, then does the same handoff as next
	 * after a 0.2 s delay.
	 */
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

				CookieApplication.biaoqianSprite = zitiaobg;
				removeChild(zitiaobg, false);
				HomeActivity.playSound(soundNest,
						CookieApplication.soundVolume);
				OperateLayer oper = new OperateLayer(true);
				gameScene.addLayer(oper, true);
				oper.setGameScene(gameScene);

			}

			@Override
			public void onStart(int arg0) {
			}
		});
		runAction(dt);

	}
}
