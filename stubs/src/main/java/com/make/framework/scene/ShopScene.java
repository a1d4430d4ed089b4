// Replacement for the maker's framework (own code, written from its callers): the scene of the
// shop layer.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

public class ShopScene extends BaseScene {

	public ShopScene(BaseLayer layer) {
		super(layer);
	}
}
