// Stand-in for WiEngine's Sprite (the renderer is not rebuilt here): a node that shows a texture
// and takes its content size from it.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {

	private Texture2D texture;

	public Sprite(Texture2D tex) {
		setTexture(tex);
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
	}

	public static Sprite from(int pointer) {
		return (Sprite) Node.from(pointer);
	}

	public void setTexture(Texture2D tex) {
		texture = tex;
		if (tex != null) {
			setContentSize(tex.getWidth(), tex.getHeight());
		}
	}

	public Texture2D getTexture() {
		return texture;
	}
}
