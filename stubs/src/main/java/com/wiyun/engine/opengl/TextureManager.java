// Stand-in for WiEngine's TextureManager (the renderer is not rebuilt here): no texture is
// uploaded, so removing one releases nothing.
package com.wiyun.engine.opengl;

public class TextureManager {

	private static final TextureManager instance = new TextureManager();

	public static TextureManager getInstance() {
		return instance;
	}

	public void removeTexture(Texture2D tex, boolean cleanup) {
	}
}
