// Stand-in for WiEngine's ColorLayer (the renderer is not rebuilt here): a layer that keeps its
// fill colour.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {

	private WYColor4B color;

	public ColorLayer() {
		this(new WYColor4B(0, 0, 0, 0));
	}

	public ColorLayer(WYColor4B color) {
		this.color = color;
	}

	public WYColor4B getColor() {
		return color;
	}
}
