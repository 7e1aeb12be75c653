/*
 * Builds the screen where the player decorates a rice dish before moving on to eating it.
 * Construction loads sounds and dialog labels, then initDecoration lays out the background, the
 * horizontal category list and the item grid, and initVoice adds the sound toggle. Tapping a grid
 * item adds a sprite limited to rect inside eatSpriteContainer, and reset clears that container
 * back to the rice sprite. next hands eatSpriteContainer, the background texture and nolist to a
 * new RiceEatLayer, either at once or, when an ad is shown first, from mopubDone after the ad
 * closes. Textures made with decorationCache are freed together in destory.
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
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class RiceDecorationLayer extends BaseDecorationLayer implements
		OnMKSpriteTouchListener, MopubDoneInterface {
	protected static String	IMAGE_PATH	= "images/";
	/**
	 * Area that limits every decoration sprite added from the grid; it is set in initDecoration.
	 */
	protected WYRect		rect;
	protected MKSprite riceSprite,background,bowlSprite;
	private MKSprite chopstickSprite;
	private MKSprite drinkSprite;
	protected MKSprite				isMusicMuteBtn;
	protected boolean isMute = false;
	/**
	 * Collects the textures created with it in this class; destory recycles the whole list at
	 * once, so textures created with a null list are not freed through it.
	 */
	protected ArrayList<Texture2D> decorationCache=new ArrayList<Texture2D>();
	/**
	 * Passed unchanged to each RiceEatLayer; nothing in this class adds to it.
	 */
	protected ArrayList<MKSprite> nolist = new ArrayList<MKSprite>();
	protected String[] TYPE_BUTTON;
	protected static String PATH="images/indgredients/";
	/**
	 * Set only by the int constructor; the no-arg constructor leaves it at -1.
	 */
	protected int index=-1;
	protected Texture2D bgTexture;
	/**
	 * Makes resume start the background music only the first time it runs.
	 */
	public boolean isresume = true;
	protected Sound soundReset,soundNest,soundSelect;
	public RiceDecorationLayer() {
		soundReset = mAudio.newSound("sounds/reset.mp3");
		soundNest = mAudio.newSound("sounds/next.mp3");
		soundSelect = mAudio.newSound("sounds/select.mp3");
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no),
				40);
		initDecoration();
		initVoice();
	}
	/**
	 * Works like the no-arg constructor but also calls initView before initVoice; mCategoriesNames
	 * is replaced with an empty array only after initDecoration has already read its first entry.
	 */
	public RiceDecorationLayer(int index) {
		super();
		this.index=index;
		soundReset = mAudio.newSound("sounds/reset.mp3");
		soundNest = mAudio.newSound("sounds/next.mp3");
		soundSelect = mAudio.newSound("sounds/select.mp3");
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no),
				40);
		initDecoration();
		mCategoriesNames = new String[]{};
		initView();
		initVoice();
	}

	/**
	 * Reads mCategoriesNames[0] for both the icon list and the billing category, so the array must
	 * hold at least one name here or this throws ArrayIndexOutOfBoundsException. It also sets
	 * eatSpriteContainer's touch priority, so initNecessaryInfo must already have created that
	 * container.
	 */
	protected void initDecoration() {
		rect = WYRect.make(80, 60, 680, 250);
		bgTexture=mTextureManagerUtil.createTexture(IMAGE_PATH+"ui/bg_d.png",decorationCache);
		background = new MKSprite(bgTexture);
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		addChild(background, -1);

		mListView.setSize(580f, 107f);
		mListView.setSpace(45);
		mListView.setLeftMargin(0);
		mListView.setRightMargin(0);
		mListView.setHorizontal(true);
		mListView.setAdapter(lvAdapter);
		currentTexs=BaseApplication.type_icons.get(mCategoriesNames[0]);
		mCurrentCategory = InAppBilling.getCategory(mCategoriesNames[0]);
		// The lock and unit-background textures are created with a null list, so they stay outside
		// decorationCache.
		gvAdapter = new MKSimpleAdapter(currentTexs,
				mTextureManagerUtil.createTexture(IMAGE_PATH+"ui/ui02_icon_lock.png",null),
				mTextureManagerUtil.createTexture(IMAGE_PATH+"ui/ui02_unit_bg.png",null),InAppBilling.getCategory(mCategoriesNames[0]));

		mGridView.setSize(610, 260);
		mGridView.setSpace(15);
		mGridView.setH_space(10);
		mGridView.setPosition(455, 190);
		mGridView.setTopMargin(15);
		mGridView.setBottomMargin(15);
		mGridView.setAdapter(gvAdapter);
		mGridView.setOnVewItemClick(this);
		
		eatSpriteContainer.setTouchPriority(200);
		// Gives btnNext Integer.MAX_VALUE, above the 200 used by the container and by each added
		// decoration sprite.
		btnNext.setTouchPriority(Integer.MAX_VALUE);
	}



	protected void initView() {

	}

	public void initVoice() {
		// 声音控制按钮
		isMute = AppSettings.getInstance().getSoundEnabled();
		if (isMute) {
			isMusicMuteBtn = new MKSprite(
					Texture2D.make("images/ui/ui02_btn_sound_on.png"));
		} else {
			isMusicMuteBtn = new MKSprite(
					Texture2D.make("images/ui/ui02_btn_sound_off.png"));
		}
		isMusicMuteBtn.setTouchEnabled(true);
		isMusicMuteBtn.setPosition(50, 400);
		this.addChild(isMusicMuteBtn, 10);
		isMusicMuteBtn
				.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {

					@Override
					public void onMoveSprite(MKSprite sprite, int type, int id,
							MotionEvent event) {
					}

					@Override
					public void onClickUpSprite(MKSprite sprite, int type,
							MotionEvent event) {
						isMute = !isMute;
						AppSettings.getInstance().toggleSound();
						// The icon follows the saved setting after toggleSound, not the local
						// isMute flag.
						if (AppSettings.getInstance().getSoundEnabled()) {
							isMusicMuteBtn.setTexture(Texture2D
									.make("images/ui/ui02_btn_sound_on.png"));
						} else {
							isMusicMuteBtn.setTexture(Texture2D
									.make("images/ui/ui02_btn_sound_off.png"));
						}
					}

					@Override
					public void onClickDownSprite(MKSprite sprite, int type,
							MotionEvent event) {
					}
				});
	}

	protected void initimage() {
		// Leaves TYPE_BUTTON empty, so initNecessaryInfo adds no list items unless a subclass
		// overrides this method.
		TYPE_BUTTON = new String[]{};
		
	}

	@Override
	public void initNecessaryInfo() {
		// Transparent sprite that holds the rice and every added decoration; it is the sprite the
		// eat layer later receives.
		eatSpriteContainer = Sprite.make(mTextureManagerUtil.createTexture(IMAGE_PATH
						+ "ui/transparent.png", null));
		initimage();
		//滚动文件名称
		for (int i = 0; i < TYPE_BUTTON.length; i++) {
			Texture2D tex= mTextureManagerUtil.createTexture(TYPE_BUTTON[i],null);
			lvItems.add(tex);
		}
		
		nextPath = IMAGE_PATH + "ui/ui02_btn_next.png";
		resetPath = IMAGE_PATH + "ui/ui02_btn_reset.png";
		lvX = 100;
		lvY = 400;

		nextX = 750;
		nextY = 65f;

		resetX = 750;
		resetY = 410f;
	}

	@Override
	public void onReAdd() {
		// Re-reads the setting when the layer is added again, so the icon matches a setting
		// changed while the layer was away.
		if (AppSettings.getInstance().getSoundEnabled()) {
			isMusicMuteBtn.setTexture(Texture2D
					.make("images/ui/ui02_btn_sound_on.png"));
		} else {
			isMusicMuteBtn.setTexture(Texture2D
					.make("images/ui/ui02_btn_sound_off.png"));
		}
	}

	@Override
	public boolean onBack() {
		// Tag 1 is the restart dialog, also used by RiceEatLayer; returning true consumes the back
		// key.
		Dialog d = getDialog(context.getString(R.string.restart_title),context.getString(R.string.restart_message),1);
		d.show(true);
		return true;
	}

	@Override
	public void clickListView(int position) {
		HomeActivity.playSound(soundSelect, CookieApplication.soundVolume);
		if (mGridView.isVisible()) {
		}
	}



	@Override
	public void next() {
		HomeActivity.playSound(soundNest, CookieApplication.soundVolume);
		// Shows an ad first only when billing allows ads, no loading layer is up and IS_SHOW_ADS
		// is false; this layer is passed as the callback, so mopubDone finishes the move to the
		// eat layer. Otherwise the eat layer is added right away.
		if (InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer && !CookieApplication.IS_SHOW_ADS) {
			HomeActivity.showAds(true,this);
		}else{
		RiceEatLayer mEatLayer = new RiceEatLayer(eatSpriteContainer, 
				Texture2D.make("images/ui/eat.png"),
				bgTexture,
				nolist);
		mEatLayer.setGameScene(gameScene);
		gameScene.addLayer(mEatLayer, false);
		}
	}

	@Override
	public void mopubDone() {
		// Pops the ad scene, then waits 0.2 s before adding the eat layer with the same arguments
		// next uses.
		HomeActivity.popScene();
		DelayTime dt = DelayTime.make(0.2f);
		dt.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {
				
			}
			
			@Override
			public void onStop(int arg0) {
				RiceEatLayer mEatLayer = new RiceEatLayer(eatSpriteContainer, 
						Texture2D.make("images/ui/eat.png"),
						bgTexture,
						nolist);
				mEatLayer.setGameScene(gameScene);
				gameScene.addLayer(mEatLayer, false);
			}
			
			@Override
			public void onStart(int arg0) {
				
			}
		});
		runAction(dt);
	}
	
	@Override
	public void resume(boolean flag) {
		super.resume(flag);
		// The banner follows the ad entitlement on every resume.
		if(InAppBilling.isShowADs()){
			BannerAds.getInstance(context).show();
		}else{
			BannerAds.getInstance(context).remove();
		}
		if(isresume){
			isresume = false;
			HomeActivity.bgmusic.play();
		}
	}

	
	@Override
	public void screenShotToNext(Bitmap bmp) {
	}

	@Override
	public void btn_reset() {
		// Tag 2 dialog asks the player to confirm the reset.
		getDialog(context.getString(R.string.reset_title),
				context.getString(R.string.reset_message), 2)
				.show(true);
	}

	@Override
	public void reset() {
		HomeActivity.playSound(soundReset, CookieApplication.soundVolume);
		// Restores the bowl texture to bowl2, empties the container with removeAllChildren(false),
		// then puts riceSprite back, so all added decorations vanish in one step.
		bowlSprite.setTexture(mTextureManagerUtil.createTexture(IMAGE_PATH+ "bowl/bowl2.png"
				,decorationCache));
		eatSpriteContainer.removeAllChildren(false);
		eatSpriteContainer.addChild(riceSprite);
		if(chopstickSprite!=null)
			chopstickSprite.setVisible(false);
		if(drinkSprite!=null)
			drinkSprite.setVisible(false);
	}

	@Override
	public void gotoShop() {
		btnNext.setEnabled(true);
		ShopScene shopScene = new ShopScene(new ShopLayer(this));
		BaseActivity.changeScene(shopScene);
	}

	@Override
	public void onGridViweItemClick(int position,String categoriesName) {
		HomeActivity.playSound(soundSelect, CookieApplication.soundVolume);
		// The path is IMAGE_PATH + category + "/" + category + position + ".png"; for category
		// "cup" and position 3 it ends in "cup/cup3.png".
		String path=CookieApplication.IMAGE_PATH+categoriesName+"/"+categoriesName+position;
		if(categoriesName.equals("bowl")){
			path+=".png";
		} else {
			path+=".png";
			// Each pick creates a new sprite, so choosing the same item twice adds two copies; the
			// sprite starts at (400, 240) with z order 5 and its texture joins decorationCache.
			MKRectLimitSprite sprite=new MKRectLimitSprite(mTextureManagerUtil.createTexture(path
					,decorationCache),rect,false);
			sprite.setPosition(400, 240);
			sprite.setTouchPriority(200);
			eatSpriteContainer.addChild(sprite, 5);
		}
		btnNext.setEnabled(true);
	}
	@Override
	protected void destory() {
		super.destory();
		// Runs after the base teardown and frees every texture listed in decorationCache.
		mTextureManagerUtil.recycle(decorationCache, false);
	}
	@Override
	public void onClickDownSprite(MKSprite sprite, int type, MotionEvent event) {
		
	}
	@Override
	public void onMoveSprite(MKSprite sprite, int type, int id, MotionEvent event) {
		
	}
	@Override
	public void onClickUpSprite(MKSprite sprite, int type, MotionEvent event) {
		
	}
}
