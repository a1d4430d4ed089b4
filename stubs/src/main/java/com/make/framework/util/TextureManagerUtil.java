// Replacement for the maker's framework (own code, written from its callers): makes textures from
// assets and keeps them in the caller's list, so a layer can release them together.
package com.make.framework.util;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

public class TextureManagerUtil {

	private static final TextureManagerUtil instance = new TextureManagerUtil();

	public static TextureManagerUtil getInstance() {
		return instance;
	}

	/** A texture from the asset, added to cache unless cache is null. */
	public Texture2D createTexture(String path, ArrayList<Texture2D> cache) {
		Texture2D tex = Texture2D.make(path);
		if (cache != null) {
			cache.add(tex);
		}
		return tex;
	}

	/** Releases every texture in cache and empties it. */
	public void recycle(ArrayList<Texture2D> cache, boolean cleanup) {
		for (Texture2D tex : cache) {
			removeTexture(tex, cleanup);
		}
		cache.clear();
	}

	public void removeTexture(Texture2D tex, boolean cleanup) {
		TextureManager.getInstance().removeTexture(tex, cleanup);
	}
}
