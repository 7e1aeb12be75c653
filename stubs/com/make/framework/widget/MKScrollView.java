// Stand-in for the studio framework's list and grid view: lays out the adapter's buttons in rows (or one row or
// column) centred in its box, and reports a button's click to its listener.
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;

public class MKScrollView extends Node {
	public interface OnViewItemClickListener {
		void onItemClick(int position, Button convertView);
	}

	private MKSimpleAdapter adapter;
	private OnViewItemClickListener listener;
	private final ArrayList<Button> items = new ArrayList<Button>();
	private float space, hSpace, topMargin, bottomMargin, leftMargin, rightMargin;
	private int column;
	private boolean horizontal;

	public void setSize(float width, float height) {
		setContentSize(width, height);
		layout();
	}

	public void setSpace(float space) {
		this.space = space;
	}

	public void setH_space(float hSpace) {
		this.hSpace = hSpace;
	}

	public void setTopMargin(float margin) {
		topMargin = margin;
	}

	public void setBottomMargin(float margin) {
		bottomMargin = margin;
	}

	public void setLeftMargin(float margin) {
		leftMargin = margin;
	}

	public void setRightMargin(float margin) {
		rightMargin = margin;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void setVertical(boolean vertical) {
		this.horizontal = !vertical;
	}

	public void setOnVewItemClick(OnViewItemClickListener listener) {
		this.listener = listener;
	}

	public void setAdapter(MKSimpleAdapter adapter) {
		this.adapter = adapter;
		adapter.mMKScrollView = this;
		for (Button item : items)
			removeChild(item, true);
		items.clear();
		notifyDataSetChanged();
	}

	/** Asks the adapter for each item again, handing back the button it gave before. */
	public void notifyDataSetChanged() {
		if (adapter == null)
			return;
		for (int i = 0; i < adapter.getCount(); i++) {
			Button old = i < items.size() ? items.get(i) : null;
			Button item = adapter.getView(i, old, this);
			if (item != old) {
				if (old != null) {
					removeChild(old, true);
					items.set(i, item);
				} else
					items.add(item);
				addChild(item);
			}
		}
		while (items.size() > adapter.getCount())
			removeChild(items.remove(items.size() - 1), true);
		layout();
	}

	public Button getItem(int position) {
		return items.get(position);
	}

	public int getItemCount() {
		return items.size();
	}

	public void onItemClick(int position) {
		if (listener != null)
			listener.onItemClick(position, items.get(position));
	}

	@Override
	public void jOnEnter() {
		layout();
	}

	private void layout() {
		if (items.isEmpty())
			return;
		float w = items.get(0).getWidth(), h = items.get(0).getHeight();
		int columns = horizontal ? items.size() : column > 0 ? column
				: Math.max(1, (int) ((getWidth() - leftMargin - rightMargin + space) / (w + space)));
		int rowLength = Math.min(columns, items.size());
		float left = (getWidth() - rowLength * w - (rowLength - 1) * space) / 2;
		float top = horizontal ? (getHeight() + h) / 2 : getHeight() - topMargin;
		for (int i = 0; i < items.size(); i++)
			items.get(i).setPosition(left + (i % columns) * (w + space) + w / 2, top - (i / columns) * (h + hSpace) - h / 2);
	}
}
