// Stand-in for the framework's settings store: the sound switch, kept in SharedPreferences "settings".
package com.make.framework.io;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
	private static final String SOUND_KEY = "sound_enabled";
	private static AppSettings instance;
	private final SharedPreferences prefs;

	private AppSettings(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static synchronized void init(Context context) {
		instance = new AppSettings(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
	}

	public static synchronized AppSettings getInstance() {
		if (instance == null)
			throw new IllegalStateException("AppSettings.init(Context) has not been called");
		return instance;
	}

	public boolean getSoundEnabled() {
		return prefs.getBoolean(SOUND_KEY, true);
	}

	public void toggleSound() {
		prefs.edit().putBoolean(SOUND_KEY, !getSoundEnabled()).commit();
	}
}
