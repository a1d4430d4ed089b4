// Replacement for the maker's framework (own code, written from its callers): a decoration that
// the eat layer shows, with the texture and position its sprite has when the eat layer is built.
package com.make.framework.sprtite.extend;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class EatSpriteInfo {

	private Sprite sprite;

	public EatSpriteInfo(Sprite sprite) {
		this.sprite = sprite;
	}

	public Texture2D getTex_eat() {
		return sprite.getTexture();
	}

	public float getX() {
		return sprite.getPositionX();
	}

	public float getY() {
		return sprite.getPositionY();
	}
}
