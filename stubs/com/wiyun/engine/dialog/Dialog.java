// Stand-in for the engine's dialog: shown above the running scene, it takes every touch; a released button calls
// its selector, if any, and closes the dialog.
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends Layer {
	private final ArrayList<Button> buttons = new ArrayList<Button>();
	private final ArrayList<Label> labels = new ArrayList<Label>();
	private final ArrayList<TargetSelector> selectors = new ArrayList<TargetSelector>();
	private Node background;
	private String title, message;
	private Button pressed;

	public static Dialog make() {
		return new Dialog();
	}

	public void setBackground(Node background) {
		this.background = background;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void addButton(Button button, Label label, TargetSelector selector) {
		buttons.add(button);
		labels.add(label);
		selectors.add(selector);
	}

	public void addTwoColumnsButton(Button left, Label leftLabel, TargetSelector leftSelector, Button right, Label rightLabel,
			TargetSelector rightSelector) {
		addButton(left, leftLabel, leftSelector);
		addButton(right, rightLabel, rightSelector);
	}

	public void show(boolean animate) {
		removeAllChildren(false);
		if (background != null) {
			detach(background);
			background.setPosition(getWidth() / 2, getHeight() / 2);
			addChild(background, -1);
		}
		if (title != null)
			addChild(placed(Label.make(title), 330));
		if (message != null)
			addChild(placed(Label.make(message.trim()), 260));
		float spacing = 180;
		float left = getWidth() / 2 - spacing * (buttons.size() - 1) / 2;
		for (int i = 0; i < buttons.size(); i++) {
			Button button = buttons.get(i);
			detach(button);
			button.setPosition(left + spacing * i, 150);
			addChild(button, 1);
			Label label = labels.get(i);
			if (label != null) {
				detach(label);
				label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
				button.addChild(label, 1);
			}
		}
		Director.getInstance().showDialog(this);
	}

	private Node placed(Label label, float y) {
		label.setPosition(getWidth() / 2, y);
		return label;
	}

	private static void detach(Node node) {
		if (node.getParent() != null)
			node.getParent().removeChild(node, false);
	}

	public void dismiss(boolean animate) {
		Director.getInstance().dismissDialog(this);
		for (Label label : labels)
			if (label != null)
				detach(label);
		removeAllChildren(false);
	}

	private Button buttonAt(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event);
		for (Button button : buttons)
			if (button.hitTest(point))
				return button;
		return null;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		pressed = buttonAt(event);
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		Button button = buttonAt(event);
		if (button != null && button == pressed) {
			TargetSelector selector = selectors.get(buttons.indexOf(button));
			dismiss(true);
			if (selector != null)
				selector.invoke();
		}
		pressed = null;
		return true;
	}

	@Override
	protected String describe() {
		return "Dialog \"" + (title == null ? "" : title) + "\" \"" + (message == null ? "" : message.trim()) + "\"";
	}
}
