// Stand-in for the studio framework's home scene: back asks createDialog(1), whose OK ends the activity.
package com.make.framework.scene;

import android.app.Activity;

import com.make.framework.layers.BaseLayer;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class HomeScene extends BaseScene {
	protected Dialog dialog;
	protected Button btnOk = button(), btnCancel = button();
	protected Label labelOk = Label.make(string("alert_dialog_yes")), labelCancel = Label.make(string("alert_dialog_no"));

	public HomeScene(BaseLayer layer) {
		super(layer);
	}

	private static Button button() {
		return Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null, null, null);
	}

	private String string(String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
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
