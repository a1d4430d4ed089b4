// Stand-in for WiEngine's Node (the engine and its renderer are not rebuilt here): a plain scene
// graph with no drawing. Children are kept in z order, positions are in the parent's space with
// the origin at its bottom-left corner, and touches reach the node through Director.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Node {

	private static final HashMap<Integer, WeakReference<Node>> pointers = new HashMap<Integer, WeakReference<Node>>();
	private static int nextPointer = 1;

	private final int pointer;
	private Node parent;
	private final ArrayList<Node> children = new ArrayList<Node>();
	private final ArrayList<Action> actions = new ArrayList<Action>();
	private int zOrder;
	private int tag = -1;
	private float x, y;
	private float anchorX = 0.5f, anchorY = 0.5f;
	private boolean relativeAnchorPoint = true;
	private float scale = 1;
	private float width, height;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean touchEnabled;
	private int touchPriority;

	public Node() {
		synchronized (pointers) {
			pointer = nextPointer++;
			pointers.put(pointer, new WeakReference<Node>(this));
		}
	}

	/**
	 * The pointer is a counter given out by the constructor, not an engine address as in WiEngine.
	 * A node that has been garbage-collected gives null.
	 */
	public static Node from(int pointer) {
		synchronized (pointers) {
			WeakReference<Node> ref = pointers.get(pointer);
			return ref == null ? null : ref.get();
		}
	}

	public int getPointer() {
		return pointer;
	}

	/**
	 * Does nothing and returns the node. In WiEngine this marks the native node for automatic
	 * release, but this stub has no native object.
	 */
	public Node autoRelease() {
		return this;
	}

	/************************** tree **************************/

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	/** A node that already has a parent stays where it is. */
	public void addChild(Node child, int z, int tag) {
		if (child.parent != null) {
			return;
		}
		child.tag = tag;
		child.parent = this;
		insert(child, z);
	}

	private void insert(Node child, int z) {
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) {
			i--;
		}
		children.add(i, child);
	}

	public void reorderChild(Node child, int z) {
		if (children.remove(child)) {
			insert(child, z);
		}
	}

	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup) {
				child.cleanup();
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children)) {
			removeChild(child, cleanup);
		}
	}

	private void cleanup() {
		// Only actions are stopped. A callback posted by scheduleOnce still runs after the node is
		// removed.
		stopAllActions();
		for (Node child : children) {
			child.cleanup();
		}
	}

	public Node getChild(int tag) {
		for (Node child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public int getChildCount() {
		return children.size();
	}

	public Node getParent() {
		return parent;
	}

	public int getZOrder() {
		return zOrder;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/************************** geometry **************************/

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchorPoint = relative;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	private float originX() {
		return relativeAnchorPoint ? x - anchorX * getWidth() * scale : x;
	}

	private float originY() {
		return relativeAnchorPoint ? y - anchorY * getHeight() * scale : y;
	}

	public WYRect getBoundingBoxRelativeToParent() {
		return WYRect.make(originX(), originY(), getWidth() * scale, getHeight() * scale);
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		WYPoint a = nodeToWorldSpace(0, 0);
		WYPoint b = nodeToWorldSpace(getWidth(), getHeight());
		return WYRect.make(a.x, a.y, b.x - a.x, b.y - a.y);
	}

	public WYPoint nodeToWorldSpace(float lx, float ly) {
		float px = originX() + lx * scale;
		float py = originY() + ly * scale;
		return parent == null ? WYPoint.make(px, py) : parent.nodeToWorldSpace(px, py);
	}

	public WYPoint worldToNodeSpace(float wx, float wy) {
		WYPoint p = parent == null ? WYPoint.make(wx, wy) : parent.worldToNodeSpace(wx, wy);
		return WYPoint.make((p.x - originX()) / scale, (p.y - originY()) / scale);
	}

	/** Whether a point of the world, in GL coordinates, falls on this node. */
	public boolean hitTest(WYPoint world) {
		WYPoint p = worldToNodeSpace(world.x, world.y);
		return p.x >= 0 && p.y >= 0 && p.x <= getWidth() && p.y <= getHeight();
	}

	/************************** state **************************/

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	/************************** actions **************************/

	public void runAction(Action action) {
		actions.add(action);
		action.start(this);
	}

	/** Called by an action that has ended by itself. */
	public void actionDone(Action action) {
		actions.remove(action);
	}

	public void stopAllActions() {
		for (Action a : new ArrayList<Action>(actions)) {
			a.stop();
		}
		actions.clear();
	}

	public void pauseAllActions() {
		for (Action a : new ArrayList<Action>(actions)) {
			a.pause();
		}
	}

	public void resumeAllActions() {
		for (Action a : new ArrayList<Action>(actions)) {
			a.resume();
		}
	}

	public void scheduleOnce(final TargetSelector selector, float delay) {
		// Unlike the engine's scheduler, this post is not tied to the node: pausing the node, or
		// removing it with cleanup, neither pauses nor cancels the callback.
		Director.getInstance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				selector.invoke();
			}
		}, (long) (delay * 1000));
	}

	/************************** input **************************/

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}
}
