// Replacement for the maker's framework (own code, written from its callers): the scene where the
// cake is made, decorated and eaten, one layer over another.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

public class GameScene extends BaseScene {

	public GameScene(BaseLayer layer) {
		super(layer);
	}

	/** Shows layer over the current one, which is removed or kept hidden below it. */
	public void addLayer(BaseLayer layer, boolean removeCurrent) {
		BaseLayer current = getTopLayer();
		current.pause();
		if (removeCurrent) {
			layers.remove(current);
			removeChild(current, true);
			current.onRemoved();
		} else {
			current.setVisible(false);
		}
		layers.add(layer);
		addChild(layer);
		layer.resume(true);
	}

	/** Leaves the top layer for the one below it. */
	public void preLayer() {
		BaseLayer top = getTopLayer();
		layers.remove(top);
		removeChild(top, true);
		top.onRemoved();
		BaseLayer below = getTopLayer();
		below.setVisible(true);
		below.resume(false);
	}
}
