// Stand-in for the studio framework's grid adapter: a button per texture, with the lock mark (tag 1) on items that
// the category does not give free.
package com.make.framework.widget;

import com.make.framework.app.iap.Category;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MKSimpleAdapter {
	protected ArrayList<Texture2D> texList;
	protected Texture2D lock, itemBg;
	protected Category mCategory;
	protected MKScrollView mMKScrollView;

	public MKSimpleAdapter(ArrayList<Texture2D> texList, Texture2D lock, Texture2D itemBg, Category category) {
		this.texList = texList;
		this.lock = lock;
		this.itemBg = itemBg;
		this.mCategory = category;
	}

	public void setData(ArrayList<Texture2D> texList, Category category) {
		this.texList = texList;
		this.mCategory = category;
	}

	public int getCount() {
		return texList == null ? 0 : texList.size();
	}

	public Button getView(int position, Button convertView, Node parent) {
		Texture2D icon = texList.get(position);
		Button button = Button.make(Sprite.make(itemBg == null ? icon : itemBg), null, null, null,
				new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
		if (itemBg != null) {
			Sprite thumbnail = Sprite.make(icon);
			thumbnail.setScale(Math.min(1, Math.min(itemBg.getWidth() / icon.getWidth(), itemBg.getHeight() / icon.getHeight())));
			thumbnail.setPosition(button.getWidth() / 2, button.getHeight() / 2);
			button.addChild(thumbnail, 0);
		}
		if (lock != null) {
			Sprite mark = Sprite.make(lock);
			mark.setAnchor(0, 0);
			mark.setVisible(mCategory != null && !mCategory.isFree(position));
			button.addChild(mark, 1, 1);
		}
		return button;
	}
}
