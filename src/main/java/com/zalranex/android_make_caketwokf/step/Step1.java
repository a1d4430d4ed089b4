/*
 * Runs the cake step where soda, yeast, cocoa and flour are poured one by one through a sieve
 * above a bowl. On the first resume the layer builds its sprites and slides the sieve down, fading
 * the four ingredients in. Only the current ingredient is enabled, and a gesture hint hovers 120
 * above it. Releasing it plays a sound, parks it over the sieve, runs a two-frame pour animation
 * and then enables the next tag. Each pour adds a sieve layer under the sieve sprite, and the
 * fourth pour hands that sieve to Step2.
 */
package com.zalranex.android_make_caketwokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.zalranex.android_make_caketwokf.util.MyActionCallback;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * 添加酵母，泡打粉，可可粉，面粉
 * 
 */
public class Step1 extends StepLayer implements MKRectLimitSprite.BounceSpriteListener {

	/**
	 * Every texture created here is collected so End can recycle them together.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/**
	 * Holds the four draggable ingredients in creation order, filled by addSprite through
	 * spriteIndex.
	 */
	private MKRectLimitSprite[] limitSprites;
	/**
	 * Counts released ingredients; because tags run 1 to 4 in pour order, spriteCount + 1 is the
	 * tag of the next ingredient to enable.
	 */
	private int spriteCount;
	private MKSprite bowlSprite;
	private MKSprite filterSprite;

	private final static int sodaTag = 1;
	private final static int yeastTag = 2;
	private final static int cocoTag = 3;
	private final static int flourTag = 4;
	private Sound addSound;

	private WYRect limitRect;

	private int spriteIndex;
	/**
	 * Keeps init to the first resume, so resuming again does not build a second set of sprites.
	 */
	private boolean isFirst = true;
	private String imagePath = "images/other/";
	private MKSprite tipSprite;

