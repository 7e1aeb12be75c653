/*
 * Builds a shop panel that slides in over a home layer, with close, buy and restore buttons. Each
 * button calls a method of this class by its name. resume builds the slide-in and slide-out
 * animations, and the slide-out callback detaches the panel and re-enables the home layer.
 * Purchase results arrive through IAB_Succeeded, which updates the banner and the buy button.
 */
package com.welvevel.android_make_fortunecookie_layer;

import com.common.android.ads.BannerAds;
import com.welvevel.android_make_fortunecookie.R;
import com.welvevel.android_make_interface.AnimationBack;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseShopLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;

public class ShopLayer extends BaseShopLayer{
	private boolean isRestoreClicked = false;
	public MKSprite centerSprite;
	public MKSprite logoSprite;
	public Button closeButton;


	public String[] normaldr={"images/ui/"};
	public Button mBtnRestore;
	public String[] disabledr={""};
	public Button buyButton;


	public boolean issingle=false;// 是否是单个显示


	private IntervalAction move;
	private IntervalAction back;
	/**
	 * Stays disabled while the panel is open and is re-enabled only when the slide-out animation
	 * stops.
	 */
	private BaseLayer homelayer;

	public ShopLayer(BaseLayer homelayer) {
		this.homelayer=homelayer;
		initSprite();
		initView();
	}

	private void initSprite() {
		// The background and centerSprite are both placed at (400, 240). Their z-orders of 0 and 2
		// keep them under the buttons, which use 7.
		MKSprite background = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture("images/ui/shopbg.png", null)).autoRelease();
		background.setAnchor(0.5f, 0.5f);
		background.setPosition(400, 240);
		background.setRotation(90);
		this.addChild(background, 0);
		this.centerSprite = new MKSprite(mTextureManagerUtil.createTexture("images/ui/shop.png", null));
		centerSprite.setPosition(400, 240);

		this.addChild(centerSprite, 2);
	}

	public void initView() {
		// The last argument is the name of the method the button calls, so renaming closeButton,
		// dobuyButton or doRestore breaks its button.
		closeButton=(Button) Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_bt_del.png",null)), null, null, null, this, "closeButton").autoRelease();
		closeButton.setPosition(660f,410f);
		this.addChild(closeButton,7);

		buyButton = (Button) Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_shop_btn_buy.png",null))
				, null, Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_shop_btn_buy_h.png",null)), null, this, "dobuyButton").autoRelease();
		buyButton.setPosition(600f, 130f);
		this.addChild(buyButton,7);

		mBtnRestore = (Button) Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_bt_restore.png",null))
				, null, null, null, this, "doRestore").autoRelease();
		mBtnRestore.setPosition(400,  95);
		this.addChild(mBtnRestore,7);

		//如果商品都免费了，把商店的按钮都去掉
		if(InAppBilling.getCategory("symbol").isAllFree())
		{
			buyButton.setEnabled(false);
		}
	}

	public void closeButton()
	{
		// Needs resume to have run first, because back is only created there.
		runAction(back);
	}

	public void dobuyButton()
	{
		// Always buys item 0, using the inherited onItemClick handler with no button.
		super.onItemClick(0, null);
	}

	// 恢复购买
	public void doRestore()
	{
		// Without network, only a dialog is shown and the restore flags stay unchanged.
		if(Utils.checkNetwork(context)){
			// Blocks repeated restores. On platform 32 the flag stays set for the life of this
			// layer. On platform 33 it is cleared at once, so the button works again.
			if (!isRestoreClicked) {
				isRestoreClicked = true;
				// Also sets the shared flag on BaseHomeLayer, which other layers can read.
				BaseHomeLayer.isRestoreClicked=true;
				if(BaseApplication.PLATFORM==32){
					InAppBilling.getInstance().restore(false);
				}else if(BaseApplication.PLATFORM==33){
					InAppBilling.getInstance().restore(false);

					isRestoreClicked = false;
				}
			}
		}else {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,context.getString(R.string.str_networkclose));
			d.addButton(btnOk, labelOk, null);
			d.show(true);
		}
	}

	@Override//购买 包 后的回调
	public void IAB_Succeeded() {
		// Shows or removes the banner depending on whether ads are still due after the purchase.
		if(InAppBilling.isShowADs()){
			BannerAds.getInstance(context).show();
		}else {
			BannerAds.getInstance(context).remove();
		}
		//如果商品都免费了，把商店的按钮都去掉
		if(InAppBilling.getCategory("symbol").isAllFree())
		{
			buyButton.setEnabled(false);
		}
	}

	@Override
	public void initNecessaryInfo() {
		//获取xml包描述
		packagePurchaseInfo = Director.getInstance().getContext().getResources()
				.getStringArray(R.array.DescribeInfo);
		showPackageNames = Director.getInstance().getContext().getResources()
				.getStringArray(R.array.showPacakgeNames);
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		super.onItemClick(position, convertView);
	}



	@Override
	public void resume(boolean is) {
		super.resume(is);
		// Rebuilt on every resume. The layer moves down from y 480 to y 0 in 0.7s, however often
		// it is resumed. back is the reverse.
		move = MoveTo.make(0.7f, getPositionX(), 480, getPositionX(), 0);
		back = move.reverse();
		back.setCallback(new AnimationBack() {
			@Override
			public void onStop(int tag) {
				if(!InAppBilling.isShowADs())
				BannerAds.getInstance(context).remove();
				ShopLayer.this.getParent().removeChild(ShopLayer.this, false);
				homelayer.setEnabled(true);
			}
		});
		runAction(move);
	}
	
	@Override
	public boolean onBack() {
		return super.onBack();
	}
}
