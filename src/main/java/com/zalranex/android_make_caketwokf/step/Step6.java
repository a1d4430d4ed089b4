/*
 * Runs the baking step: the player drags the cake bowl onto the oven, which closes the door, plays
 * the oven sound and starts a countdown on a background thread that feeds a timer label. init
 * builds the scene on the first resume only, and the touch callbacks move the blinking hint and
 * drop the bowl. The countdown thread shares time and isPause with the layer and sends every scene
 * change back through Director.runOnGLThread. At zero the bowl gets its baked image, the music
 * stops and the layer hands over to Step7.
 */
package com.zalranex.android_make_caketwokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Step6 extends StepLayer implements MKRectLimitSprite.BounceSpriteListener {

	/**
	 * Every texture this layer creates is added here so End can recycle them all together.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	private Sound addSound;

	private WYRect limitRect;
	/**
	 * Guards init so that later resumes only restart paused music instead of rebuilding the scene.
	 */
	private boolean isFirst = true;
	private MKRectLimitSprite bowlSprite;
	private Music ovenMusic;
	/**
	 * Countdown ticks left, shown as time/100 in the middle field and time%100 in the last, so 600
	 * first shows 00:06:00.
	 */
	private int time = 600;
	private Label timeLabel;
	/**
	 * Volatile because the countdown thread polls it while pause and resume set it from the
	 * layer's side.
	 */
	private volatile boolean isPause;
	private MKSprite tipSprite;
	/**
	 * Hint spot 120 above the bowl's start, reused by bounceBack when a drag is sent back.
	 */
	private WYPoint bowlPoint;
	private static final int bowlTag = 2;
	private String imagePath = "images/other/";

	public Step6(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		setTouchEnabled(true);
	}

	@Override
	public void resume(boolean firstTime) {
		super.resume(firstTime);
		isPause = false;
		if (null != ovenMusic && ovenMusic.isPause())
			ovenMusic.play();
		if (isFirst) {
			isFirst = false;
			init();
		}
	}

	@Override
	public void pause() {
		super.pause();
		isPause = true;
		if (null != ovenMusic && ovenMusic.isPlaying())
			ovenMusic.pause();
	}

	private void init() {

		ovenMusic = mAudio.newMusic(MyApplication.Sounds.OVEN);

		tipSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "gesture.png", cacheList));
		addChild(tipSprite, 10);
		Animation an = new Animation(1, 0.4f,
				mTextureManagerUtil.createTexture(imagePath + "gesture.png",
						cacheList),
				mTextureManagerUtil.createTexture(imagePath + "gesture1.png",
						cacheList));
		Animate blink = (Animate) Animate.make(an).autoRelease();
		tipSprite.runActionForever(blink);

		MKSprite ovenSprite = new MKSprite(mTextureManagerUtil.createTexture(
				imagePath + "oven_.png", cacheList));
		addChild(ovenSprite, 0);
		ovenSprite.setPosition(550, 300);
		// The bowl is limited to the oven's box, so this must be read after the oven is positioned
		// and before addSprite runs.
		limitRect = ovenSprite.getBoundingBoxRelativeToParent();

		Texture2D bowlTex = mTextureManagerUtil.createTexture(imagePath
				+ "bake a cake.png", cacheList);
		// bowlTag keeps the bowl enabled and lets getChild(bowlTag) find it below.
		addSprite(bowlTex, 200, 200, bowlTag, 2);

		bowlPoint = WYPoint.make(getChild(bowlTag).getPositionX(), getChild(
				bowlTag).getPositionY() + 120);
		tipSprite.setPosition(bowlPoint);

		timeLabel = Label.make(" ");
		addChild(timeLabel, 3);
		timeLabel.setAnchor(0.5f, 0.5f);
		timeLabel.setPosition(550, 440);
		timeLabel.setFontSize(17);

	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		// While the bowl is held, the hint jumps over the oven to show where to drop it.
		tipSprite.setPosition(550, 330);
	}

	@Override
	public void onClickUpSprite(final MKSprite sprite, int tag, MotionEvent event) {
	
		// Snaps the bowl to a fixed spot in the oven and disables it, which also stops
		// wyTouchesEnded from passing it further touch-ups.
		sprite.setPosition(550, 270);
		sprite.setEnabled(false);
		tipSprite.setVisible(false);
		
		MKSprite door = new MKSprite(mTextureManagerUtil.createTexture(
				imagePath + "oven2.png", cacheList));
		// The door is drawn at z 10, above the bowl at z 2, so the bowl appears shut inside.
		addChild(door, 10);
		door.setPosition(550, 300);

		MainActivity.playMusic(ovenMusic, false, MainActivity.soundVoice);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each unpaused pass updates the label, counts down by one and sleeps at least 10
				// ms, so the 600 ticks take at least six seconds of unpaused time; while paused,
				// time does not change.
				while (true) {
					if (!isPause) {

						// Pads the two low digits: time 305 shows "00:03:05", time 345 shows
						// "00:03:45". The label and the scene change on the engine's thread.
						final String text;
						if (time % 100 < 10) {
							text = "00:0" + time / 100 + ":0" + time
									% 100;
						} else
							text = "00:0" + time / 100 + ":" + time
									% 100;
						Director.getInstance().runOnGLThread(new Runnable() {
							@Override
							public void run() {
								timeLabel.setText(text);
							}
						});
						// The label for 0 is posted before this branch ends the count, so 00:00:00
						// is shown before Step7 starts.
						if (time > 0) {
							time--;
						} else {
							Director.getInstance().runOnGLThread(new Runnable() {
								@Override
								public void run() {
									sprite.setTexture(mTextureManagerUtil.createTexture(
											imagePath + "bake a cake2.png", cacheList));
									if (ovenMusic != null)
										ovenMusic.stop();
									OperateEnd(new Step7(mOperateParent));
								}
							});
							// Leaving the loop ends the thread; the hand-over itself runs later on
							// the GL thread.
							break;
						}

						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();

	}

	private void addSprite(Texture2D tex, float x, float y, int tag, int z) {
		// Only one draggable sprite exists here, so the field simply holds it; wyTouchesEnded
		// relies on init having set it.
		bowlSprite = new MKRectLimitSprite(tex, limitRect, true);
		bowlSprite.setTag(tag);
		if (tag != bowlTag) {
			bowlSprite.setEnabled(false);
		}
		bowlSprite.setOnMKSpriteTouchListener(this);
		bowlSprite.setBounceSpriteListener(this);
		bowlSprite.setBringToFront(false);
		bowlSprite.setPosition(x, y);
		bowlSprite.savePosition();
		addChild(bowlSprite, z);

	}

	@Override
	protected void destory() {
		super.destory();
		if (null != ovenMusic) {
			ovenMusic.dispose();
			ovenMusic = null;
		}

	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
		if (addSound != null)
			addSound.dispose();
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (bowlSprite.isEnabled()) {
			bowlSprite.wyTouchesEnded(event);
		}

		return super.wyTouchesEnded(event);
	}

	@Override
	public void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event) {
		
		// A sent-back bowl returns to its start, so the hint goes back above it.
		tipSprite.setPosition(bowlPoint);
	}
}
