// Replacement for the maker's framework (own code, written from its callers): a scene that holds a
// stack of layers; the top one gets the Back key.
package com.make.framework.scene;

import android.view.KeyEvent;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Scene;

import java.util.ArrayList;

public class BaseScene extends Scene {

	protected final ArrayList<BaseLayer> layers = new ArrayList<BaseLayer>();

	public BaseScene(BaseLayer layer) {
		layers.add(layer);
		addChild(layer);
	}

	public BaseLayer getTopLayer() {
		return layers.get(layers.size() - 1);
	}

	/** The scene is left: each layer is removed. */
	public void removeLayers() {
		for (BaseLayer layer : layers) {
			removeChild(layer, true);
			layer.onRemoved();
		}
		layers.clear();
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK && getTopLayer().onBack();
	}
}
