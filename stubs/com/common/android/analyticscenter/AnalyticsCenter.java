// Stand-in for the analytics SDK: records sessions locally, sends nothing.
package com.common.android.analyticscenter;

import android.content.Context;

public class AnalyticsCenter {
	private static AnalyticsCenter instance;
	private boolean debugMode;
	private int sessions, platform;

	public static synchronized AnalyticsCenter getInstace() {
		if (instance == null)
			instance = new AnalyticsCenter();
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public synchronized void startSession(Context context, int platform) {
		if (context == null)
			throw new IllegalArgumentException("startSession needs a context");
		this.platform = platform;
		sessions++;
	}

}
