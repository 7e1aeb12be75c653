// Stand-in for the ad SDK's cross-promotion callbacks.
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface CrosspromoAdsListener {
	void onCrosspromoLoaded();

	void onCrosspromoFailed(AdsErrorCode code);

	void onCrosspromoExpanded();

	void onCrosspromoCollapsed();

	void onCrosspromoClicked();
}
