// Stand-in for the studio framework's favourite pop-up: the picture at the first point, sized to the image size,
// and the share, album and delete buttons at the other three; a tap beside them closes it.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;

public class PopLayer extends BaseLayer {
	public interface PopLayerClose {
		void coloseStype(String type);
	}

	private static final String[] ACTIONS = { "popShare", "popAlbum", "popDelete" };
	private final BaseFavoriteLayer layer;
	private final Sprite picture;
	private PopLayerClose plc;
	private float imageWidth, imageHeight;

	public PopLayer(BaseFavoriteLayer layer, String[] btnPaths, float[] pointX, float[] pointY, WYColor4B color) {
		super(color);
		this.layer = layer;
		picture = Sprite.make(null);
		picture.setPosition(pointX[0], pointY[0]);
		addChild(picture);
		for (int i = 0; i < btnPaths.length; i++) {
			Button button = Button.make(Sprite.make(mTextureManagerUtil.createTexture(btnPaths[i], null)), null, null, null, layer, ACTIONS[i]);
			button.setAnchor(0, 0);
			button.setPosition(pointX[i + 1], pointY[i + 1]);
			addChild(button, 1);
		}
		setTouchEnabled(true);
	}

	public void setPlc(PopLayerClose plc) {
		this.plc = plc;
	}

	public void setImageSize(float width, float height) {
		imageWidth = width;
		imageHeight = height;
	}

	public Sprite getPicture() {
		return picture;
	}

	public void show(Texture2D texture) {
		picture.setTexture(texture);
		picture.setScale(Math.min(imageWidth / texture.getWidth(), imageHeight / texture.getHeight()));
		setVisible(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event);
		for (Node child : getChildren())
			if (child.hitTest(point))
				return true;
		layer.closePop();
		if (plc != null)
			plc.coloseStype("close");
		return true;
	}
}
