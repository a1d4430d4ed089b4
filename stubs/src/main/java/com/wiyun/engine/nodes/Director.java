// Stand-in for WiEngine's Director (the engine and its renderer are not rebuilt here): runs a
// stack of scenes, converts view coordinates to the base size with the origin at the bottom-left,
// and hands touches and keys from the engine's view to the running scene. There is no drawing: a
// screenshot is a blank bitmap of the base size.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Director {

	private static final Director instance = new Director();

	private Context context;
	private View view;
	private Handler handler;
	private int baseWidth = 800, baseHeight = 480;
	private final ArrayList<Scene> scenes = new ArrayList<Scene>();
	private Node touchTarget;

	public static Director getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	/** Runs the task on the engine's thread: here the main looper. */
	public void runOnGLThread(Runnable task) {
		getHandler().post(task);
	}

	/** The view that shows the engine; touches are converted from its size. */
	public void setGLView(View view) {
		this.view = view;
	}

	public void setBaseSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
	}

	public int getBaseWidth() {
		return baseWidth;
	}

	public int getBaseHeight() {
		return baseHeight;
	}

	/************************** scenes **************************/

	public void runWithScene(Scene scene) {
		scenes.clear();
		scenes.add(scene);
	}

	public void pushScene(Scene scene) {
		scenes.add(scene);
	}

	public void popScene() {
		if (scenes.size() > 1) {
			scenes.remove(scenes.size() - 1);
		}
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void pause() {
		setActionsPaused(getRunningScene(), true);
	}

	public void resume() {
		setActionsPaused(getRunningScene(), false);
	}

	private void setActionsPaused(Node node, boolean paused) {
		if (node == null) {
			return;
		}
		if (paused) {
			node.pauseAllActions();
		} else {
			node.resumeAllActions();
		}
		for (Node child : node.getChildren()) {
			setActionsPaused(child, paused);
		}
	}

	public Bitmap makeScreenshot() {
		return Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
	}

	/************************** input **************************/

	public WYPoint convertToGL(float x, float y) {
		float w = view == null || view.getWidth() == 0 ? baseWidth : view.getWidth();
		float h = view == null || view.getHeight() == 0 ? baseHeight : view.getHeight();
		return WYPoint.make(x * baseWidth / w, (h - y) * baseHeight / h);
	}

	/**
	 * An open dialog takes the touch first, else the touch-enabled nodes of the running scene by
	 * touch priority, then from the top down. The first whose wyTouchesBegan returns true gets the
	 * rest of the touch.
	 */
	public boolean dispatchTouch(MotionEvent event) {
		Scene scene = getRunningScene();
		if (scene == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchTarget = null;
			Node root = scene;
			for (Node child : scene.getChildren()) {
				if (child instanceof Dialog && child.isVisible()) {
					root = child;
				}
			}
			ArrayList<Node> handlers = new ArrayList<Node>();
			collectTouchable(root, handlers);
			Collections.reverse(handlers);
			Collections.sort(handlers, new Comparator<Node>() {
				@Override
				public int compare(Node a, Node b) {
					return Integer.compare(b.getTouchPriority(), a.getTouchPriority());
				}
			});
			for (Node n : handlers) {
				if (n.wyTouchesBegan(event)) {
					touchTarget = n;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchTarget != null) {
				touchTarget.wyTouchesMoved(event);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Node target = touchTarget;
			touchTarget = null;
			if (target != null) {
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					target.wyTouchesEnded(event);
				} else {
					target.wyTouchesCancelled(event);
				}
			}
			break;
		}
		return true;
	}

	/** Visible, enabled nodes in drawing order: children below zero, the node, the others. */
	private void collectTouchable(Node node, ArrayList<Node> out) {
		if (!node.isVisible() || !node.isEnabled()) {
			return;
		}
		boolean added = false;
		for (Node child : node.getChildren()) {
			if (!added && child.getZOrder() >= 0) {
				addIfTouchable(node, out);
				added = true;
			}
			collectTouchable(child, out);
		}
		if (!added) {
			addIfTouchable(node, out);
		}
	}

	private void addIfTouchable(Node node, ArrayList<Node> out) {
		if (node.isTouchEnabled()) {
			out.add(node);
		}
	}

	/** The Back key goes to the running scene; false leaves it unconsumed. */
	public boolean dispatchKeyDown(KeyEvent event) {
		Scene scene = getRunningScene();
		return scene != null && scene.wyKeyDown(event);
	}
}
