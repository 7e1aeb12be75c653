// Stand-in for the engine's texture: reads the asset's size from its PNG header; draws nothing.
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D extends BaseWYObject {
	private final String path;
	private final int width, height;
	private boolean released;

	private Texture2D(String path, int width, int height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public static Texture2D make(String path) {
		try (InputStream in = Director.getInstance().getContext().getAssets().open(path)) {
			DataInputStream data = new DataInputStream(in);
			data.skipBytes(16);
			return new Texture2D(path, data.readInt(), data.readInt());
		} catch (IOException e) {
			throw new IllegalArgumentException("missing texture asset: " + path, e);
		}
	}

	/** A texture of a picture file, sized by its decoded bounds. */
	public static Texture2D makeFile(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0)
			throw new IllegalArgumentException("not a picture: " + path);
		return new Texture2D(path, bounds.outWidth, bounds.outHeight);
	}

	public String getPath() {
		return path;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Only sets a flag in this stub; the engine's release frees the texture it holds.
	 */
	public void release() {
		released = true;
	}

}
