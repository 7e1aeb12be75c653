// Stand-in for the engine's wait action.
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction {
	private DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}
}
