// Stand-in for WiEngine's point type (the engine is not rebuilt here).
package com.wiyun.engine.types;

public class WYPoint {

	public float x;
	public float y;

	public static WYPoint make(float x, float y) {
		WYPoint p = new WYPoint();
		p.x = x;
		p.y = y;
		return p;
	}
}
