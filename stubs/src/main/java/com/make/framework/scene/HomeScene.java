// Replacement for the maker's framework (own code, written from its callers): the scene of the
// home layer.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

public class HomeScene extends BaseScene {

	public HomeScene(BaseLayer layer) {
		super(layer);
	}
}
