/*
 * Home scene whose createDialog builds the exit confirmation dialog for type 1, with an OK button
 * routed to btnOkClick and a cancel button with no action.
 */
package com.welvevel.android_make_fortunecookie_layer;

import com.welvevel.android_make_fortunecookie.R;
import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.HomeScene;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.utils.TargetSelector;

public class MyHomeScene extends HomeScene {

	public MyHomeScene(BaseLayer layer) {
		super(layer);

	}

	private String content;

	@Override
	public Dialog createDialog(int type) {
		switch (type) {
		case 1:
			content = context.getString(R.string.exit_message);
			dialog = MKDialogFactory.getInstance().createDialog(
					context.getString(R.string.exit_title), "\n" + content);
			// The OK selector passes the dialog itself to btnOkClick(Object); the cancel button
			// gets no selector.
			dialog.addTwoColumnsButton(btnOk, labelOk, new TargetSelector(this, "btnOkClick(Object)", new Object[] { dialog }), btnCancel, labelCancel, null);
			break;
		default:
			break;
		}
		// For any type other than 1, the dialog field is returned unchanged.
		return dialog;

	}

}
