// Stand-in for the studio framework's home scene: back asks createDialog(1), whose OK ends the activity.
package com.make.framework.scene;

import android.app.Activity;

import com.make.framework.layers.BaseLayer;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;

public class HomeScene extends BaseScene {
	protected Dialog dialog;
	protected Button btnOk = MKDialogFactory.getInstance().createButton(), btnCancel = MKDialogFactory.getInstance().createButton();
	protected Label labelOk = MKDialogFactory.getInstance().createLabel(context, "alert_dialog_yes"),
			labelCancel = MKDialogFactory.getInstance().createLabel(context, "alert_dialog_no");

	public HomeScene(BaseLayer layer) {
		super(layer);
	}

	public Dialog createDialog(int type) {
		return dialog;
	}

	public void btnOkClick(Object shown) {
		((Dialog) shown).dismiss(true);
		((Activity) context).finish();
	}

	@Override
	protected boolean onBackButton() {
		Dialog exit = createDialog(1);
		if (exit == null)
			return false;
		exit.show(true);
		return true;
	}
}
