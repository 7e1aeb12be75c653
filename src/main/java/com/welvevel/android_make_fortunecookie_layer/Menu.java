/*
 * Overlay layer that turns image paths into a vertical sprite menu. Call addItem for each entry,
 * optionally set the spacing, then call create, which builds an engine Menu from the collected
 * items and hides the layer. show and dismiss toggle visibility. Tapping an item hides the layer
 * and passes the item's index to the listener. Items added after create are not placed in the
 * built menu.
 */
package com.welvevel.android_make_fortunecookie_layer;

import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.MenuItem;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Menu extends BaseLayer {
	private OnMenuClickListener			onMenuItemClickListener;
	/**
	 * The index given to the next item: the first added item gets 0, the third gets 2.
	 */
	private int							itemID			= 0;
	private ArrayList<MenuItem>			menuItemList	= new ArrayList<MenuItem>();
	/**
	 * Vertical spacing between items, read only when create runs.
	 */
	private float						space			= 50;

	public Menu(Texture2D background) {
		super();
		if (background != null) {
			MKSprite bac = new MKSprite(background);
			// The two constructors place the background at different positions: (240, 400) here
			// and (480, 320) in the colour variant.
			bac.setPosition(240, 400);
			addChild(bac);
		}
	}

	public Menu(WYColor4B color, Texture2D background) {
		super(color);

		if (background != null) {
			MKSprite bac = new MKSprite(background);
			bac.setPosition(480, 320);
			addChild(bac);
		}
	}

	public void addItem(String resourcepath) {
		MenuItem item = MenuItemSprite.make(Sprite.make(mTextureManagerUtil
				.createTexture(resourcepath, null)), null, null,
				new TargetSelector(this, "onMenuItemClick(int)",
						new Object[] { itemID }));
		itemID++;
		menuItemList.add(item);
	}

	public void onMenuItemClick(int index) {
		// The menu hides before notifying; with no listener set, a tap only hides it.
		dismiss();
		if (onMenuItemClickListener != null) {
			onMenuItemClickListener.onMenuClick(index);
		}
	}

	public void setOnMenuItemClickListener(
			OnMenuClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public void create() {
		MenuItem[] items = new MenuItem[menuItemList.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = menuItemList.get(i);
		}
		com.wiyun.engine.nodes.Menu menu = com.wiyun.engine.nodes.Menu
				.make(items);
		menu.alignItemsVertically(space);
		addChild(menu);
		// The menu stays hidden until show is called.
		setVisible(false);
	}

	public void setVerticallySpace(float space) {
		this.space = space;
	}

	public void show() {
		setVisible(true);
	}

	public void dismiss() {
		setVisible(false);
	}

}
