// Stand-in for the engine's frame animation: shows each frame of an Animation on a sprite in turn.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Animate extends IntervalAction {
	private final Animation animation;
	private final boolean restoreOriginalFrame;
	private Texture2D original;
	private int shown;

	private Animate(Animation animation, boolean restoreOriginalFrame) {
		super(animation.getDuration());
		this.animation = animation;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation, false);
	}

	public static Animate make(Animation animation, boolean restoreOriginalFrame) {
		return new Animate(animation, restoreOriginalFrame);
	}

	@Override
	protected void start() {
		super.start();
		original = ((Sprite) target).getTexture();
		shown = -1;
	}

	@Override
	protected void update(float t) {
		int count = animation.getFrameCount();
		int index = Math.min(count - 1, (int) (t * count));
		if (index != shown) {
			shown = index;
			((Sprite) target).setTexture(animation.getFrame(index));
		}
	}

	@Override
	protected void finish() {
		if (restoreOriginalFrame)
			((Sprite) target).setTexture(original);
	}
}
