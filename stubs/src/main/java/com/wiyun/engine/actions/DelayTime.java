// Stand-in for WiEngine's DelayTime: an action that only waits.
package com.wiyun.engine.actions;

public class DelayTime extends Action {

	protected float duration;

	public static DelayTime make(float duration) {
		DelayTime a = new DelayTime();
		a.duration = duration;
		return a;
	}

	@Override
	public Action copy() {
		return make(duration);
	}

	@Override
	protected void begin() {
		after(duration, new Runnable() {
			@Override
			public void run() {
				done();
			}
		});
	}
}
