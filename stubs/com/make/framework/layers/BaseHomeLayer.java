// Stand-in for the studio framework's home layer: loads each category's item icons in the background, builds the
// home screen from spritePath, spriteX and spriteY in uiLayer (hidden until the game shows it).
package com.make.framework.layers;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public abstract class BaseHomeLayer extends BaseLayer {
	public static boolean isRestoreClicked;
	private static final String[] SELECTORS = { null, "onRestoreClicked", "onShopClicked", "onFavoriteClicked",
			"onMoreGameClicked", "onStartClicked" };
	protected String[] mCategoriesNames = InAppBilling.getCategoryNames();
	protected int endCount;
	protected String[] spritePath;
	protected int[] spriteX, spriteY;
	protected BaseLayer uiLayer = new BaseLayer();

	public BaseHomeLayer() {
		uiLayer.setVisible(false);
		addChild(uiLayer, 2);
		makeHomeLayer();
		for (int i = 0; i < spritePath.length; i++) {
			if (spritePath[i].isEmpty())
				continue;
			Sprite sprite = Sprite.make(mTextureManagerUtil.createTexture(spritePath[i], null));
			if (i == 0) {
				sprite.setAnchor(0, 0);
				sprite.setPosition(spriteX[i], spriteY[i]);
				uiLayer.addChild(sprite, -1);
			} else {
				Button button = Button.make(sprite, null, null, null, this, SELECTORS[i]);
				button.setPosition(spriteX[i], spriteY[i]);
				uiLayer.addChild(button, 1);
			}
		}
	}

	/** Loads one category's icons off the main thread and counts down to completeLoad() back on it. */
	public class GetIconTexThread implements AsyncTaskFactory.Task, AsyncTaskFactory.Callback {
		private final String name;

		public GetIconTexThread(int index, String name) {
			this.name = name;
		}

		@Override
		public Object doInBackground() {
			ArrayList<Texture2D> icons = new ArrayList<Texture2D>();
			for (int i = 0; i < InAppBilling.getCategory(name).size(); i++)
				icons.add(Texture2D.make(BaseApplication.IMAGE_PATH + name + "/" + name + i + ".png"));
			return icons;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onPostExecute(Object result) {
			BaseApplication.type_icons.put(name, (ArrayList<Texture2D>) result);
			if (--endCount == 0)
				completeLoad();
		}
	}

	public abstract void makeHomeLayer();

	public abstract void completeLoad();

	public abstract void onStartClicked();

	public abstract void onShopClicked();

	public abstract void onFavoriteClicked();

	public abstract void onMoreGameClicked();

	public void onRestoreClicked() {
		((BaseActivity) context).doRestore();
	}

	public void setVoice(boolean play) {
	}
}
