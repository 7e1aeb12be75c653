// Stand-in for the engine's endless repeat: runs its action again after each pass, whose callback gets onStop.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final IntervalAction inner;

	private RepeatForever(IntervalAction inner) {
		this.inner = inner;
	}

	public static RepeatForever make(IntervalAction inner) {
		return new RepeatForever(inner);
	}

	@Override
	public void begin(Node target) {
		super.begin(target);
		inner.begin(target);
	}

	@Override
	protected boolean advance(float dt) {
		if (inner.step(dt)) {
			inner.stop();
			inner.begin(target);
		}
		return false;
	}
}
