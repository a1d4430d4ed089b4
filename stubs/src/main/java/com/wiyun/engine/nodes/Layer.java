// Stand-in for WiEngine's Layer (the renderer is not rebuilt here): a node the size of the
// screen, placed by its bottom-left corner.
package com.wiyun.engine.nodes;

public class Layer extends Node {

	public Layer() {
		setRelativeAnchorPoint(false);
		setContentSize(Director.getInstance().getBaseWidth(), Director.getInstance().getBaseHeight());
	}
}
