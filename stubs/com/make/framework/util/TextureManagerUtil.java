// Stand-in for the studio framework's texture manager: makes textures and frees those recorded in a list.
package com.make.framework.util;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class TextureManagerUtil {
	public Texture2D createTexture(String path, ArrayList<Texture2D> list) {
		Texture2D texture = Texture2D.make(path);
		if (list != null)
			list.add(texture);
		return texture;
	}

	public void recycle(ArrayList<Texture2D> list, boolean all) {
		if (list == null)
			return;
		for (Texture2D texture : list)
			texture.release();
		list.clear();
	}
}
