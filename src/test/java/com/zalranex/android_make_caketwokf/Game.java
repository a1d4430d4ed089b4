package com.zalranex.android_make_caketwokf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.scene.BaseScene;
import com.make.framework.scene.GameScene;
import com.make.framework.layers.BaseLayer;
import com.zalranex.android_make_caketwokf.layer.DecorationLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Runs the game as a player would: touches on the engine's view, time passing on the main looper. */
public class Game {

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	private Game() {
		// The device plays every sound for 0.2 s; a looping one plays on until it is stopped (the
		// shadow's own looping schedules each next round twice, so the rounds double without end).
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(200, 0);
			info.events.clear();
			info.scheduleEventAtOffset(200, (player, shadow) -> {
				shadow.doStop();
				if (!player.isLooping()) {
					shadow.invokeCompletionListener();
				}
			});
			return info;
		});
		InAppBilling.getInstance().clearPurchasesForTest();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitFor(() -> top().getChildCount() > 0);
		idle(0);
	}

	/** Starts the game and waits until the home screen has loaded. */
	public static Game start() {
		return new Game();
	}

	public void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Lets real threads and the main looper run until the condition holds. */
	public void waitFor(java.util.function.BooleanSupplier condition) {
		long end = System.nanoTime() + 20_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public BaseLayer top() {
		return ((BaseScene) Director.getInstance().getRunningScene()).getTopLayer();
	}

	public View view() {
		return activity.mSurfaceview;
	}

	private void touch(int action, float x, float y) {
		View v = view();
		float w = v.getWidth() == 0 ? 800 : v.getWidth();
		float h = v.getHeight() == 0 ? 480 : v.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * w / 800, h - y * h / 480, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap at a point of the 800 x 480 screen, origin bottom-left. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(Node node) {
		WYRect r = node.getBoundingBoxRelativeToWorld();
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	/** Presses, moves in steps from one point to the other, and releases there. */
	public void drag(float x1, float y1, float x2, float y2, int steps) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void drag(Node node, float x2, float y2, int steps) {
		WYRect r = node.getBoundingBoxRelativeToWorld();
		drag(r.x + r.width / 2, r.y + r.height / 2, x2, y2, steps);
	}

	/** The first visible node under root showing the image: a sprite, or a button by its image. */
	public static Node find(Node root, String imagePath) {
		if (!root.isVisible()) {
			return null;
		}
		if (root instanceof Sprite && imagePath.equals(String.valueOf(((Sprite) root).getTexture()))) {
			return root instanceof Button || !(root.getParent() instanceof Button) ? root : root.getParent();
		}
		for (Node child : root.getChildren()) {
			Node found = find(child, imagePath);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public Node find(String imagePath) {
		return find(Director.getInstance().getRunningScene(), imagePath);
	}

	/** The dialog shown over the running scene, or null. */
	public Dialog dialog() {
		for (Node child : Director.getInstance().getRunningScene().getChildren()) {
			if (child instanceof Dialog) {
				return (Dialog) child;
			}
		}
		return null;
	}

	/** The ad banner that MainActivity added to its window. */
	public View banner() {
		android.view.ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof com.mopub.mobileads.MoPubView) {
				return content.getChildAt(i);
			}
		}
		throw new AssertionError("no banner");
	}

	/** The decoration layer on its game scene, shown as the game shows it after the last step. */
	public DecorationLayer decorate() {
		DecorationLayer layer = new DecorationLayer();
		GameScene scene = new GameScene(layer);
		layer.setGameScene(scene);
		BaseActivity.changeScene(scene);
		return layer;
	}
}
