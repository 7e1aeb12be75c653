/*
 * Shows a loading background while a full-screen ad is displayed, then hands control back to the
 * caller. isCross picks between the cross-promo and interstitial ads. The constructor builds the
 * background and registers this layer as the ad listener, then calls show() 0.2 s later. In
 * NORMAL_MODE a 5-second timer ends the layer whatever the ad does. Any failed or collapsed event
 * ends it through onFullFailed. Ending detaches the listener, then calls the done callback or pops
 * the scene. Shortly after, it clears the shared static isShowedLayer flag and
 * CookieApplication.IS_SHOW_ADS.
 */
package com.welvevel.android_make_fortunecookie_ad;

import android.os.Handler;
import android.util.Log;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.BannerAds;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.InterstitialAds;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.listener.InterstitialAdsListener;
import com.welvevel.android_make_fortunecookie.CookieApplication;
import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class MopubLoadingLayer extends BaseLayer implements
		CrosspromoAdsListener, InterstitialAdsListener {

	private String sourcePath = "images/loading/";
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	/**
	 * DELAY_MODE skips the 5-second fallback timer in initLayer; NORMAL_MODE arms it.
	 */
	public static final int DELAY_MODE = 101, NORMAL_MODE = 102;

	private int mopub_mode = NORMAL_MODE;

	private boolean isCross = false;
	/**
	 * Static and shared: CookieDecorationLayer.next reads it before asking for ads, and every end
	 * path here sets it back to false.
	 */
	public static boolean isShowedLayer = false;

	private MopubDoneInterface m_done = null;

	public MopubLoadingLayer(boolean isCross, int mode) {

		// Must be set before initLayer, which reads it to decide whether to arm the fallback
		// timer.
		mopub_mode = mode;

		this.isCross = isCross;

		initLayer();

		showFull();

	}

	public void setMopubDoneCallback(MopubDoneInterface done) {
		this.m_done = done;
	}

	/**
	 * The listener is registered at once, but show() is deferred 0.2 s through a DelayTime run on
	 * this layer.
	 */
	private void showFull() {
		if (isCross)
			CrosspromoAds.getInstance(context).setAdsListener(this);
		else
			InterstitialAds.getInstance(context).setAdsListener(this);

		DelayTime dt = DelayTime.make(0.2f);
		dt.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int arg0, float arg1) {
			}

			@Override
			public void onStop(int arg0) {
				// showfull

				if (isCross)
					CrosspromoAds.getInstance(context).show();
				else
					InterstitialAds.getInstance(context).show();
			}

			@Override
			public void onStart(int arg0) {
			}
		});
		runAction(dt);

	}

	@Override
	public void jOnEnter() {
		super.jOnEnter();
		// Hides the banner while this full-screen layer is on screen.
		BannerAds.getInstance(context).remove();
	}

	private void initLayer() {
		MKSprite bg = new MKSprite(mTextureManagerUtil.createTexture(sourcePath
				+ "Default-800h_l.png", cacheList));
		bg.setPosition(BaseApplication.BASE_WIDTH * 0.5f, BaseApplication.BASE_HEIGHT * 0.5f);
		addChild(bg, 0);

		if (mopub_mode == NORMAL_MODE) {
			// Fallback: after 5 s the layer ends even if no ad event arrives.
			DelayTime dt = DelayTime.make(5f);
			dt.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int arg0, float arg1) {
				}

				@Override
				public void onStop(int arg0) {

					// Clears the shared ad flags 0.3 s after the done callback, matching the 300
					// ms delay in onFullFailed.
					DelayTime dt = DelayTime.make(0.3f);
					dt.setCallback(new Action.Callback() {

						@Override
						public void onUpdate(int d, float arg1) {
						}

						@Override
						public void onStop(int d) {
							Log.e("1", "showdelay3");
							CookieApplication.IS_SHOW_ADS = false;
							isShowedLayer = false;
						}

						@Override
						public void onStart(int arg0) {
						}
					});
					runAction(dt);

					// Detach the listener so later ad events no longer reach this finished layer.
					if (isCross)
						CrosspromoAds.getInstance(context).setAdsListener(null);
					else
						InterstitialAds.getInstance(context).setAdsListener(
								null);
					// With no callback set, the default is to pop the ad scene.
					if (m_done != null)
						m_done.mopubDone();
					else
						HomeActivity.popScene();
					isShowedLayer = false;

				}

				@Override
				public void onStart(int arg0) {
				}
			});
			runAction(dt);
		}
	}

	/**
	 * Shared end path for the failed and collapsed events of both ad types.
	 */
	public void onFullFailed() {

		if (DELAY_MODE == mopub_mode) {
			if (isCross)
				CrosspromoAds.getInstance(context).setAdsListener(null);
			else
				InterstitialAds.getInstance(context).setAdsListener(null);
		}

		if (isCross)
			CrosspromoAds.getInstance(context).setAdsListener(null);
		else
			InterstitialAds.getInstance(context).setAdsListener(null);
		if (m_done != null)
			m_done.mopubDone();
		else
			HomeActivity.popScene();

		// A Handler created with no arguments posts to the current thread's looper, so this needs
		// a thread that has one; the flags clear 300 ms after the callback runs.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.e("1", "showfailed");
				CookieApplication.IS_SHOW_ADS = false;
				isShowedLayer = false;
			}
		}, 300);

	}

	@Override
	public void onInterstitialLoaded() {

	}

	@Override
	public void onInterstitialFailed(AdsErrorCode arg0) {

		onFullFailed();
	}

	@Override
	public void onInterstitiaExpanded() {

	}

	/**
	 * A collapse, meaning the ad was closed, ends the layer the same way as a failure.
	 */
	@Override
	public void onInterstitiaCollapsed() {

		onFullFailed();
	}

	@Override
	public void onInterstitialClicked() {

	}

	@Override
	public void onCrosspromoLoaded() {

	}

	@Override
	public void onCrosspromoFailed(AdsErrorCode arg0) {
		onFullFailed();
	}

	@Override
	public void onCrosspromoExpanded() {

	}

	@Override
	public void onCrosspromoCollapsed() {
		onFullFailed();
	}

	@Override
	public void onCrosspromoClicked() {

	}

}
