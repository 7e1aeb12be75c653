// Stand-in for the engine's action base: runs on a node through the Director's clock and reports to its callback.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseWYObject {
	public interface Callback {
		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float t);
	}

	protected Node target;
	private Callback callback;
	private boolean started;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Callback getCallback() {
		return callback;
	}

	/** Binds the action to its node; it starts on its first step. */
	public void begin(Node target) {
		this.target = target;
		started = false;
	}

	/** Moves the action on by dt seconds; true when it has finished. */
	public boolean step(float dt) {
		if (!started) {
			started = true;
			start();
			if (callback != null)
				callback.onStart(getPointer());
		}
		return advance(dt);
	}

	/** Ends the action: its last state, then onStop. */
	public void stop() {
		finish();
		if (callback != null)
			callback.onStop(getPointer());
	}

	protected void start() {
	}

	protected abstract boolean advance(float dt);

	protected void finish() {
	}
}
