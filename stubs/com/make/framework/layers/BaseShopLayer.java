// Stand-in for the studio framework's shop layer: buys a package through InAppBilling and hears of purchases.
package com.make.framework.layers;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.scene.ShopScene;
import com.wiyun.engine.nodes.Button;

public abstract class BaseShopLayer extends BaseLayer implements InAppBilling.Listener {
	protected String[] packagePurchaseInfo, showPackageNames;

	public BaseShopLayer() {
		initNecessaryInfo();
	}

	public abstract void initNecessaryInfo();

	public abstract void IAB_Succeeded();

	public void onItemClick(int position, Button convertView) {
		InAppBilling.getInstance().purchase(showPackageNames[position]);
	}

	@Override
	public void onPurchaseSucceeded(String packageName) {
		IAB_Succeeded();
	}

	@Override
	public void resume(boolean fromActivity) {
		InAppBilling.getInstance().setListener(this);
	}

	/** In a shop scene of its own, back leaves that scene. */
	@Override
	public boolean onBack() {
		if (!(getParent() instanceof ShopScene))
			return false;
		BaseActivity.leaveTopScene();
		return true;
	}
}
