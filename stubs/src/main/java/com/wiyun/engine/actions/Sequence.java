// Stand-in for WiEngine's Sequence: runs its actions one after another on the same node.
package com.wiyun.engine.actions;

public class Sequence extends Action {

	private Action[] actions;
	private int index;

	public static Sequence make(Action... actions) {
		Sequence s = new Sequence();
		s.actions = actions;
		return s;
	}

	@Override
	public Action copy() {
		Action[] copies = new Action[actions.length];
		for (int i = 0; i < actions.length; i++) {
			copies[i] = actions[i].copy();
		}
		return make(copies);
	}

	@Override
	protected void begin() {
		index = 0;
		runCurrent();
	}

	private void runCurrent() {
		if (index >= actions.length) {
			done();
			return;
		}
		actions[index].onDone = new Runnable() {
			@Override
			public void run() {
				index++;
				runCurrent();
			}
		};
		actions[index].start(target);
	}

	@Override
	public void stop() {
		if (index < actions.length) {
			actions[index].stop();
		}
	}

	@Override
	public void pause() {
		if (index < actions.length) {
			actions[index].pause();
		}
	}

	@Override
	public void resume() {
		if (index < actions.length) {
			actions[index].resume();
		}
	}
}
