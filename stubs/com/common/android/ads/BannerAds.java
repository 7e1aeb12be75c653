// Stand-in for the ad SDK's banner: keeps its state, shows nothing.
package com.common.android.ads;

import android.content.Context;

public class BannerAds {
	private static BannerAds instance;
	private boolean debugMode, preloaded, autoShow = true, showing;

	public static synchronized BannerAds getInstance(Context context) {
		if (instance == null)
			instance = new BannerAds();
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void preload() {
		preloaded = true;
	}

	public void setAutoShow(boolean autoShow) {
		this.autoShow = autoShow;
	}

	public void show() {
		showing = true;
	}

	public void remove() {
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}
}
