/*
 * Runs the chocolate grating step: the player drags a chocolate block, and while the touch is
 * inside the grater's box every eighth move advances one of four stages. The first three stages
 * set the block texture to the next wear image, and the fourth hides the block and the grater.
 * Each stage also puts the matching shavings image on the plate and starts the grating music if it
 * is not playing. Lifting the finger or pausing stops the music, and after the fourth stage the
 * layer moves on to Step11.
 */
package com.zalranex.android_make_caketwokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * 切巧克力
 */
public class Step10 extends StepLayer {

	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private MKSprite plateSprite;
	private MKSprite toolSprite;
	private MKRectLimitSprite chocolateSprite;
	/**
	 * Three wear images for the block and four shavings images, indexed by chocolateIndex.
	 */
	private Texture2D chocolates[];
	private Texture2D slices[];
	private int chocolateIndex = 0;
	private MKSprite chocolateSliceSprite;
	private Music cutMusic;
	private WYRect toolRect;
	private String imagePath = "images/other/";

	public Step10(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		init();
	}

	private void init() {
		cutMusic = mAudio.newMusic(MyApplication.Sounds.GRATE_CHOCOLATE);
		chocolates = new Texture2D[3];
		slices = new Texture2D[4];

		for (int i = 0, s = slices.length; i < s; i++) {
			slices[i] = mTextureManagerUtil.createTexture(imagePath
					+ "chocolate_" + (i + 1) + ".png", cacheList);
		}
		
		for (int i = 0; i < chocolates.length; i++) {
			chocolates[i] = mTextureManagerUtil.createTexture(imagePath
					+ "chocolate" + (i + 1) + ".png", cacheList);
		}
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "plate.png", cacheList));
		addChild(plateSprite, 1);
		plateSprite.setScale(1.3f);
		plateSprite.setPosition(400, 150);

		toolSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "grater.png", cacheList));
		addChild(toolSprite, 3);
		toolSprite.setPosition(400, 330);
		// Taken once here, so the grater box stays fixed even if the grater sprite moves later.
		toolRect = toolSprite.getBoundingBoxRelativeToParent();
		// The drag area starts 20 above BaseApplication.AD_HEIGHT and spans 740 by 400.
		WYRect rect = WYRect.make(30, BaseApplication.AD_HEIGHT+20, 740, 400);
		chocolateSprite = new MKRectLimitSprite(chocolates[0], rect, false);
		addChild(chocolateSprite, 3);
		chocolateSprite.setPosition(200, 150);
		chocolateSprite.setOnMKSpriteTouchListener(this);
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		cutMusic.stop();
	}

	@Override
	public void pause() {
		super.pause();
		cutMusic.stop();
	}

	@Override
	protected void destory() {
		super.destory();
		if (cutMusic != null) {
			cutMusic.dispose();
		}
	}

	/**
	 * Moves are counted by the sprite, and count % 8 == 0 spaces out the stages; chocolateIndex
	 * moves through 0 to 3 and then stays at 4, so no further stage runs.
	 */
	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		if (toolRect.containsPoint(p)) {
			if (chocolateIndex < 4) {
				if (count % 8 == 0) {
					if (!cutMusic.isPlaying()) {
						MainActivity.playMusic(cutMusic, false,MainActivity.soundVoice);
					}
					// Example: at stage 0 the block gets chocolates[0], the texture it already
					// has, and the plate shows chocolate_1; at stage 3 the block is hidden and the
					// plate shows chocolate_4.
					if (chocolateIndex < 3) {
						chocolateSprite.setTexture(chocolates[chocolateIndex]);
					} else {
						sprite.setVisible(false);
						cutMusic.stop();
						toolSprite.setVisible(false);
					}
					// The shavings sprite is made on the first stage at the plate's position, and
					// later stages only swap its texture.
					if (chocolateSliceSprite == null) {
						chocolateSliceSprite = new MKSprite(
								slices[chocolateIndex]);
						addChild(chocolateSliceSprite, 1);
						chocolateSliceSprite.setPosition(
								plateSprite.getPositionX(),
								plateSprite.getPositionY());
					} else {
						chocolateSliceSprite.setTexture(slices[chocolateIndex]);
					}
					chocolateIndex++;
					if (chocolateIndex == 4) {
						OperateEnd(new Step11(mOperateParent));
					}
				}
			}
		}
	}
	
	/**
	 * Moves the block to (240, 180) and stops it from being dragged.
	 */
	public void end() {
		chocolateSprite.setPosition(240, 180);
		chocolateSprite.setEnabled(false);
	}

	/**
	 * Recycles every texture in cacheList and disposes the grating music.
	 */
	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
		if (cutMusic != null) {
			cutMusic.dispose();
		}
	}

}
