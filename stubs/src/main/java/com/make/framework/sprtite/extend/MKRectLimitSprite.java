// Replacement for the maker's framework (own code, written from its callers): a sprite dragged by
// touch within a rect of its parent. With isTarget, the rect is where it must be dropped: a
// release with its position inside calls onClickUpSprite, elsewhere it goes back to its saved
// position and calls bounceBack. Without, it is kept inside the rect while dragged and every
// release calls onClickUpSprite. A null rect limits nothing.
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class MKRectLimitSprite extends MKSprite {

	public interface BounceSpriteListener {
		void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event);
	}

	private WYRect rect;
	private boolean isTarget;
	private BounceSpriteListener bounceListener;
	private EatSpriteInfo esinfo;

	public MKRectLimitSprite(Texture2D tex, WYRect rect, boolean isTarget) {
		super(tex);
		this.rect = rect;
		this.isTarget = isTarget;
	}

	public void setBounceSpriteListener(BounceSpriteListener listener) {
		bounceListener = listener;
	}

	@Override
	protected boolean isDraggable() {
		return true;
	}

	@Override
	protected void moveTo(float x, float y) {
		if (!isTarget && rect != null) {
			x = Math.max(rect.x, Math.min(x, rect.x + rect.width));
			y = Math.max(rect.y, Math.min(y, rect.y + rect.height));
		}
		super.moveTo(x, y);
	}

	@Override
	protected void release(MotionEvent event) {
		if (!isTarget
				|| rect != null && rect.containsPoint(WYPoint.make(getPositionX(), getPositionY()))) {
			super.release(event);
			return;
		}
		backToSavedPosition();
		if (bounceListener != null) {
			bounceListener.bounceBack(this, getTag(), event);
		}
	}

	/** The sprite goes on to the eat layer as it is when that layer is built. */
	public void setSpriteToEat(BaseLayer layer) {
		esinfo = new EatSpriteInfo(this);
	}

	public EatSpriteInfo getEsinfo() {
		return esinfo;
	}
}
