// Stand-in for the engine's fade action: moves the node's alpha between two values.
package com.wiyun.engine.actions;

public class FadeTo extends IntervalAction {
	private final int from, to;

	private FadeTo(float duration, int from, int to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static FadeTo make(float duration, int from, int to) {
		return new FadeTo(duration, from, to);
	}

	@Override
	protected void update(float t) {
		target.setAlpha(Math.round(from + (to - from) * t));
	}
}
