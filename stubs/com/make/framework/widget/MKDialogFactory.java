// Stand-in for the studio framework's dialog factory: engine dialogs on the configured background.
package com.make.framework.widget;

import com.wiyun.engine.dialog.Dialog;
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

	public Dialog createDialog(String title, String message) {
		Dialog dialog = Dialog.make();
		if (bgPath != null)
			dialog.setBackground(Sprite.make(Texture2D.make(bgPath)));
		dialog.setTitle(title);
		dialog.setMessage(message);
		return dialog;
	}
}
