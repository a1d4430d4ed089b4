// Replacement for the maker's framework (own code, written from its callers): the scene of the
// favorite layer.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

public class FavoriteScene extends BaseScene {

	public FavoriteScene(BaseLayer layer) {
		super(layer);
	}
}
