/*
 * Runs a stirring step. On its first resume it builds a bowl, a draggable stirrer held inside a
 * rectangle, and a mix sprite drawn between the stirrer and the bowl's top layer. Pressing the
 * stirrer plays a six-frame loop and a looping stir sound, and releasing pauses both. Every eighth
 * move advances the mix texture from cream2 to cream4, and reaching cream4 hands control to
 * Step10. End frees the cached textures and the music.
 */
package com.zalranex.android_make_caketwokf.step;

import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Step9 extends StepLayer {
	private Music stirMusic;
	private String imagePath;
	private WYRect limitRect;
	private MKRectLimitSprite stirSprite;
	private Animation stirA;
	/**
	 * Each texture this step creates is registered here so End can recycle them together.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private MKSprite mixSprite;
	private Animate stirAn;
	private MKSprite bowlSprite;
	/**
	 * Guards init so the scene is built on the first resume only, not on later ones.
	 */
	private boolean isFirst = true;
	/**
	 * Number of the cream texture currently shown; it starts at 2 to match cream2.png set in init
	 * and stops at 4.
	 */
	private int stirIndex = 2;

	public Step9(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		setTouchEnabled(true);

	}

	@Override
	public void resume(boolean firstTime) {
		super.resume(firstTime);
		if (isFirst) {
			isFirst = false;
			init();
		}
	}

	private void init() {
		imagePath = "images/other/";
		stirMusic = mAudio.newMusic(MyApplication.Sounds.STIR);

		bowlSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "bowl.png", cacheList));
		addChild(bowlSprite, 0);
		bowlSprite.setPosition(400, 170);

		MKSprite bowl2Sprite = new MKSprite(mTextureManagerUtil.createTexture(
				imagePath + "bowl1.png", cacheList));
		// Placed at z 5, above the stirrer (3) and the mix (4), at the same spot as the base bowl
		// at z 0.
		addChild(bowl2Sprite, 5);
		bowl2Sprite.setPosition(400, 170);

		// Area given as x, y, width and height that bounds where the stirrer can be dragged.
		limitRect = WYRect.make(360, 250, 216, 150);

		stirSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(
				imagePath + "1.png", cacheList), limitRect, false);
		addChild(stirSprite, 3);
		stirSprite.setPosition(440, 320);
		stirSprite.setCompleteDown(false);
		stirSprite.setOnMKSpriteTouchListener(this);
		// Frames 1.png to 6.png; the stirrer's starting texture is frame 1.
		Texture2D[] stirs = new Texture2D[6];
		for (int i = 0; i < stirs.length; i++) {
			stirs[i] = mTextureManagerUtil.createTexture(imagePath + (i + 1)
					+ ".png", cacheList);
		}
		// Animation with id 0 and 0.05 per frame, built once and reused by every press.
		stirA = new Animation(0, 0.05f, stirs);
		mixSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "cream2.png", cacheList));
		addChild(mixSprite, 4);
		mixSprite.setPosition(400, 170);

	}

	@Override
	public void onClickDownSprite(MKSprite target, int tag, MotionEvent me) {
		// The Animate is made on the first press only and runs forever; later presses resume it
		// instead of starting a second copy.
		if (null == stirAn) {
			stirAn = (Animate) Animate.make(stirA).autoRelease();
			target.runActionForever(stirAn);
		} else {
			stirSprite.resumeAllActions();
		}
		// Checked so a press while the sound still loops does not restart it.
		if (!stirMusic.isPlaying())
			MainActivity.playMusic(stirMusic, true, MainActivity.soundVoice);

	}

	@Override
	public void onClickUpSprite(MKSprite target, int tag, MotionEvent me) {
		// Pausing rather than stopping keeps the forever action so the next press can resume it.
		stirSprite.pauseAllActions();
		if (BaseApplication.DEBUG_INFO)
			Log.d("tag", "搅拌器响应了Upg事件");
		stirMusic.stop();
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent me) {
		if (BaseApplication.DEBUG_INFO)
			Log.d("tag", "搅拌声音停止了");

		// Null checks are needed because touch is enabled in the constructor, so a touch can end
		// before the first resume has run init.
		if (stirMusic != null)
			stirMusic.stop();

		if (stirSprite != null)
			stirSprite.pauseAllActions();
		return super.wyTouchesEnded(me);
	}

	@Override
	public void onMoveSprite(MKSprite target, int tag, int count,
			MotionEvent me) {
		// Example: with stirIndex 2, the first multiple of 8 shows cream3.png and the next shows
		// cream4.png and starts Step10; after that the stirIndex < 4 check ignores further moves.
		if (count % 8 == 0) {// 搅拌器滑动多少次改变食材状态
			if (stirIndex < 4) {
				stirIndex++;
				mixSprite.setTexture(mTextureManagerUtil.createTexture(
						imagePath + "cream" + stirIndex + ".png", cacheList));
				if (stirIndex == 4) {
					OperateEnd(new Step10(mOperateParent));
				}
			}
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (stirMusic != null)
			stirMusic.stop();
	}

	@Override
	protected void destory() {
		super.destory();
		if (stirMusic != null)
			stirMusic.dispose();
	}

	@Override
	public void End() {
		// Frees every texture this step cached and releases the stir sound.
		mTextureManagerUtil.recycle(cacheList, false);
		if (stirMusic != null)
			stirMusic.dispose();
	}
}
