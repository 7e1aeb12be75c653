// Stand-in for the engine's animation: frames shown for a fixed time each.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.opengl.Texture2D;

public class Animation extends BaseWYObject {
	private final float frameDuration;
	private final Texture2D[] frames;

	public Animation(int id, float frameDuration, Texture2D... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}

	public int getFrameCount() {
		return frames.length;
	}

	public Texture2D getFrame(int index) {
		return frames[index];
	}

	public float getDuration() {
		return frameDuration * frames.length;
	}
}
