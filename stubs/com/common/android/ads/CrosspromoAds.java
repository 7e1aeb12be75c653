// Stand-in for the ad SDK's cross-promotion: never has an ad, so show() reports NO_FILL to the listener.
package com.common.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.android.ads.listener.CrosspromoAdsListener;

public class CrosspromoAds {
	private static CrosspromoAds instance;
	private volatile CrosspromoAdsListener listener;
	private boolean debugMode, preloaded;

	public static synchronized CrosspromoAds getInstance(Context context) {
		if (instance == null)
			instance = new CrosspromoAds();
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void preload() {
		preloaded = true;
	}

	public void setAdsListener(CrosspromoAdsListener listener) {
		this.listener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				CrosspromoAdsListener l = listener;
				if (l != null)
					l.onCrosspromoFailed(AdsErrorCode.NO_FILL);
			}
		});
	}
}
