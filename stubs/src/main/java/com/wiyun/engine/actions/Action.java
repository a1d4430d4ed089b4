// Stand-in for WiEngine's actions (the engine is not rebuilt here): an action is timed on the
// Android main looper. onStart is called when it runs and onStop when it is done; the callback is
// read at that time, so one set after runAction still fires. A stopped action calls neither.
package com.wiyun.engine.actions;

import android.os.SystemClock;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public abstract class Action {

	public interface Callback {
		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float t);
	}

	private static int nextPointer = 1;

	private final int pointer = nextPointer++;
	private Callback callback;
	protected Node target;
	private Runnable next;
	private long due;
	private long remaining = -1;
	/** Run when the action is done, by the sequence or repeat that holds it. */
	Runnable onDone;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Action autoRelease() {
		return this;
	}

	public int getPointer() {
		return pointer;
	}

	public abstract Action copy();

	public void start(Node target) {
		this.target = target;
		if (callback != null) {
			callback.onStart(pointer);
		}
		begin();
	}

	/** Starts the timing once the action runs on its target. */
	protected abstract void begin();

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			Runnable r = next;
			next = null;
			r.run();
		}
	};

	/** Runs r after the given seconds, unless the action is stopped. */
	protected void after(float seconds, Runnable r) {
		long ms = (long) (seconds * 1000);
		next = r;
		due = SystemClock.uptimeMillis() + ms;
		Director.getInstance().getHandler().postDelayed(tick, ms);
	}

	protected void done() {
		target.actionDone(this);
		if (callback != null) {
			callback.onStop(pointer);
		}
		if (onDone != null) {
			onDone.run();
		}
	}

	public void stop() {
		Director.getInstance().getHandler().removeCallbacks(tick);
		next = null;
	}

	public void pause() {
		if (next != null && remaining < 0) {
			Director.getInstance().getHandler().removeCallbacks(tick);
			remaining = Math.max(0, due - SystemClock.uptimeMillis());
		}
	}

	public void resume() {
		if (next != null && remaining >= 0) {
			due = SystemClock.uptimeMillis() + remaining;
			Director.getInstance().getHandler().postDelayed(tick, remaining);
			remaining = -1;
		}
	}
}
