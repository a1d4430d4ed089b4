// Stand-in for WiEngine's RepeatForever: runs its action again each time it ends; it never stops
// by itself.
package com.wiyun.engine.actions;

public class RepeatForever extends Action {

	private Action action;
	private Action running;

	public static RepeatForever make(Action action) {
		RepeatForever r = new RepeatForever();
		r.action = action;
		return r;
	}

	@Override
	public Action copy() {
		return make(action.copy());
	}

	@Override
	protected void begin() {
		running = action.copy();
		running.onDone = new Runnable() {
			@Override
			public void run() {
				begin();
			}
		};
		running.start(target);
	}

	@Override
	public void stop() {
		running.stop();
	}

	@Override
	public void pause() {
		running.pause();
	}

	@Override
	public void resume() {
		running.resume();
	}
}
