// Stand-in for the ad SDK's interstitial callbacks.
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface InterstitialAdsListener {
	void onInterstitialLoaded();

	void onInterstitialFailed(AdsErrorCode code);

	void onInterstitiaExpanded();

	void onInterstitiaCollapsed();

	void onInterstitialClicked();
}
