// Stand-in for the studio framework's dialog factory: engine dialogs on the configured background.
package com.make.framework.widget;

import android.content.Context;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class MKDialogFactory {
	private static MKDialogFactory instance;
	public String bgPath, btnPath;

	public static synchronized MKDialogFactory getInstance() {
		if (instance == null)
			instance = new MKDialogFactory();
		return instance;
	}

	public void setBgPath(String path) {
		bgPath = path;
	}

	public void setBtnPath(String path) {
		btnPath = path;
	}

	/** A dialog button on the configured button picture. */
	public Button createButton() {
		return Button.make(Sprite.make(Texture2D.make(btnPath)), null, null, null);
	}

	/** A button label with a string of the game's resources, found by name. */
	public Label createLabel(Context context, String name) {
		return Label.make(context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName())));
	}

	public Dialog createDialog(String title, String message) {
		Dialog dialog = Dialog.make();
		if (bgPath != null)
			dialog.setBackground(Sprite.make(Texture2D.make(bgPath)));
		dialog.setTitle(title);
		dialog.setMessage(message);
		return dialog;
	}
}
