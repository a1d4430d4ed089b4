// Replacement for the maker's framework (own code, written from its callers): the nodes that move
// up by the banner's height.
package com.make.framework.Ad;

import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.Node;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Nodes that move up by the banner's height. Each node keeps the y it had when registered, and an
 * update puts it at that y plus BaseApplication.AD_HEIGHT.
 */
public class AdSpritePositionManager {

	private static AdSpritePositionManager instance = new AdSpritePositionManager();

	private Map<Node, Float> baseY = new LinkedHashMap<Node, Float>();

	private AdSpritePositionManager() {
	}

	public static AdSpritePositionManager getInstance() {
		return instance;
	}

	public void addAdSprite(Node node) {
		if (!baseY.containsKey(node)) {
			baseY.put(node, node.getPositionY());
		}
	}

	public void removAdSprite(Node node) {
		baseY.remove(node);
	}

	public void updateAdSpritePosition() {
		for (Map.Entry<Node, Float> e : baseY.entrySet()) {
			Node node = e.getKey();
			node.setPosition(node.getPositionX(), e.getValue() + BaseApplication.AD_HEIGHT);
		}
	}
}
