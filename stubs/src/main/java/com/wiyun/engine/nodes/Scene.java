// Stand-in for WiEngine's Scene (the renderer is not rebuilt here): the root of what Director
// runs; it gets the Back key first.
package com.wiyun.engine.nodes;

public class Scene extends Layer {
}
