// Replacement for the maker's framework (own code, written from its callers): one step of making
// the cake, shown by its operate layer. OperateEnd shows the Next button, which moves on.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.sprtite.extend.MKSprite;

public abstract class StepLayer extends BaseLayer implements MKSprite.OnMKSpriteTouchListener {

	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer mOperateParent) {
		this.mOperateParent = mOperateParent;
	}

	/** This step is done; Next goes to the next step. */
	public void OperateEnd(StepLayer next) {
		mOperateParent.stepEnded(next, null);
	}

	/** The last step is done; Next goes to the decoration layer. */
	public void OperateEndToDecoration(BaseLayer decorationLayer) {
		mOperateParent.stepEnded(null, decorationLayer);
	}

	/** The step is left: it releases what it made. */
	public abstract void End();

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
}
