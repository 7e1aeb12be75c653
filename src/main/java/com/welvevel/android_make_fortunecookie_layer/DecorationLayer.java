/*
 * Builds the cookie decoration screen: a background sprite, a horizontal category list and a
 * one-column grid of item icons. A tap on a grid item loads an image whose path is built from the
 * category name and item position. A scene replaces the background, a sticker or the straw becomes
 * a child of this layer and is kept in nolist, and any other item goes into eatSpriteContainer.
 * next() either shows an ad first, in which case mopubDone() builds the eat layer after a 0.2 s
 * delay, or builds EatLayer at once from eatSpriteContainer, bgTexture and nolist. Textures loaded
 * with decorationCache are released together in destory(), and reset() restores the default
 * background and straw and removes stickers.
 */
package com.welvevel.android_make_fortunecookie_layer;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.common.android.ads.BannerAds;
import com.welvevel.android_make_fortunecookie.CookieApplication;
import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.welvevel.android_make_fortunecookie.R;
import com.welvevel.android_make_fortunecookie_ad.MopubDoneInterface;
import com.welvevel.android_make_fortunecookie_ad.MopubLoadingLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.io.AppSettings;
import com.make.framework.layers.BaseDecorationLayer;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * 对饼干进行装饰；
 * 调用一系列方法；
 */
