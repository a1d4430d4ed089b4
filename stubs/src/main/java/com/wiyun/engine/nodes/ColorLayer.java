// Stand-in for WiEngine's ColorLayer (the renderer is not rebuilt here): a layer whose fill colour
// is the renderer's.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {

	public ColorLayer(WYColor4B color) {
	}
}
