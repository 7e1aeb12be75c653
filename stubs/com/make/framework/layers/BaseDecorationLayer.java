// Stand-in for the studio framework's decoration layer: a list of category buttons (hung from its top left), a grid of the chosen
// category's items with lock marks, next and reset buttons, and the container the picks go into.
package com.make.framework.layers;

import android.graphics.Bitmap;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.Category;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKScrollView;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public abstract class BaseDecorationLayer extends BaseLayer implements MKScrollView.OnViewItemClickListener {
	protected String[] mCategoriesNames = InAppBilling.getCategoryNames();
	protected ArrayList<Texture2D> lvItems = new ArrayList<Texture2D>();
	protected ArrayList<Texture2D> currentTexs;
	protected Category mCurrentCategory;
	protected MKScrollView mListView = new MKScrollView(), mGridView = new MKScrollView();
	protected MKSimpleAdapter lvAdapter = new MKSimpleAdapter(lvItems, null, null, null), gvAdapter;
	protected Sprite eatSpriteContainer;
	protected Button btnNext, btnReset;
	protected String nextPath, resetPath;
	protected float lvX, lvY, nextX, nextY, resetX, resetY;
	protected BaseLayer topLayer = new BaseLayer();

	public BaseDecorationLayer() {
		initNecessaryInfo();
		eatSpriteContainer.setPosition(getWidth() / 2, getHeight() / 2);
		addChild(eatSpriteContainer, 1);
		mListView.setAnchor(0, 1);
		mListView.setPosition(lvX, lvY);
		mListView.setOnVewItemClick(new MKScrollView.OnViewItemClickListener() {
			@Override
			public void onItemClick(int position, Button convertView) {
				pickCategory(position);
			}
		});
		btnNext = Button.make(Sprite.make(mTextureManagerUtil.createTexture(nextPath, null)), null, null, null, this, "next");
		btnNext.setPosition(nextX, nextY);
		btnNext.setEnabled(false);
		btnReset = Button.make(Sprite.make(mTextureManagerUtil.createTexture(resetPath, null)), null, null, null, this, "btn_reset");
		btnReset.setPosition(resetX, resetY);
		topLayer.addChild(mListView, 1);
		topLayer.addChild(mGridView, 1);
		topLayer.addChild(btnNext, 2);
		topLayer.addChild(btnReset, 2);
		addChild(topLayer, 5);
	}

	/** A category button: its items fill the grid. */
	private void pickCategory(int position) {
		String name = mCategoriesNames[position];
		mCurrentCategory = InAppBilling.getCategory(name);
		currentTexs = BaseApplication.type_icons.get(name);
		gvAdapter.setData(currentTexs, mCurrentCategory);
		mGridView.setAdapter(gvAdapter);
		clickListView(position);
	}

	/** A grid item: a free one is picked, a locked one opens the shop. */
	@Override
	public void onItemClick(int position, Button convertView) {
		if (mCurrentCategory == null) // before any category pick the grid shows the first category
			mCurrentCategory = InAppBilling.getCategory(mCategoriesNames[0]);
		if (mCurrentCategory.isFree(position))
			onGridViweItemClick(position, mCurrentCategory.getName());
		else
			gotoShop();
	}

	public abstract void initNecessaryInfo();

	public abstract void clickListView(int position);

	public abstract void onGridViweItemClick(int position, String categoriesName);

	public abstract void gotoShop();

	public abstract void next();

	public abstract void btn_reset();

	public abstract void screenShotToNext(Bitmap bmp);
}
