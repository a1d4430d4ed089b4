/*
 * Hosts the cake-making steps, starting with Step1 and lifting the next button's touch priority to
 * Integer.MAX_VALUE. initNecessaryInfo gives the base layer the next-button image, its position
 * (750, 240) and the background. A next tap plays a sound after the base handling. Back shows a
 * restart dialog and consumes the event. Resume shows the banner ad, and destory disposes the
 * sound.
 */
package com.zalranex.android_make_caketwokf.layer;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.zalranex.android_make_caketwokf.R;
import com.zalranex.android_make_caketwokf.ad.MoPubViewManager;
import com.zalranex.android_make_caketwokf.step.Step1;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

public class OperateLayr extends BaseOperateLayer {

	public OperateLayr() {
		doFirstStep(new Step1(this));
		btn_next.setTouchPriority(Integer.MAX_VALUE);
	}
	
	@Override
	public void initNecessaryInfo() {
		btnPath = "images/homeUI/ui02_btn_next.png";
		btnX = 750f;
		btnY = 240f;
		bgPath = "images/ui/ui02_background1.jpg";
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public void completeAllStep() {

	}
	
	/**
	 * The sound is created once per layer and disposed in destory.
	 */
	private Sound nextSound = mAudio.newSound(MyApplication.Sounds.NEXT);
	
	@Override
	public void btnClick() {
		super.btnClick();
		MainActivity.playSound(nextSound, 1);
	}

	@Override
	public boolean onBack() {
		// 是否回到首页
		Dialog d = getDialog(null, context.getString(R.string.restart_message),
				1);
		d.show(true);
		// Returning true keeps back from leaving the screen until the dialog is answered.
		return true;
	}
	
	@Override
	public void resume(boolean firstTime) {
		super.resume(firstTime);
		MoPubViewManager.getInstance().showAd();
	}
	
	@Override
	protected void destory() {
		super.destory();
		if(nextSound != null) {
			nextSound.dispose();
		}
	}

}
