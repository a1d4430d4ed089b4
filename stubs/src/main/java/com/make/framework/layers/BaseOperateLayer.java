// Replacement for the maker's framework (own code, written from its callers): the layer where the
// cake is made, one step after another, behind the background bgPath; the Next button btn_next
// shows when a step ends and moves on.
package com.make.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;

public abstract class BaseOperateLayer extends BaseLayer {

	protected String btnPath;
	protected String bgPath;
	protected float btnX;
	protected float btnY;
	protected Button btn_next;

	private StepLayer currentStep;
	private StepLayer nextStep;
	private BaseLayer nextLayer;

	public BaseOperateLayer() {
		Sprite bg = Sprite.make(mTextureManagerUtil.createTexture(bgPath, null));
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, -100);
		btn_next = makeButton(btnPath, "btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 100);
	}

	public void doFirstStep(StepLayer step) {
		currentStep = step;
		addChild(step, 1);
		step.resume(true);
	}

	void stepEnded(StepLayer next, BaseLayer layer) {
		nextStep = next;
		nextLayer = layer;
		btn_next.setVisible(true);
	}

	/** Next: the current step ends and the next step, or the decoration layer, takes its place. */
	public void btnClick() {
		if (nextLayer != null) {
			completeAllStep();
			gameScene.addLayer(nextLayer, true);
			nextLayer.setGameScene(gameScene);
			currentStep.End();
			return;
		}
		if (nextStep == null) {
			return;
		}
		currentStep.End();
		removeChild(currentStep, true);
		currentStep = nextStep;
		nextStep = null;
		btn_next.setVisible(false);
		addChild(currentStep, 1);
		currentStep.resume(true);
	}

	public abstract void completeAllStep();

	@Override
	public void resume(boolean firstTime) {
		currentStep.resume(firstTime);
	}

	@Override
	public void pause() {
		currentStep.pause();
	}

	@Override
	protected void destory() {
		currentStep.destory();
	}
}
