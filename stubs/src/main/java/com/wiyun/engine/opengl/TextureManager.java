// Stand-in for WiEngine's TextureManager (the renderer is not rebuilt here): removing a texture
// only marks it released.
package com.wiyun.engine.opengl;

public class TextureManager {

	private static final TextureManager instance = new TextureManager();

	public static TextureManager getInstance() {
		return instance;
	}

	public void removeTexture(Texture2D tex, boolean cleanup) {
		if (tex != null) {
			tex.release();
		}
	}
}
