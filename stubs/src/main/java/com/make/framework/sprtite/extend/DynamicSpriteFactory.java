// Replacement for the maker's framework (own code, written from its callers): the maker's factory
// reloads dynamic sprites' textures when the GL context comes back; those textures are the
// renderer's, so there is nothing to reload here.
package com.make.framework.sprtite.extend;

public class DynamicSpriteFactory {

	private static final DynamicSpriteFactory instance = new DynamicSpriteFactory();

	public static DynamicSpriteFactory getInstance() {
		return instance;
	}

	public void resume() {
	}
}
