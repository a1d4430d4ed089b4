// Stand-in for WiEngine's Animation: frames shown one after another at a fixed delay.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Animation {

	private int id;
	private float delay;
	private Texture2D[] frames;

	public Animation(int id, float delay, Texture2D... frames) {
		this.id = id;
		this.delay = delay;
		this.frames = frames;
	}

	public float getDelay() {
		return delay;
	}

	public Texture2D[] getFrames() {
		return frames;
	}
}
