// Replacement for the maker's framework (own code, written from its callers): a sprite that, once
// it has a touch listener, takes touches on it: a touch down calls onClickDownSprite, moves drag
// it and call onMoveSprite with the count of moves since it was made, and the release calls
// onClickUpSprite. Disabled or hidden sprites take no touch.
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

public class MKSprite extends Sprite {

	public interface OnMKSpriteTouchListener {
		void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event);

		void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event);

		void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event);
	}

	protected OnMKSpriteTouchListener listener;
	private float savedX, savedY;
	private boolean bringToFront = true;
	private boolean completeDown = true;
	private boolean touching;
	private int moveCount;
	private float offsetX, offsetY;

	public MKSprite(Texture2D tex) {
		super(tex);
		setTouchEnabled(true);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		this.listener = listener;
	}

	public void runActionForever(Action action) {
		runAction(RepeatForever.make(action));
	}

	public void runActionSeq(Action... actions) {
		runAction(Sequence.make(actions));
	}

	/** Removes every child with the tag. */
	public void removeChildren(int tag, boolean cleanup) {
		for (Node child : getChildren()) {
			if (child.getTag() == tag) {
				removeChild(child, cleanup);
			}
		}
	}

	/** Keeps the current position as the one to go back to. */
	public void savePosition() {
		savedX = getPositionX();
		savedY = getPositionY();
	}

	protected void backToSavedPosition() {
		setPosition(savedX, savedY);
	}

	/** Whether a touched sprite is drawn over its siblings; true by default. */
	public void setBringToFront(boolean bringToFront) {
		this.bringToFront = bringToFront;
	}

	/** Whether a touch down puts the sprite's centre under the finger; true by default. */
	public void setCompleteDown(boolean completeDown) {
		this.completeDown = completeDown;
	}

	protected boolean isDraggable() {
		return listener != null;
	}

	private WYPoint touchInParent(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		return getParent().worldToNodeSpace(p.x, p.y);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!isDraggable()
				|| !hitTest(Director.getInstance().convertToGL(event.getX(), event.getY()))) {
			return false;
		}
		touching = true;
		WYPoint p = touchInParent(event);
		offsetX = completeDown ? 0 : getPositionX() - p.x;
		offsetY = completeDown ? 0 : getPositionY() - p.y;
		moveTo(p.x + offsetX, p.y + offsetY);
		if (bringToFront) {
			int top = getZOrder();
			for (Node sibling : getParent().getChildren()) {
				if (sibling != this && sibling.getZOrder() >= top) {
					top = sibling.getZOrder() + 1;
				}
			}
			getParent().reorderChild(this, top);
		}
		if (listener != null) {
			listener.onClickDownSprite(this, getTag(), event);
		}
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!touching) {
			return false;
		}
		WYPoint p = touchInParent(event);
		moveTo(p.x + offsetX, p.y + offsetY);
		moveCount++;
		if (listener != null) {
			listener.onMoveSprite(this, getTag(), moveCount, event);
		}
		return true;
	}

	/** Ends the touch; a sprite that is not being touched ignores it. */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!touching) {
			return false;
		}
		touching = false;
		release(event);
		return true;
	}

	protected void moveTo(float x, float y) {
		setPosition(x, y);
	}

	protected void release(MotionEvent event) {
		if (listener != null) {
			listener.onClickUpSprite(this, getTag(), event);
		}
	}
}