public class DecorationLayer extends BaseDecorationLayer implements
		OnMKSpriteTouchListener,MopubDoneInterface {
	// 东西拖动范围
	protected WYRect rect;
	// 进去下个场景的“饼干“
	protected MKSprite background;
	/**
	 * Prefix for the default background image; randomChoose builds its paths from
	 * CookieApplication.IMAGE_PATH instead.
	 */
	protected static String PATH = "images/ingredient/"; 
	/**
	 * Prefix for the transparent container image, the straw reset image and the eat shape passed
	 * to EatLayer.
	 */
	protected static String IMAGE_PATH = "images/";
	
	/**
	 * Board drawn behind the item grid on topLayer; clickListView shows it only while the grid is
	 * visible.
	 */
	protected MKSprite gridviewbg;
	
	/**
	 * Null until the first straw is chosen, then reused, so this layer holds at most one straw
	 * sprite.
	 */
	private MKSprite strawsprite;
	
	//是否静音
	protected boolean isMute = false;
	// 静音图标的更改
	protected MKSprite isMusicMuteBtn;
	
	/**
	 * Current background texture; scene choices and reset replace it, and next() hands it to
	 * EatLayer.
	 */
	protected Texture2D bgTexture;
	/**
	 * Icon paths for the category buttons, in the same order as mCategoriesNames; filled by
	 * initimage().
	 */
	protected String[] TYPE_BUTTON ;
	
	/**
	 * Textures created for this layer are collected here so that destory() can release them
	 * together with one recycle call.
	 */
	protected ArrayList<Texture2D> decorationCache = new ArrayList<Texture2D>();
	
	
	/**
	 * Stickers and the straw, which sit on this layer rather than in eatSpriteContainer; passed to
	 * EatLayer as its nolists argument, and reset removes the entries tagged 8.
	 */
	protected ArrayList<MKSprite> nolist = new ArrayList<MKSprite>();
	protected ArrayList<MKSprite> eatList = new ArrayList<MKSprite>();
	
	public boolean isresume = true;
	
	/**
	 * Field initializers run after the superclass constructor returns, so mAudio must already
	 * exist by then.
	 */
	protected Sound soundReset = mAudio.newSound("sounds/reset.mp3");
	protected Sound soundNest = mAudio.newSound("sounds/next.mp3");
	protected Sound soundSelect = mAudio.newSound("sounds/select.mp3");
	protected Sound unlokSound = mAudio.newSound("sounds/unlock.mp3");


	public DecorationLayer() {
		// Set before initDecoration, which reads index 0 to pick the grid's first contents; this
		// order must match TYPE_BUTTON.
		mCategoriesNames =  new String[] { "sprinkles", "fruits", "straw", "sticker", "scenes" };
		initDecoration();
		initView();
		
		labelOk = Label.make(context
				.getString(R.string.alert_dialog_yes),40);
		labelCancel = Label.make(context
				.getString(R.string.alert_dialog_no));
		
	}

	protected void initDecoration(){
		// 设置东西拖动范围
		rect = WYRect.make(140, 60, 340, 600);

		// Registering the texture in decorationCache lets destory() free it; lockTex and empty
		// pass null and are not in that list.
		bgTexture = mTextureManagerUtil.createTexture(PATH + "choose_lid_ip.png", decorationCache);
		 
		background = new MKSprite(bgTexture);
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		// Z order -1 keeps the background below every decoration.
		addChild(background, -1);
		
		mListView.setSize(480, 115);
		mListView.setSpace(30);
		mListView.setLeftMargin(0);
		mListView.setRightMargin(10);
		mListView.setHorizontal(true);
		mListView.setAdapter(lvAdapter);
		mListView.setPosition(10, 750);
		
		// The grid opens on the "sprinkles" icons, with lock and empty images and that category's
		// purchase data for locked items.
		currentTexs = BaseApplication.type_icons
				.get(mCategoriesNames[0]);
		
		Texture2D lockTex = mTextureManagerUtil.createTexture("images/ui/ui02_lock.png", null);
		Texture2D empty = mTextureManagerUtil.createTexture("images/ui/item_null.png", null);
		gvAdapter = new MKSimpleAdapter(currentTexs, lockTex,empty,
				InAppBilling.getCategory(mCategoriesNames[0]));
		
		mGridView.setSize(120, 310);
		mGridView.setSpace(15);
		mGridView.setH_space(10);
		mGridView.setPosition(82, 450);
		mGridView.setTopMargin(15);
		mGridView.setBottomMargin(15);
		mGridView.setColumn(1);
		mGridView.setVertical(true);
		mGridView.setAdapter(gvAdapter);
		// Grid taps come back through onGridViweItemClick.
		mGridView.setOnVewItemClick(this);
		
		gridviewbg = new MKSprite(mTextureManagerUtil.createTexture("images/ui/ui02_board.png", decorationCache));
		gridviewbg.setPosition(80, 450);
		gridviewbg.setVisible(false);
		topLayer.addChild(gridviewbg, -3);
		
		// Priority 200 matches the dragged decoration sprites.
		eatSpriteContainer.setTouchPriority(200);
		
		// The highest touch priority lets the next button take touches before the decorations
		// beneath it.
		btnNext.setTouchPriority(Integer.MAX_VALUE);
		
		btnReset.setVisible(false);
		
	}
	
	private void initView() {
		
	}
	
	@Override
	public void onItemClick(int position, Button convertView) {
		// The base class handles the category switch; the grid is then made visible.
		super.onItemClick(position, convertView);
		 mGridView.setVisible(true);
		
	}
	
	
	
	/**
	 * isMute starts from the stored sound setting; the button at (750, 440) flips isMute and
	 * toggles the stored setting on each tap.
	 */
	public  void initVoice(){
		isMute = AppSettings.getInstance().getSoundEnabled();
		
		if(isMute){
			isMusicMuteBtn = new MKSprite(Texture2D.make(""));
		}else{
			isMusicMuteBtn = new MKSprite(Texture2D.make(""));
		}
		isMusicMuteBtn.setTouchEnabled(true);
		isMusicMuteBtn.setPosition(750, 440);
		addChild(isMusicMuteBtn, 10);
		isMusicMuteBtn.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {
			@Override
			public void onMoveSprite(MKSprite sprite, int tag, int count,
					MotionEvent event) {
			}
			@Override
			public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
				isMute = !isMute;
				if (isMute) {
					isMusicMuteBtn.setTexture(Texture2D.make(""));
				}else{
					isMusicMuteBtn.setTexture(Texture2D.make(""));
				}
				AppSettings.getInstance().toggleSound();
			}

			@Override
			public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
			}
		});
	}

	public void initimage() {
		
		TYPE_BUTTON =new String[] { "images/ui/ui02_sprinkles.png","images/ui/ui02_fruits.png","images/ui/ui02_straw.png",
				"images/ui/ui02_sticker.png", "images/ui/ui02_scenes.png"};
	}

	@Override
	public void initNecessaryInfo() {
		
		// The container begins on a transparent texture held in decorationCache; initimage() must
		// run before the loop reads TYPE_BUTTON.
		eatSpriteContainer = Sprite.make(mTextureManagerUtil.createTexture(IMAGE_PATH+"ui/transparent.png", decorationCache));
		initimage();
		for (int i = 0; i < TYPE_BUTTON.length; i++) {
			// Category icons pass null, so destory() does not free them with decorationCache.
			Texture2D tex = mTextureManagerUtil.createTexture(TYPE_BUTTON[i], null);
			lvItems.add(tex);
		}
		
		nextPath = "images/ui/ui02_next.png"; 
		resetPath = "images/ui/ui02_reset.png"; 
		
		lvX = 100;
		lvY = 400;
		nextX = 430;
		nextY = 50;
		resetX = 430;
		resetY = 410;
	}

	@Override
	public void onReAdd(){
		
	} 
	
	@Override
	public boolean onBack() {
		
		// Dialog id 1 asks to restart; returning true consumes the back press.
		Dialog d = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), 1);
		d.show(true);
		return true;
	}

	
	@Override
	public void clickListView(int position){
		HomeActivity.playSound(soundSelect, CookieApplication.soundVolume);
		// Re-enables the decoration container, and the board follows the grid's visibility.
		eatSpriteContainer.setEnabled(true);
		if(mGridView.isVisible()){
			gridviewbg.setVisible(true);
		}else{
			gridviewbg.setVisible(false);
		}
		
	}
	

	@Override
	public void next() {
		
		// Decoration textures are handed on to the eat layer and released in destory.
		HomeActivity.playSound(soundNest, CookieApplication.soundVolume);

		//mopub add
		if(InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer && 
				!CookieApplication.IS_SHOW_ADS){
			//add mopub layer
			HomeActivity.showAds(true, this);
			return;
		}
		
		// EatLayer receives the container with the non-sticker decorations, an eat shape, the
		// current background and nolist.
		EatLayer mEatLayer = new EatLayer(eatSpriteContainer,
				Texture2D.make(IMAGE_PATH + "ui/eat.png"), bgTexture,nolist);

		mEatLayer.setGameScene(gameScene);
		gameScene.addLayer(mEatLayer, false);
	}
	
	@Override
	public void mopubDone(){
		// Pops the ad scene, then waits 0.2 s and builds EatLayer in onStop, the same way next()
		// does.
		HomeActivity.popScene();
		DelayTime dt = DelayTime.make(0.2f);
		dt.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int actionTag, float lefttime) {
				
			}
			
			@Override
			public void onStop(int actionTag) {
				EatLayer mEatLayer = new EatLayer(eatSpriteContainer,
						Texture2D.make(IMAGE_PATH + "ui/eat.png"), bgTexture,nolist);

				mEatLayer.setGameScene(gameScene);
				gameScene.addLayer(mEatLayer, false);
			}
			
			@Override
			public void onStart(int actionTag) {
				
			}
		});
		runAction(dt);
	}
	
	@Override
	public void resume(boolean b){
		super.resume(b);
			// Each resume shows or removes the banner according to the ad state.
			if(InAppBilling.isShowADs()){
				 BannerAds.getInstance(context).show();
			}else{
				BannerAds.getInstance(context).remove();
			}
		
		if(isresume){
			isresume = false;
		}
		
		
	}

	@Override
	public void screenShotToNext(Bitmap bmp) {
		
	}

	@Override
	public void btn_reset() {
		// Dialog id 2 confirms the reset.
		getDialog(context.getString(R.string.reset_title), context.getString(R.string.reset_message), 2).show(true);
	}

	@Override
	public void reset() {
		HomeActivity.playSound(soundReset, CookieApplication.soundVolume);

		// The new default background is added to decorationCache like every other loaded texture.
		bgTexture = mTextureManagerUtil.createTexture(PATH + "choose_lid_ip.png", decorationCache);
		background.setTexture(bgTexture);

		// Clears the sprinkles and fruits; stickers sit on this layer and are removed by the loop
		// below.
		eatSpriteContainer.removeAllChildren(false);
		if (strawsprite != null) {
			strawsprite.setTexture(mTextureManagerUtil.createTexture(IMAGE_PATH+ "straw/" + "straw0.png",decorationCache));
		}
		// 遍历
		for (int i = 0; i < nolist.size(); i++) {
			MKSprite s = nolist.get(i);
			if (s.getTag() == 8) {
				removeChild(s, false);
				nolist.remove(s);
				i -= 1;
			}
		}
	}

	@Override
	public void gotoShop() {
		// The shop scene wraps a ShopLayer built with this layer.
		btnNext.setEnabled(true);
		// 进入我们的商店页面
		ShopScene shopScene = new ShopScene(new ShopLayer(
				this));

		BaseActivity.changeScene(shopScene);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
		
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		
	}

	@Override
	public void onGridViweItemClick(int position, String categoriesName){
		randomChoose(position,categoriesName);
		
		btnNext.setEnabled(true);
	}
	
	/**
	 * The path is IMAGE_PATH + category + "/" + category + position + ".png", so sticker item 3
	 * loads "sticker/sticker3.png" under IMAGE_PATH; the category picks where the image goes.
	 */
	private void randomChoose(int position, String categoriesName) {
		HomeActivity.playSound(soundSelect, CookieApplication.soundVolume);

		String path = CookieApplication.IMAGE_PATH+categoriesName+"/" + categoriesName + position ;
		if(categoriesName.equals("scenes")){
			path += ".png";
			bgTexture = mTextureManagerUtil.createTexture(path,decorationCache);
			background.setTexture(bgTexture);
		}else if(categoriesName.equals("sticker")){
			path += ".png";
			MKRectLimitSprite sprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(
							path,decorationCache), rect, false);
			sprite.setPosition(240, 400);
			sprite.setTouchPriority(200);
			// Z order 8 and tag 8; the tag is what reset() looks for.
			addChild(sprite, 8, 8);
			nolist.add(sprite);
		}else if(categoriesName.equals("straw")){
			path += ".png";
			if (strawsprite != null) {
				strawsprite.setTexture(mTextureManagerUtil.createTexture(path,decorationCache));
			}else{
				// The first straw is made here; like a sticker it is kept in nolist for the eat
				// layer, and reset turns it back to straw0.
				strawsprite = new MKSprite(mTextureManagerUtil.createTexture(path,decorationCache));
				strawsprite.setPosition(240, 400);
				addChild(strawsprite, 7);
				nolist.add(strawsprite);
			}
		}else{
			path += ".png";
			MKRectLimitSprite sprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(
					path,decorationCache), rect, false);
			sprite.setPosition(240, 400);
			sprite.setTouchPriority(200);
			// Sprinkles and fruits go into eatSpriteContainer at z 5, so they travel to EatLayer
			// as one node and reset clears them with removeAllChildren.
			eatSpriteContainer.addChild(sprite, 5);
		}
	}
	
	@Override
	protected void destory() {
		super.destory();
		// Runs after the base cleanup and frees every texture in decorationCache, including the
		// bgTexture handed to EatLayer.
		mTextureManagerUtil.recycle(decorationCache, false);
	}

}
