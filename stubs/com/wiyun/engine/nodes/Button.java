// Stand-in for the engine's button: takes a touch that starts on it, shows its selected node while pressed,
// and calls its selector when released over it.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private final Node normal, selected, disabled;
	private final TargetSelector selector;
	private boolean pressed;

	/**
	 * The focused argument is dropped in this stub, so a focused node is never added or shown; the
	 * engine keeps it as the button's look while it has focus.
	 */
	protected Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.selector = selector;
		setContentSize(normal.getWidth(), normal.getHeight());
		for (Node state : new Node[] { normal, selected, disabled }) {
			if (state != null) {
				state.setPosition(getWidth() / 2, getHeight() / 2);
				addChild(state, -1);
			}
		}
		setTouchEnabled(true);
		showState();
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return new Button(normal, selected, disabled, focused, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String method) {
		return new Button(normal, selected, disabled, focused, new TargetSelector(target, method));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		pressed = false;
		showState();
	}

	private void showState() {
		Node shown = !isEnabled() && disabled != null ? disabled : pressed && selected != null ? selected : normal;
		for (Node state : new Node[] { normal, selected, disabled })
			if (state != null)
				state.setVisible(state == shown);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!hitTest(Director.getInstance().convertToGL(event)))
			return false;
		pressed = true;
		showState();
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return pressed;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!pressed)
			return false;
		pressed = false;
		showState();
		if (hitTest(Director.getInstance().convertToGL(event)) && selector != null)
			selector.invoke();
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		boolean was = pressed;
		pressed = false;
		showState();
		return was;
	}

	@Override
	protected String describe() {
		return "Button" + (selector == null ? "" : " -> " + selector);
	}
}
