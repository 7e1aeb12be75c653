/*
 * Builds and runs the home screen. The constructor queues one icon-loading task per category,
 * creates the start sound and the OK/cancel labels, adds a question button, and places a loading
 * sprite above everything else. makeHomeLayer supplies the base class with aligned path and
 * position arrays and adds a logo. completeLoad then hides the loading sprite, slides the logo up
 * and reveals uiLayer. Start either shows an ad, passing this as the MopubDoneInterface so that
 * mopubDone later opens the game scene, or opens the game scene at once. resume shows an ad at
 * most once per isFirst cycle.
 */
package com.welvevel.android_make_fortunecookie_layer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.common.android.ads.BannerAds;
import com.welvevel.android_make_fortunecookie.CookieApplication;
import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.welvevel.android_make_fortunecookie.R;
import com.welvevel.android_make_fortunecookie.setp.MoreGamesWindow;
import com.welvevel.android_make_fortunecookie_ad.MopubDoneInterface;
import com.welvevel.android_make_fortunecookie_ad.MopubLoadingLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.MoreGamesActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer implements OnMKSpriteTouchListener, MopubDoneInterface {
	/**
	 * Folder prefix for the home UI images; it is public, static and mutable.
	 */
	public static String PATH = "images/ui/";
	private MKSprite spriteLogo;
	/**
	 * List handed to createTexture for the question sprite and for the restore dialog's button
	 * texture.
	 */
	public ArrayList<Texture2D> remlist = new ArrayList<Texture2D>();
	/**
	 * Gates the delayed ad in resume: onStartClicked sets it to true, and the ad callback sets it
	 * back to false.
	 */
	public boolean isFirst = true;
	private Sound sound;

	public HomeLayer() {
		// Map sized to the category count; endCount starts at that same count.
		CookieApplication.type_icons = new HashMap<String, ArrayList<Texture2D>>(mCategoriesNames.length);
		endCount = mCategoriesNames.length;
		((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
			public void run() {
				for (int i = 0; i < mCategoriesNames.length; i++) {
					final String name = mCategoriesNames[i];
					// Each task receives its category's index and name, and is passed to
					// addSyncTask twice (once per parameter).
					GetIconTexThread thread = new GetIconTexThread(i, name);
					AsyncTaskFactory.getNewInstance().addSyncTask(thread, thread);
				}
			}
		});

		// Start sound, played in onStartClicked.
		sound = mAudio.newSound("sounds/start.mp3");

		// Label reused as the only button caption of the no-network dialogs in privacyOpen and
		// onMoreGameClicked.
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);// 定義ok文字
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no));// 定義cancel文字

		questionSprite = new MKSprite(mTextureManagerUtil.createTexture(
				PATH + "ui02_privacy.png", remlist));
		// The button calls questionClick by name, so renaming that method breaks the tap.
		questionButton = Button.make(questionSprite, null, null, null, this,
				"questionClick");
		questionButton.setPosition(755, 435);
		uiLayer.addChild(questionButton, 4);
		loading = new MKSprite(mTextureManagerUtil.createTexture(
				"images/loading/Default-800h_l.png", null));
		loading.setPosition(400, 240);
		// Z order 50 keeps the loading image above the other children until completeLoad hides it.
		addChild(loading, 50);
	}

	private MKSprite	questionSprite;
	private Button		questionButton;
	private MKSprite	loading;

	public void questionClick() {
		// This layer is disabled before the more-games window is added on top of the current
		// scene.
		setEnabled(false);

		MoreGamesWindow mgw = new MoreGamesWindow(this);
		HomeActivity.getCurrentScene().addChild(mgw);
	}

	@Override
	public void makeHomeLayer() {
		// spritePath, spriteX and spriteY are read together by index, so the three arrays must
		// stay the same length and order; slots 1 and 4 have empty paths.
		spritePath = new String[] { "images/ui/bg.png", "",
				PATH + "ui02_btn_shop.png", PATH + "ui02_btn_myfav.png", "", PATH + "ui02_bt_play.png" };
		spriteX = new int[] { 0, 0, 210, 590, 0, 400 };
		spriteY = new int[] { 0, 0, 60, 60, 0, 60 };

		spriteLogo = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "logo.png", null));
		spriteLogo.autoRelease();
		spriteLogo.setPosition(400, 240);
		spriteLogo.setVisible(true);
		addChild(spriteLogo, 1);
	}

	/**
	 * Static flag that is only ever set to true here.
	 */
	public static boolean isStart = false;

	@Override
	public void onStartClicked() {
		isStart = true;
		isFirst = true;
		HomeActivity.playSound(sound, CookieApplication.soundVolume);
		// The ad is shown only when ads are enabled, isShowedLayer is false and IS_SHOW_ADS is
		// false; otherwise the game starts at once.
		if (InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer && !CookieApplication.IS_SHOW_ADS) {
			// Passing this means mopubDone runs the game-scene path afterwards.
			HomeActivity.showAds(false, this);
		} else {
			OperateLayer oper = new OperateLayer();
			GameScene gameScene = new GameScene(oper);
			// OperateLayer needs a reference to its own GameScene before the scene change.
			oper.setGameScene(gameScene);
			BaseActivity.changeScene(gameScene);
		}
	}

	@Override
	public void mopubDone() {
		// The ad scene is popped first, and the switch to the game scene is deferred by 0.2 s
		// through a DelayTime callback run on this layer.
		HomeActivity.popScene();

		DelayTime dt = DelayTime.make(0.2f);
		dt.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int target, float time) {
			}

			@Override
			public void onStop(int target) {
				OperateLayer oper = new OperateLayer();
				GameScene gameScene = new GameScene(oper);
				oper.setGameScene(gameScene);
				BaseActivity.changeScene(gameScene);
			}

			@Override
			public void onStart(int target) {
			}
		});
		runAction(dt);
	}

	@Override
	public void onFavoriteClicked() {
		FavoriteScene favoriteScene = new FavoriteScene(new FavoriteLayer());
		HomeActivity.changeScene(favoriteScene);
	}

	private ShopLayer	shop;

	@Override
	public void onShopClicked() {
		// Input on this layer is disabled while the shop layer, placed at y 480, sits on the
		// current scene.
		setEnabled(false);
		shop = new ShopLayer(this);
		shop.setPosition(0, 480);

		HomeActivity.getCurrentScene().addChild(shop);

		shop.resume(false);

	}

	/**
	 * The argument must be a Dialog, or the cast throws; the call dismisses it and clears
	 * isADshow.
	 */
	public void moreGameRequset(Object d) {
		((Dialog) d).dismiss(true);
		isADshow = false;
	}

	/**
	 * Starts as true and is cleared only in moreGameRequset.
	 */
	public boolean	isADshow	= true;

	public void privacyOpen() {
		// Without a network a one-button notice is shown; otherwise a browser view intent opens
		// the privacy page.
		if (!Utils.checkNetwork(context)) {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.no_network));
			d.addButton(btnOk, labelOk, null);
			d.show(true);
		} else {
			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://www.gamestudio.example/privacy_in_game.html"));
			context.startActivity(browserIntent);
		}

	}

	@Override
	public void onMoreGameClicked() {
		// The same network check as privacyOpen, but the connected case opens MoreGamesActivity.
		if (!Utils.checkNetwork(context)) {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.no_network));
			d.addButton(btnOk, labelOk, null);
			d.show(true);
		} else {
			Intent intent = new Intent(context, MoreGamesActivity.class);
			context.startActivity(intent);
		}

	}

	@Override
	public void onRestoreClicked() {
		if (!Utils.checkNetwork(Director.getInstance().getContext())) {
			// The offline restore dialog builds its own caption label and a button from the dialog
			// factory's btnPath; the button's texture is recorded in remlist.
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.str_networkclose));
			Label lok = (Label) Label.make(
					context.getString(R.string.define), 40).autoRelease();
			Button bok = (Button) Button.make(
					Sprite.make(mTextureManagerUtil
							.createTexture(
									MKDialogFactory.getInstance().btnPath,
									remlist)), null, null, null).autoRelease();
			d.addButton(bok, lok, null);
			d.show(true);
		} else {
			// With a network, restore is left entirely to the base class.
			super.onRestoreClicked();
		}

	}

	/**
	 * The three sprite-touch callbacks are empty, so the listener interface has no effect here.
	 */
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
	public void pause() {
	}

	@Override
	public void onReAdd() {
		super.onReAdd();
	}

	/**
	 * loading 結束以後,回復正常介面元素的出現
	 */
	@Override
	public void completeLoad() {
		// Sequence: a 2 s wait, then hide loading and move the logo from its current position to y
		// 390 over 1 s; when that move stops, uiLayer becomes visible.
		DelayTime dt = DelayTime.make(2f);
		dt.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int target, float time) {
			}

			@Override
			public void onStop(int target) {
				loading.setVisible(false);
				Action move = MoveTo.make(1f, spriteLogo.getPositionX(),
						spriteLogo.getPositionY(), spriteLogo.getPositionX(),
						390);
				spriteLogo.runAction(move);

				move.setCallback(new Action.Callback() {

					@Override
					public void onUpdate(int arg0, float arg1) {
					}

					@Override
					public void onStop(int arg0) {
						uiLayer.setVisible(true);
					}

					@Override
					public void onStart(int arg0) {
					}
				});

			}

			@Override
			public void onStart(int target) {
			}
		});
		loading.runAction(dt);

	}

	@Override
	public void resume(boolean is) {
		super.resume(is);
		// The banner is removed on every resume.
		BannerAds.getInstance(context).remove();

		// Example: after a start click sets isFirst to true, a resume with is=false and ads
		// allowed schedules the ad; after it fires, isFirst is false, so later resumes skip it.
		if (!is && InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer && !CookieApplication.IS_SHOW_ADS && isFirst) {
			DelayTime dt = DelayTime.make(0.05f);
			dt.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int target, float time) {
				}

				@Override
				public void onStop(int target) {
					isFirst = false;
					// A null listener here means mopubDone is not called for this ad.
					HomeActivity.showAds(true, null);
				}

				@Override
				public void onStart(int target) {
				}
			});
			runAction(dt);
		}
		// setVoice is an empty override, so this call has no effect.
		setVoice(false);
	}

	@Override
	public boolean onBack() {
		// Back is reported as handled without doing anything.
		return true;
	}

	@Override
	public void setVoice(boolean isplay) {
	}
}
