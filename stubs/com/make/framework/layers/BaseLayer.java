// Stand-in for the studio framework's layer: the context, texture manager, audio and dialog buttons every layer
// uses, the restart and reset dialogs, and the hooks called when a layer is shown, covered, uncovered or removed.
package com.make.framework.layers;

import android.content.Context;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.AndroidAudio;
import com.make.framework.scene.GameScene;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

public class BaseLayer extends Layer {
	protected Context context = Director.getInstance().getContext();
	protected TextureManagerUtil mTextureManagerUtil = new TextureManagerUtil();
	protected AndroidAudio mAudio = AndroidAudio.getInstance(context);
	protected Button btnOk = MKDialogFactory.getInstance().createButton(), btnCancel = MKDialogFactory.getInstance().createButton();
	protected Label labelOk = MKDialogFactory.getInstance().createLabel(context, "alert_dialog_yes"),
			labelCancel = MKDialogFactory.getInstance().createLabel(context, "alert_dialog_no");
	protected GameScene gameScene;
	protected WYColor4B color;
	private int dialogType;

	public BaseLayer() {
	}

	public BaseLayer(WYColor4B color) {
		this.color = color;
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	/** OK and cancel; OK of type 1 returns to the home screen, of type 2 calls reset(). */
	public Dialog getDialog(String title, String text, int type) {
		dialogType = type;
		Dialog dialog = MKDialogFactory.getInstance().createDialog(title, text);
		dialog.addTwoColumnsButton(btnOk, labelOk, new TargetSelector(this, "btnOkClick_new(Object)", new Object[] { dialog }),
				btnCancel, labelCancel, null);
		return dialog;
	}

	public void btnOkClick_new(Object dialog) {
		((Dialog) dialog).dismiss(true);
		if (dialogType == 1)
			BaseActivity.backToHome();
		else if (dialogType == 2)
			reset();
	}

	public void reset() {
	}

	public void resume(boolean fromActivity) {
	}

	public void pause() {
	}

	public boolean onBack() {
		return false;
	}

	public void onReAdd() {
	}

	public void onRemoved() {
	}

	protected void destory() {
	}

	/** Removed from its scene for good: onRemoved, then destory. */
	public void remove() {
		onRemoved();
		destory();
	}
}
