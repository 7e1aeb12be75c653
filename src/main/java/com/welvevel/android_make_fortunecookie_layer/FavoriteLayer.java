/*
 * Shows saved favorite images as a three-column grid over a background, each item with a close
 * icon and a frame. initNecessaryInfo builds a hidden pop-up with share, album and delete buttons
 * and sets the strings the base class shows. resume rebuilds the thumbnails when any favorites
 * exist, and pause hides an open pop-up and re-enables the grid. Most of the remaining overrides
 * defer to BaseFavoriteLayer.
 */
package com.welvevel.android_make_fortunecookie_layer;

import com.common.android.ads.BannerAds;
import com.welvevel.android_make_fortunecookie.R;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.layers.PopLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKFavoriteAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYColor4B;

public class FavoriteLayer extends BaseFavoriteLayer implements
		PopLayer.PopLayerClose {

	private String[] btnPaths;

	public FavoriteLayer() {
		
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);
		labelCancel = Label.make(context
				.getString(R.string.alert_dialog_no));
		
		MKSprite bg = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/myfav_bg960.png", null));
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, 0);

		// Each item gets the close-button image and a frame image.
		adapter = new MKFavoriteAdapter(this, texs, "images/ui/ui02_btn_close.png",
				"images/ui/bg_btn_land.png");
		mGridView.setSize(700, 350);
		mGridView.setPosition(400, 370);
		mGridView.setTopMargin(10);
		mGridView.setLeftMargin(10);
		mGridView.setBottomMargin(0);
		// Three columns, 35 apart vertically and 50 horizontally.
		mGridView.setColumn(3);
		mGridView.setSpace(35);
		mGridView.setH_space(50);
		mGridView.setAdapter(adapter);

		bottomLayer.addChild(mGridView);
	}

	/**
	 * Only passes the color to the base class and skips the background and grid setup above.
	 */
	public FavoriteLayer(WYColor4B color) {
		super(color);
	}

	@Override
	public void initNecessaryInfo() {
		btnPaths = new String[] { "images/ui/ui03_btn_share.png",
				"images/ui/ui03_btn_album.png", "images/ui/ui03_btn_delete.png" };

		// Four points: the first at (400, 260), the rest along the bottom at x 50, 320 and 590.
		pointX = new float[] { 400,  50,320, 590  };
		pointY = new float[] { 260, 5, 5, 6 ,};
		// Order matters to the base class: share subject, share body, delete title, delete prompt,
		// save success, save failure.
		texts = new String[] { context.getString(R.string.email_subject), context.getString(R.string.email_content),context.getString(R.string.menu_item_delete), context.getString(R.string.delete_fav_content), context.getString(R.string.add_save_ok), context.getString(R.string.save_failed) };
		editPath = "images/ui/ui02_btn_edit.png";
		editPoint = new float[] { 720, 440 };


		// Starts hidden at scale 0.9 with a 720 by 432 image; setPlc routes its close callback to
		// this layer.
		popLayer = new PopLayer(this, btnPaths, pointX, pointY, new WYColor4B(255, 255, 255, 255));
		popLayer.setVisible(false);
		popLayer.setScale(0.9f);
		popLayer.setPlc(this);
		popLayer.setImageSize(720, 432);
		addChild(popLayer, 20);

	}

	
	@Override
	public void resume(boolean b){
		super.resume(b);
		if(InAppBilling.isShowADs()){
			BannerAds.getInstance(context).remove();
		}
		// Thumbnails are rebuilt only when favorites exist; with none, texs keeps its contents.
		if (mFavoirteFileNames.size() > 0) {
			texs.clear();
			initSprites();
		}
	}
	
	
	@Override
	public void pause() {
		// An open pop-up is closed before pausing and bottomLayer re-enabled, so the grid responds
		// when the screen returns.
		if(popLayer.isVisible()){
			popLayer.setVisible(false);
			bottomLayer.setEnabled(true);
		}
		super.pause();
	}
	
	
	@Override
	protected void destory(){
		super.destory();
	}
	
	@Override
	public void onItemClick(int position, Button convertView){
		super.onItemClick(position, convertView);
	}
	
	@Override
	public void coloseStype(String type) {
	}
	

	@Override
	public void btn_delete(int position) {
		super.btn_delete(position);
	}
	
	@Override
	public void comfirmDelete(Object d){
		super.comfirmDelete(d);
	}
	
	
}
