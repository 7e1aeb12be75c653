// Stand-in for the framework's streamed music: a play/pause/stop state machine over an asset, no sound.
package com.make.framework.audio;

public class Music {
	private final String assetPath;
	private boolean playing, paused, looping, disposed;
	private float volume = 1f;

	Music(String assetPath) {
		this.assetPath = assetPath;
	}

	public void play() {
		if (disposed)
			return;
		playing = true;
		paused = false;
	}

	public void pause() {
		if (playing) {
			playing = false;
			paused = true;
		}
	}

	public void stop() {
		playing = false;
		paused = false;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setVolume(float volume) {
		this.volume = Math.max(0f, Math.min(1f, volume));
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPause() {
		return paused;
	}

	public boolean isLooping() {
		return looping;
	}

	public void dispose() {
		stop();
		disposed = true;
	}
}
