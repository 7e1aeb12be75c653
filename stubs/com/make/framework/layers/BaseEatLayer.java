// Stand-in for the studio framework's eat layer: the decorated food on eatSpriteLayer, a bite of eatShape where it
// is touched, the back and start-new buttons, and the screenshot saved to the gallery, to the favourites or shared.
package com.make.framework.layers;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;

import com.make.framework.util.Utils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseEatLayer extends BaseLayer {
	protected Sprite eatSprite;
	protected Texture2D eatShape;
	protected BaseLayer eatSpriteLayer = new BaseLayer(), bottomLayer = new BaseLayer();
	protected float[] btnsX, btnsY;
	protected String[] texturePaths;
	protected Button preLayer, startNew;
	protected Bitmap screenShotBitmap;
	private final Node foodParent;
	private final int foodZ, foodTag;

	public BaseEatLayer(Sprite eatSprite, Texture2D eatShape) {
		this.eatSprite = eatSprite;
		this.eatShape = eatShape;
		foodParent = eatSprite.getParent();
		foodZ = eatSprite.getZOrder();
		foodTag = eatSprite.getTag();
		if (foodParent != null)
			foodParent.removeChild(eatSprite, false);
		eatSpriteLayer.addChild(eatSprite);
		addChild(eatSpriteLayer, 1);
		addChild(bottomLayer, 2);
		initNecessaryInfo();
		preLayer = button(0, "preLayer");
		startNew = button(4, "startNewOne");
	}

	private Button button(int index, String selector) {
		if (texturePaths[index].isEmpty())
			return null;
		Button button = Button.make(Sprite.make(mTextureManagerUtil.createTexture(texturePaths[index], null)), null, null, null, this,
				selector);
		button.setPosition(btnsX[index], btnsY[index]);
		bottomLayer.addChild(button);
		return button;
	}

	public abstract void initNecessaryInfo();

	public abstract void startNewOne();

	public abstract void onShareClick();

	/** Reports a finished save (2: album, 3: favourite) or share (1). */
	public abstract void completeOperate(int operateType, boolean isSuccess);

	/** Back to the layer under this one, with the food given back as it was. */
	public void preLayer() {
		eatSpriteLayer.removeChild(eatSprite, false);
		if (foodParent != null)
			foodParent.addChild(eatSprite, foodZ, foodTag);
		gameScene.preLayer();
	}

	private boolean onFood(WYPoint point) {
		if (eatSprite.getChildren().isEmpty())
			return eatSprite.hitTest(point);
		for (Node part : eatSprite.getChildren())
			if (part.isVisible() && part.hitTest(point))
				return true;
		return false;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event);
		if (onFood(point)) {
			Sprite bite = Sprite.make(eatShape);
			bite.setPosition(point);
			eatSpriteLayer.addChild(bite, Integer.MAX_VALUE);
		}
		return false;
	}

	/** The stand-in renderer draws nothing, so the screenshot is a plain frame of the screen's size. */
	public void screenShot() {
		screenShotBitmap = Bitmap.createBitmap((int) getWidth(), (int) getHeight(), Bitmap.Config.ARGB_8888);
	}

	private File save(File dir) {
		screenShot();
		File file = new File(dir, "cookie_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!dir.isDirectory() || !screenShotBitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
				return null;
			return file;
		} catch (IOException e) {
			return null;
		}
	}

	public void onAlbumClick() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		completeOperate(2, save(dir) != null);
	}

	public void onFavoriteClick() {
		completeOperate(3, save(BaseFavoriteLayer.favoriteDir(context)) != null);
	}

	public void sharePicture(String subject, String text) {
		File file = save(context.getExternalCacheDir());
		if (file != null)
			Utils.sharePicture(context, file, subject, text);
		completeOperate(1, file != null);
	}
}
