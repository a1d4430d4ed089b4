/*
 * Runs the cutting step: moving the knife over the cake cuts it three times, each cut swapping the
 * cake image for a smaller one and sliding a new slice onto the plate. init builds the scene on
 * the first resume, and onMoveSprite does the cutting and counts cuts in cakeIndex. The third cut
 * sets isCutEnd and hands over to Step8, and End recycles the cached textures and disposes the cut
 * sound.
 */
package com.zalranex.android_make_caketwokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Step7 extends StepLayer {
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	/**
	 * Slice image shared by every slice sprite made in onMoveSprite.
	 */
	private Texture2D cakeTex;

	private boolean isFirst = true;
	private MKSprite plateSprite;
	private MKSprite cakestandSprite;

	private Sound cutSound;
	private MKRectLimitSprite knifeSprite;
	private WYRect limitRect;
	private MKSprite cakeSprite;
	private static final int knifeTag = 9;

	/**
	 * Number of the cake image on show; starts at 1 and reaches 4 after the third cut.
	 */
	private int cakeIndex = 1;
	/**
	 * Set on the last cut so further knife moves do nothing.
	 */
	private boolean isCutEnd;
	private String imagePath = "images/other/";

	public Step7(BaseOperateLayer mOperateParent) {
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

		cutSound = mAudio.newSound(MyApplication.Sounds.CUT);

		cakeTex = mTextureManagerUtil.createTexture(imagePath + "cake0.png",
				cacheList);

		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "plate.png", cacheList));
		addChild(plateSprite, 0);
		plateSprite.setPosition(200, 186);
		cakestandSprite = new MKSprite(mTextureManagerUtil.createTexture(
				imagePath + "cakestand.png", cacheList));
		addChild(cakestandSprite, 0);
		cakestandSprite.setPosition(550, 150);
		cakeSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "cake1.png", cacheList));
		addChild(cakeSprite, 2);
		cakeSprite.setPosition(550, 230);
		Texture2D knifeTex = mTextureManagerUtil.createTexture(imagePath
				+ "cakeknife.png", cacheList);
		// onMoveSprite checks knifeTag before cutting.
		addSprite(knifeTex, 650, 335, knifeTag, 2);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {

	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {			
		// Only moves whose count is even make a cut, so odd counts pass without one.
		if (tag == knifeTag && count % 2 == 0 && !isCutEnd) {

			MainActivity.playSound(cutSound, .8f);

			cakeIndex++;
			// The first two cuts show cake2.png and cake3.png; after the third nothing is left, so
			// the cake is hidden.
			if (cakeIndex != 4)
				cakeSprite.setTexture(mTextureManagerUtil.createTexture(
						imagePath + "cake" + cakeIndex + ".png", cacheList));
			else
				cakeSprite.setVisible(false);

			MKSprite cake = new MKSprite(cakeTex);
			// Slices are drawn at z 50, above the cake and the knife.
			addChild(cake, 50);

			MoveTo moveTo = null;
			// Each slice starts lower on the cake and lands at its own offset from the plate at
			// (200, 186): cut one goes from (550, 290) to (180, 196), cut two to (220, 196), cut
			// three to (205, 221). cakeIndex is only ever 2 to 4 here because isCutEnd stops
			// cutting at 4.
			switch (cakeIndex) {
			case 2:
				cake.setPosition(550, 290);
				moveTo = MoveTo.make(.3f, cake.getPositionX(),
						cake.getPositionY(), plateSprite.getPositionX() - 20,
						plateSprite.getPositionY() + 10);
				break;
			case 3:
				cake.setPosition(550, 240);
				moveTo = MoveTo.make(.3f, cake.getPositionX(),
						cake.getPositionY(), plateSprite.getPositionX() + 20,
						plateSprite.getPositionY() + 10);
				break;
			case 4:
				cake.setPosition(550, 200);
				moveTo = MoveTo.make(.3f, cake.getPositionX(),
						cake.getPositionY(), plateSprite.getPositionX() + 5,
						plateSprite.getPositionY() + 35);
				isCutEnd = true;
				OperateEnd(new Step8(mOperateParent));

				break;
			}

			cake.runAction(moveTo);

		}
	}

	@Override
	public void pause() {
		super.pause();

	}

	@Override
	protected void destory() {
		super.destory();

	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);

		if (cutSound != null)
			cutSound.dispose();
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {

		// The knife is never disabled, so every touch-up reaches it once init has created it.
		if (knifeSprite != null) {
			knifeSprite.wyTouchesEnded(event);
		}

		return super.wyTouchesEnded(event);
	}

	private void addSprite(Texture2D tex, float x, float y, int tag, int z) {
		knifeSprite = new MKRectLimitSprite(tex, limitRect, true);
		// The tag is set through addChild, and that is what onMoveSprite receives and compares
		// with knifeTag.
		addChild(knifeSprite, z, tag);

		knifeSprite.setPosition(x, y);
		knifeSprite.savePosition();
		knifeSprite.setOnMKSpriteTouchListener(this);

	}

}
