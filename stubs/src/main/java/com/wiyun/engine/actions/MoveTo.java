// Stand-in for WiEngine's MoveTo: the node ends at the target position when the time is up.
package com.wiyun.engine.actions;

public class MoveTo extends Action {

	private float duration, startX, startY, endX, endY;

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		MoveTo a = new MoveTo();
		a.duration = duration;
		a.startX = startX;
		a.startY = startY;
		a.endX = endX;
		a.endY = endY;
		return a;
	}

	@Override
	public Action copy() {
		return make(duration, startX, startY, endX, endY);
	}

	@Override
	protected void begin() {
		target.setPosition(startX, startY);
		after(duration, new Runnable() {
			@Override
			public void run() {
				target.setPosition(endX, endY);
				done();
			}
		});
	}
}
