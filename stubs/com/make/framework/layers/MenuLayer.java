// Stand-in for the studio framework's pop-up menu: text items stacked from the top on a dimmed layer that takes
// every touch while shown.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MenuLayer extends BaseLayer {
	private final ArrayList<Button> items = new ArrayList<Button>();
	private float margin, itemSpace, itemHeight;

	public MenuLayer(WYColor4B color) {
		super(color);
		setTouchEnabled(true);
		setVisible(false);
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public void setItemSpace(float space) {
		itemSpace = space;
	}

	public void setItemHeight(float height) {
		itemHeight = height;
	}

	public void addMenuItem(String text, Object target, String method) {
		items.add(Button.make(Label.make(text, itemHeight / 2), null, null, null, new TargetSelector(target, method)));
	}

	public void createMenu() {
		float y = getHeight() - margin - itemHeight / 2;
		for (Button item : items) {
			item.setPosition(getWidth() / 2, y);
			item.setTouchPriority(getTouchPriority());
			addChild(item);
			y -= itemHeight + itemSpace;
		}
	}

	@Override
	public void setTouchPriority(int priority) {
		super.setTouchPriority(priority);
		for (Button item : items)
			item.setTouchPriority(priority);
	}

	public void showMenu() {
		setVisible(true);
	}

	public void close() {
		setVisible(false);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}
}
