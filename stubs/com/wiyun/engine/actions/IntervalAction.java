// Stand-in for the engine's timed action: update(t) runs from 0 to 1 over the duration.
package com.wiyun.engine.actions;

public abstract class IntervalAction extends Action {
	protected final float duration;
	private float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	protected void start() {
		elapsed = 0;
	}

	@Override
	protected boolean advance(float dt) {
		elapsed += dt;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		if (getCallback() != null)
			getCallback().onUpdate(getPointer(), t);
		return elapsed >= duration;
	}

	protected void update(float t) {
	}

	public IntervalAction reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse");
	}
}
