// Stand-in for the engine's page control: pages along one axis, dragged by touch, settling on the nearest page.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPagePositionChanged(int pageIndex, int index, float offset);

		void onPageClicked(int pageIndex, int index);

		void onPageChanged(int previousPage, int index);
	}

	private final ArrayList<Node> pages = new ArrayList<Node>();
	private IPageControlCallback callback;
	private WYRect clipRect;
	private float spacing, offset, startOffset;
	private boolean vertical, interceptTouch = true, tracking, moved;
	private WYPoint start;
	private int current;

	private PageControl() {
		setAnchor(0, 0);
		setTouchEnabled(true);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setClipRect(WYRect rect) {
		clipRect = rect;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
		layout();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	public void setInitialPage(int index) {
		current = index;
		layout();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
		layout();
	}

	public void setInterceptTouch(boolean intercept) {
		interceptTouch = intercept;
	}

	@Override
	public void setContentSize(float width, float height) {
		super.setContentSize(width, height);
		layout();
	}

	private float step() {
		if (pages.isEmpty())
			return spacing;
		return (vertical ? pages.get(0).getHeight() : pages.get(0).getWidth()) + spacing;
	}

	private void layout() {
		if (pages == null)
			return;
		float step = step();
		if (!tracking)
			offset = current * step;
		for (int i = 0; i < pages.size(); i++) {
			if (vertical)
				pages.get(i).setPosition(getWidth() / 2, getHeight() / 2 - i * step + offset);
			else
				pages.get(i).setPosition(getWidth() / 2 + i * step - offset, getHeight() / 2);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event);
		if (pages.isEmpty() || !hitTest(p))
			return false;
		tracking = true;
		moved = false;
		start = p;
		startOffset = offset;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!tracking)
			return false;
		WYPoint p = Director.getInstance().convertToGL(event);
		float d = vertical ? p.y - start.y : start.x - p.x;
		moved |= Math.abs(d) > 10;
		offset = Math.max(0, Math.min((pages.size() - 1) * step(), startOffset + d));
		layout();
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!tracking)
			return false;
		wyTouchesMoved(event);
		tracking = false;
		int previous = current;
		if (!moved) {
			if (callback != null)
				callback.onPageClicked(current, current);
			return true;
		}
		current = Math.round(offset / step());
		offset = current * step();
		layout();
		if (current != previous && callback != null)
			callback.onPageChanged(previous, current);
		return true;
	}
}
