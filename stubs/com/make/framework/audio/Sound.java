// Stand-in for the framework's short sound effect: counts plays of an asset, no sound.
package com.make.framework.audio;

public class Sound {
	private final String assetPath;
	private int playCount;
	private float lastVolume;
	private boolean disposed;

	Sound(String assetPath) {
		this.assetPath = assetPath;
	}

	public void play(float volume) {
		if (disposed)
			return;
		lastVolume = Math.max(0f, Math.min(1f, volume));
		playCount++;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void dispose() {
		disposed = true;
	}
}