	public Step1(BaseOperateLayer mOperateParent) {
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

		addSound = mAudio.newSound(MyApplication.Sounds.ADD_POWDER);

		// Sized for exactly four addSprite calls; a fifth would overflow limitSprites.
		limitSprites = new MKRectLimitSprite[4];

		bowlSprite = new MKSprite(mTextureManagerUtil.createTexture(
				imagePath + "bowl.png", cacheList));
		addChild(bowlSprite, 3);
		bowlSprite.setPosition(173, 166);

		tipSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "gesture.png", cacheList));
		addChild(tipSprite, 2);
		Animation an = new Animation(1, 0.4f, mTextureManagerUtil
				.createTexture(imagePath + "gesture.png", cacheList),
				mTextureManagerUtil.createTexture(imagePath + "gesture1.png",
						cacheList));
		Animate a = (Animate) Animate.make(an).autoRelease();
		tipSprite.runActionForever(a);

		filterSprite = new MKSprite(mTextureManagerUtil.createTexture(
				imagePath + "sieve.png", cacheList));
		addChild(filterSprite, 3);
		filterSprite.setPosition(173, 500);

		// Must be set before the addSprite calls below, which pass it to each MKRectLimitSprite.
		limitRect = WYRect.make(43, 170, 260, 160);

		Texture2D sodaTex = mTextureManagerUtil.createTexture(imagePath
				+ "soda.png", cacheList);
		addSprite(sodaTex, 600, 250, sodaTag, 2);
		// Places the hint 120 above the soda, the only ingredient enabled at the start.
		tipSprite.setPosition(getChild(sodaTag).getPositionX(), getChild(
				sodaTag).getPositionY() + 120);

		Texture2D yeastTex = mTextureManagerUtil.createTexture(imagePath
				+ "yeast.png", cacheList);
		addSprite(yeastTex, 750, 250, yeastTag, 2);

		Texture2D cocoTex = mTextureManagerUtil.createTexture(imagePath
				+ "cocopowder.png", cacheList);
		addSprite(cocoTex, 550, 130, cocoTag, 2);

		Texture2D flourTex = mTextureManagerUtil.createTexture(imagePath
				+ "flour.png", cacheList);
		addSprite(flourTex, 690, 130, flourTag, 2);

		// Slides the sieve from y 500 down to y 250 in 0.4 seconds; the ingredients fade in when
		// it starts and are made visible when it stops.
		MoveTo mt = MoveTo.make(0.4f, 173, 500, 173, 250);
		mt.setCallback(new MyActionCallback() {

			@Override
			public void onStop(int actionPointer) {
				super.onStop(actionPointer);
				getChild(sodaTag).setVisible(true);
				getChild(yeastTag).setVisible(true);
				getChild(cocoTag).setVisible(true);
				getChild(flourTag).setVisible(true);
				tipSprite.setVisible(true);
			}

			@Override
			public void onStart(int actionPointer) {
				super.onStart(actionPointer);
				// One FadeIn is made and copied for the other sprites, since each sprite runs its
				// own action.
				FadeIn fadeIn = FadeIn.make(0.5f);
				getChild(sodaTag).runAction(fadeIn);
				getChild(yeastTag).runAction(fadeIn.copy());
				getChild(cocoTag).runAction(fadeIn.copy());
				getChild(flourTag).runAction(fadeIn.copy());
				tipSprite.runAction(fadeIn.copy());
			}
		});
		filterSprite.runAction(mt);
	}

	/**
	 * Hides the hint while an ingredient is held; clickUp or bounceBack shows it again.
	 */
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		tipSprite.setVisible(false);
	}

	/**
	 * Each case pours the released ingredient and then moves the hint 120 above the next one in
	 * the order soda, yeast, cocoa, flour.
	 */
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		switch (tag) {
		case sodaTag:
			clickUp(sprite, sodaTag);
			tipSprite.setPosition(getChild(yeastTag).getPositionX(), getChild(
					yeastTag).getPositionY() + 120);
			break;
		case yeastTag:
			clickUp(sprite, yeastTag);
			tipSprite.setPosition(getChild(cocoTag).getPositionX(), getChild(
					cocoTag).getPositionY() + 120);
			break;
		case cocoTag:
			clickUp(sprite, cocoTag);
			tipSprite.setPosition(getChild(flourTag).getPositionX(), getChild(
					flourTag).getPositionY() + 120);
			break;
		case flourTag:
			clickUp(sprite, flourTag);
			break;
		}
		// spriteCount goes up as soon as clickUp runs, so this fires on the fourth release; the step
		// ends when the flour pour has finished (clickUp).
		if (spriteCount >= 4) {
			tipSprite.setVisible(false);
			tipSprite.stopAllActions();
		}
	}

	/**
	 * Disables the sprite first so it cannot be poured twice, then counts it at once, before the
	 * delayed pour animation ends.
	 */
	private void clickUp(final MKSprite sprite, final int tag) {
		MainActivity.playSound(addSound, 0.8f);
		tipSprite.setVisible(true);
		sprite.setEnabled(false);
		sprite.setPosition(240, 330);
		spriteCount++;
		Animation a = new Animation(0, 0.35f, mTextureManagerUtil
				.createTexture(imagePath + "pour_into_" + tag + "0.png",
						cacheList), mTextureManagerUtil.createTexture(
				imagePath + "pour_into_" + tag + "1.png", cacheList));

		Animate an = Animate.make(a);
		an.setCallback(new MyActionCallback() {

			@Override
			public void onStop(int actionPointer) {
				super.onStop(actionPointer);
				sprite.setVisible(false);
				// Example: after the soda pour spriteCount is 1, so tag 2, the yeast, becomes
				// enabled; after the flour pour nothing is enabled.
				if (spriteCount < 4) {
					getChild(spriteCount + 1).setEnabled(true);
				}
				MKSprite s = new MKSprite(mTextureManagerUtil.createTexture(
						imagePath + "sieve_" + tag + ".png", cacheList));
				// The sieve layer takes spriteCount as its tag, so the layers are tagged 1 to 4 in
				// pour order.
				filterSprite.addChild(s, 1, spriteCount);
				if (tag == flourTag) {
					s.setPosition(130, 100);
				} else {
					s.setPosition(110, 100);

				}
				// Step2 stirs away all four sieve layers, so Next comes once the last is there.
				if (spriteCount >= 4) {
					OperateEnd(new Step2(mOperateParent, filterSprite));
				}
			}
		});
		// The 0.3 second delay comes before the pour animation, and runActionSeq runs the two in
		// order.
		DelayTime time = DelayTime.make(0.3f);
		sprite.runActionSeq(time, an);
	}

	/**
	 * Only the soda starts enabled; savePosition records the starting point for the sprite's
	 * bounce back.
	 */
	private void addSprite(Texture2D tex, float x, float y, int tag, int z) {
		MKRectLimitSprite sprite = new MKRectLimitSprite(tex, limitRect, true);
		limitSprites[spriteIndex] = sprite;
		spriteIndex++;
		sprite.setTag(tag);
		if (tag != sodaTag) {
			sprite.setEnabled(false);
		}
		sprite.setOnMKSpriteTouchListener(this);
		sprite.setBounceSpriteListener(this);
		sprite.setPosition(x, y);
		sprite.savePosition();
		addChild(sprite, z);
	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
		if (addSound != null) {
			addSound.dispose();
		}
		limitSprites = null;
	}

	/**
	 * Passes the touch end to every enabled ingredient before the layer's own handling.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		for (MKRectLimitSprite sprite : limitSprites) {
			if (sprite.isEnabled()) {
				sprite.wyTouchesEnded(event);
			}
		}
		return super.wyTouchesEnded(event);
	}

	/**
	 * An ingredient let go away from the sieve bounces back, so the hint shows again.
	 */
	@Override
	public void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event) {
		tipSprite.setVisible(true);
	}
}
