/*
 * Main activity. It starts ads, analytics and the lock-screen receiver, builds the home scene, and
 * keeps background music running across pause and resume. Scene changes are tracked through the
 * static currentScene. showAds pushes a MopubScene that holds a loading layer, and popScene pops
 * the top scene, then uses the popped and the new top scene to decide whether the new one gets
 * onResume. After the first resume, onResume can also open that ad scene when ads are enabled and
 * no loading layer has been shown yet.
 */
package com.welvevel.android_make_fortunecookie;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.common.android.ads.BannerAds;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.InterstitialAds;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.welvevel.android_make_fortunecookie_ad.MopubDoneInterface;
import com.welvevel.android_make_fortunecookie_ad.MopubLoadingLayer;
import com.welvevel.android_make_fortunecookie_ad.MopubScene;
import com.welvevel.android_make_fortunecookie_layer.HomeLayer;
import com.welvevel.android_make_fortunecookie_layer.MyHomeScene;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.AndroidAudio;
import com.make.framework.audio.Music;
import com.make.framework.io.AppSettings;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.scene.HomeScene;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;

public class HomeActivity extends BaseActivity {

	private static boolean isMopub = false;
	private static boolean isFirstToActivity = true;
	public static Music bgmusic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lock-screen receiver is registered only below Android 4.2 (API 17).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			initLockScreenReceiver();
		}

		initNewsBlast();

		BannerAds.getInstance(this).setDebugMode(true);
		BannerAds.getInstance(this).preload();
		BannerAds.getInstance(this).setAutoShow(false);
		InterstitialAds.getInstance(this).preload();

		CrosspromoAds.getInstance(this).setDebugMode(true);
		CrosspromoAds.getInstance(this).preload();
		// 统计调试模式
		AnalyticsCenter.getInstace().setDebugMode(getDebugMode());
		AnalyticsCenter.getInstace().startSession(this, 7);
		setPlatformCode(32);
		// 是否显示FPS
		Director.getInstance().setDisplayFPS(false);

	}

	@Override
	protected void init_RateUs() {
	}

	// 初始化商品所需的必要信息
	@Override
	public void initNecessaryInfo() {
		stringArrayClass = R.array.class;
		showPackageNames = getResources().getStringArray(R.array.showPacakgeNames); // 入口游戏
		registerPublicKey(getString(R.string.security_pub_key));
	}

	@Override
	public void createHomeScene() {
		HomeLayer mHomeLayer = new HomeLayer();
		homeScene = new MyHomeScene(mHomeLayer);
	}

	// 恢复操作
	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(CookieApplication.DEBUG_INFO);
	}

	public static void popScene() {
		// Both flags are read before popScene(), because currentScene is read again afterwards and
		// would then no longer describe the scene being removed.
		boolean isMopubScene = false;
		if (currentScene instanceof MopubScene) {
			isMopubScene = true;
		}

		boolean isshop = false;
		if (currentScene instanceof FavoriteScene || currentScene instanceof ShopScene) {
			isshop = true;
		}
		Director.getInstance().popScene();

		unRegisterTopScene();
		currentScene = getCurrentScene();
		if (currentScene != null) {
			// Leaving a normal scene resumes only a HomeScene, and only when the closed scene was
			// not the shop or favorites. Leaving the ad scene resumes favorite, game and home
			// scenes, except that a set HomeLayer.isStart is cleared once instead of resuming
			// home.
			if (isMopubScene == false) {

				if (!isshop && currentScene instanceof HomeScene) {
					currentScene.onResume(false);
				}

			} else {
				if (currentScene instanceof FavoriteScene) {
					currentScene.onResume(false);
				}

				if (currentScene instanceof GameScene) {
					currentScene.onResume(false);
				}

				if (currentScene instanceof HomeScene) {
					if (HomeLayer.isStart) {
						HomeLayer.isStart = false;
					} else {
						currentScene.onResume(false);
					}

				}
			}
		}

	}

	public static void showAds(boolean isLoading, MopubDoneInterface doneCallback) {
		MopubLoadingLayer mopubLoadingLayer = new MopubLoadingLayer(isLoading, MopubLoadingLayer.NORMAL_MODE);
		if (doneCallback != null) {
			mopubLoadingLayer.setMopubDoneCallback(doneCallback);
		}
		MopubScene mopubScene = new MopubScene(mopubLoadingLayer);
		mopubScene.addChild(mopubLoadingLayer);
		changeScene(mopubScene);
		// Marks the loading layer as shown, so onResume opens no further ad scene while this flag
		// stays true.
		MopubLoadingLayer.isShowedLayer = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While both inherited lock flags are set, music, sprites and ads are left untouched.
		if (isInitLock && isLock) {

		} else {
			// 初始化背景音乐
			if (bgmusic == null) {
				bgmusic = AndroidAudio.getInstance(this).newMusic("sounds/bgmusic.mp3");
				bgmusic.setLooping(true);
				if (AppSettings.getInstance().getSoundEnabled()) {
					bgmusic.setVolume(1.0f);
				} else {
					bgmusic.setVolume(0f);
				}
				bgmusic.play();
			}

			if (bgmusic.isPause()) {
				bgmusic.play();
			}

			DynamicSpriteFactory.getInstance().resume();

			// The first resume runs againDoNewBalst instead of the ad check; every later resume
			// may open the ad scene and then clears isMopub.
			if (isFirstToActivity) {
				isFirstToActivity = false;
				againDoNewBalst();
			} else {
				if (InAppBilling.isShowADs() && MopubLoadingLayer.isShowedLayer == false && CookieApplication.IS_SHOW_ADS == false) {
					if (isMopub == false) {
						showAds(false, null);
					}
				}
				isMopub = false;
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared on pause; the back key sets it again.
		CookieApplication.isshowAD = false;
		if (bgmusic.isPlaying()) {
			bgmusic.pause();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed here: focus returns to the surface view and true is returned, so
			// the base activity never gets it; all other keys go to the superclass.
			mSurfaceview.requestFocus();
			CookieApplication.isshowAD = true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public int getPlatformCode() {
		return 32;
	}

	@Override
	public boolean getDebugMode() {
		return BaseApplication.DEBUG_INFO;
	}

	@Override
	public boolean enableEvent() {
		return true;
	}

}
