// Stand-in for the ad SDK's error codes: why an ad could not be shown.
package com.common.android.ads;

public enum AdsErrorCode {
	NO_FILL, NETWORK_ERROR
}
