// Stand-in for the ad SDK's interstitial: never has an ad, so show() reports NO_FILL to the listener.
package com.common.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.android.ads.listener.InterstitialAdsListener;

public class InterstitialAds {
	private static InterstitialAds instance;
	private volatile InterstitialAdsListener listener;
	private boolean preloaded;

	public static synchronized InterstitialAds getInstance(Context context) {
		if (instance == null)
			instance = new InterstitialAds();
		return instance;
	}

	public void preload() {
		preloaded = true;
	}

	public void setAdsListener(InterstitialAdsListener listener) {
		this.listener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				InterstitialAdsListener l = listener;
				if (l != null)
					l.onInterstitialFailed(AdsErrorCode.NO_FILL);
			}
		});
	}
}
