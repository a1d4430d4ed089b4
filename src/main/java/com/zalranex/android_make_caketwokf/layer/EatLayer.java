/*
 * Shows the eating screen built from what DecorationLayer hands over: the eat sprite container and
 * the eat-shape texture go to the base class, while the background, stand and each saved
 * EatSpriteInfo are redrawn here as plain sprites. Touches only play the eat sound and return
 * false. completeOperate handles finished base-class operations: type 1 re-enables the layer 1.5 s
 * later through delayTS, type 3 reports a favourite save. Sounds are disposed from onRemoved,
 * preLayer and destory.
 */
package com.zalranex.android_make_caketwokf.layer;

import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.zalranex.android_make_caketwokf.R;
import com.zalranex.android_make_caketwokf.ad.MoPubViewManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseEatLayer;
import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class EatLayer extends BaseEatLayer {

	/** 音频部分 **/
	private Sound eatSound;
	private Sound backSound;

	private MKSprite plateSprite;// 盘子的图片
	private MKSprite bgSprite;
	
	private TargetSelector delayTS;

	public EatLayer(Sprite eatSprite, Texture2D eatShape,Texture2D bgTexture , Texture2D plateTex , ArrayList<EatSpriteInfo> mEatSpriteInfos) {
		super(eatSprite, eatShape);


		bgSprite = new MKSprite(bgTexture);
		bgSprite.setAnchor(0, 0);
		// z -1 keeps the background behind the stand at 2 and the saved items at 8.
		this.addChild(bgSprite, -1);
		
		plateSprite = new MKSprite(plateTex);
		this.addChild(plateSprite, 2);
		plateSprite.setPosition(397, 180);

		// Each saved info becomes an MKSprite from getTex_eat at its saved x and y, at z 8.
		for (EatSpriteInfo info : mEatSpriteInfos) {
			MKSprite s = new MKSprite(info.getTex_eat());
			s.setPosition(info.getX(), info.getY());
			this.addChild(s, 8);
		}
		
		// Built once and reused: each scheduling calls delayeSetEnable(float), found by name, with
		// 1f.
		delayTS = new TargetSelector(this, "delayeSetEnable(float)" , new Object[]{1f});
		init();
	}

	
	/**
	 * Target of delayTS; the float argument is ignored.
	 */
	public void delayeSetEnable(float f) {
		setEnabled(true);
	}

	private void init() {
		eatSound = mAudio.newSound(MyApplication.Sounds.EAT);
		backSound = mAudio.newSound(MyApplication.Sounds.BACK);

		/** 设置该层能够处理触摸事件 **/
		setTouchEnabled(true);
	}

	@Override
	public void screenShot() {
		super.screenShot();
	}
	
	
	
	@Override
	public void resume(boolean firstTime) {
		// Enabled before the base resume and disabled before the base pause.
		setEnabled(true);
		super.resume(firstTime);
		
		MoPubViewManager.getInstance().showAd();
	}

	@Override
	public void pause() {
		setEnabled(false);
		super.pause();
	}

	@Override
	public void initNecessaryInfo() {
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public void onShareClick() {
		// Disabled while sharing; setEnabled(true) comes back through delayeSetEnable or resume().
		setEnabled(false);
		sharePicture(
				context.getString(R.string.email_subject),
				context.getString(R.string.email_content));
	}

	@Override
	public void onFavoriteClick() {
		/** 这里使用父类的方法进行保存**/
		super.onFavoriteClick();
	}



	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		MainActivity.playSound(eatSound, 1f);
		
		// Returns false, so the touch is not reported as consumed here.
		return false;
	}

	@Override
	public void onRemoved() {
		super.onRemoved();

		// Children are removed before the sounds are disposed.
		removeAllChildren(true);

		disposeSound();
	}

	@Override
	public void completeOperate(int operateType ,boolean isSuccess) {
		switch (operateType) {
		case 1:
			scheduleOnce(delayTS, 1.5f);
			break;

			case 3:
				// Both outcomes show a one-button dialog; only the message differs.
				if (isSuccess) {
					Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.add_favorite_ok));
					d.addButton(btnYes, labelOk , null);
					d.show(true);
				}else {
					Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
					d.addButton(btnYes, labelOk, null);
					d.show(true);
				}

				break;

		default:
			break;
		}
	
	}

	@Override
	public void preLayer() {
		MainActivity.playSound(backSound, 0.8f);
		if (BaseApplication.DEBUG_INFO)
			Log.d("tag", "吃的界面的pre方法执行了");

		// Clears children and sounds before the base class goes back.
		removeAllChildren(true);
		disposeSound();
		super.preLayer();
	}
	
	
	@Override
	public boolean onBack() {
		// Back always goes through the restart dialog, type 1.
		startNewOne();
		return true;
	}
	
	@Override
	public void startNewOne() {
		Dialog d = getDialog(null,
				context.getString(R.string.restart_message) ,1);
				d.show(true);
	}
	
	
	/**
	 * Runs from onRemoved, preLayer and destory, so it can be called more than once.
	 */
	private void disposeSound() {
		if (eatSound != null) {
			eatSound.dispose();
		}
		if (backSound != null) {
			backSound.dispose();
		}
	}

	@Override
	protected void destory() {
		super.destory();
		disposeSound();
	}
}
