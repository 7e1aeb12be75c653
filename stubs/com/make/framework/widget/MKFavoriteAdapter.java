// Stand-in for the studio framework's favourites adapter: a thumbnail on the item background, and a close mark
// (tag 2) shown in edit mode.
package com.make.framework.widget;

import com.make.framework.layers.BaseFavoriteLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class MKFavoriteAdapter extends MKSimpleAdapter {
	private final Texture2D close;
	private boolean editMode;

	public MKFavoriteAdapter(BaseFavoriteLayer layer, ArrayList<Texture2D> texs, String closePath, String itemBgPath) {
		super(texs, null, Texture2D.make(itemBgPath), null);
		close = Texture2D.make(closePath);
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (mMKScrollView != null)
			mMKScrollView.notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		Button button = convertView != null ? convertView : super.getView(position, null, parent);
		Node mark = button.getChild(2);
		if (mark == null) {
			mark = Sprite.make(close);
			mark.setPosition(button.getWidth(), button.getHeight());
			button.addChild(mark, 2, 2);
		}
		mark.setVisible(editMode);
		return button;
	}
}
