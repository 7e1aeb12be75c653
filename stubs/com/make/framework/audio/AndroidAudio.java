// Stand-in for the framework's audio factory: checks each asset exists and hands out silent Music/Sound.
package com.make.framework.audio;

import java.io.IOException;

import android.content.Context;
import android.content.res.AssetManager;

public class AndroidAudio {
	private static AndroidAudio instance;
	private AssetManager assets;

	public static synchronized AndroidAudio getInstance(Context context) {
		if (instance == null)
			instance = new AndroidAudio();
		instance.assets = context.getAssets();
		return instance;
	}

	public Music newMusic(String assetPath) {
		checkAsset(assetPath);
		return new Music(assetPath);
	}

	public Sound newSound(String assetPath) {
		checkAsset(assetPath);
		return new Sound(assetPath);
	}

	private void checkAsset(String assetPath) {
		try {
			assets.open(assetPath).close();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load audio asset '" + assetPath + "'", e);
		}
	}
}
