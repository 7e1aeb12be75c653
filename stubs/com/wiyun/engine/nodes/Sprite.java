// Stand-in for the engine's sprite: a node sized by its texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D texture;

	protected Sprite(Texture2D texture) {
		setTexture(texture);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite from_3(int pointer) {
		return (Sprite) BaseWYObject.find(pointer);
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		if (texture != null)
			setContentSize(texture.getWidth(), texture.getHeight());
	}

	public Texture2D getTexture() {
		return texture;
	}

	@Override
	protected String describe() {
		return super.describe() + " " + (texture == null ? "(no texture)" : texture.getPath());
	}
}
