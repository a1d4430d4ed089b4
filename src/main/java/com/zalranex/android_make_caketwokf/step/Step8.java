/*
 * Runs the mixing step: cream, sugar and vanilla are dragged into a bowl one at a time, in that
 * fixed order. init, called from the constructor, creates all three ingredients with only cream
 * enabled. Each drop in onClickUpSprite goes through clickUp, swaps the ingredient's image and
 * enables the next one. spriteCount counts the drops, and the third starts Step9 and stops the
 * blinking hint.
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
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Step8 extends StepLayer implements MKRectLimitSprite.BounceSpriteListener {
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	private Sound add = null;
	private Sound addSugar = null;
	private MKSprite bowlSprite;
	private WYRect limitRect;
	/**
	 * Indexed by tag minus one, so vanilla is at 0, sugar at 1 and cream at 2; wyTouchesEnded
	 * reads every slot, so all three must be filled before touches arrive.
	 */
	private MKRectLimitSprite[] limitSprites;
	/**
	 * Drops so far; each ingredient adds at most one because clickUp disables it.
	 */
	private int spriteCount;
	private MKSprite tipSprite;
	private static final int vanillaTag = 1, sugarTag = 2, creamTag = 3;
	private String imagePath = "images/other/";

	public Step8(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		init();
		setTouchEnabled(true);
	}

	@Override
	public void resume(boolean firstTime) {
		super.resume(firstTime);

	}

	private void init() {
		add = mAudio.newSound(MyApplication.Sounds.ADD);
		addSugar = mAudio.newSound(MyApplication.Sounds.ADD_POWDER);

		limitSprites = new MKRectLimitSprite[3];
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

		bowlSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "bowl.png", cacheList));
		addChild(bowlSprite, 0);
		bowlSprite.setPosition(200, 170);
		// Ingredients are limited to the bowl's box, so it is read after the bowl is placed and
		// before any addSprite call.
		limitRect = bowlSprite.getBoundingBoxRelativeToParent();

		// bowl1.png sits at z 1 over the bowl at z 0, and clickUp moves dropped ingredients to z
		// 0, so this layer is drawn over them.
		MKSprite bowl2Sprite = new MKSprite(mTextureManagerUtil
				.createTexture(imagePath + "bowl1.png", cacheList));
		addChild(bowl2Sprite, 1);
		bowl2Sprite.setPosition(200, 170);

		Texture2D creamTex = mTextureManagerUtil.createTexture(imagePath
				+ "creambowl.png", cacheList);
		addSprite(creamTex, 450, 200, creamTag, 2);

		Texture2D vanillaTex = mTextureManagerUtil.createTexture(imagePath
				+ "vanilla3.png", cacheList);
		addSprite(vanillaTex, 600, 300, vanillaTag, 2);

		// The hint starts 120 above the cream, the only ingredient enabled at first.
		tipSprite.setPosition(getChild(creamTag).getPositionX(), getChild(
				creamTag).getPositionY() + 120);

		Texture2D sugarTex = mTextureManagerUtil.createTexture(imagePath
				+ "sugerbowl.png", cacheList);
		addSprite(sugarTex, 600, 120, sugarTag, 2);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {

		// Hidden while dragging; clickUp or bounceBack shows it again.
		tipSprite.setVisible(false);
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		// Each drop enables the next ingredient and moves the hint above it: cream enables sugar,
		// sugar enables vanilla, vanilla enables nothing.
		switch (tag) {
		case vanillaTag:
			MainActivity.playSound(add, .8f);
			clickUp(sprite, vanillaTag);
			sprite.setTexture(mTextureManagerUtil.createTexture(imagePath
					+ "vanillabowl.png", cacheList));
			break;
		case sugarTag:
			MainActivity.playSound(addSugar, .8f);
			clickUp(sprite, sugarTag);
			getChild(vanillaTag).setEnabled(true);
			tipSprite.setPosition(getChild(vanillaTag).getPositionX(),
					getChild(vanillaTag).getPositionY() + 120);
			sprite.setTexture(mTextureManagerUtil.createTexture(imagePath
					+ "suger1.png", cacheList));
			break;
		case creamTag:
			MainActivity.playSound(add, .8f);

			clickUp(sprite, creamTag);
			sprite.setTexture(mTextureManagerUtil.createTexture(imagePath
					+ "cream.png", cacheList));
			getChild(sugarTag).setEnabled(true);
			tipSprite.setPosition(getChild(sugarTag).getPositionX(),
					getChild(sugarTag).getPositionY() + 120);
			break;
		}

		// Vanilla is enabled only by the sugar drop, and sugar only by the cream drop, so the
		// vanilla drop is the third and the one that reaches this branch.
		if (spriteCount >= 3) {
			OperateEnd(new Step9(mOperateParent));
			// Hides the hint that clickUp has just shown and stops its endless blink.
			tipSprite.setVisible(false);
			tipSprite.stopAllActions();
		}
	}

	/**
	 * Shared drop handling: shows the hint again, disables the ingredient so it cannot be dragged
	 * twice, counts the drop and places the ingredient at the bowl's centre at z 0.
	 */
	private void clickUp(MKSprite sprite, int tag) {
		tipSprite.setVisible(true);
		sprite.setEnabled(false);
		spriteCount++;
		reorderChild(sprite, 0);
		sprite.setPosition(bowlSprite.getPositionX(), bowlSprite.getPositionY());
	}

	private void addSprite(Texture2D tex, float x, float y, int tag, int z) {
		MKRectLimitSprite sprite = new MKRectLimitSprite(tex, limitRect, true);
		// tag - 1 maps the tags 1 to 3 onto the three slots; any other tag would throw.
		limitSprites[tag - 1] = sprite;
		sprite.setTag(tag);
		// Only cream starts draggable; the others wait for onClickUpSprite to enable them.
		if (tag != creamTag) {
			sprite.setEnabled(false);
		}
		sprite.setOnMKSpriteTouchListener(this);
		sprite.setBounceSpriteListener(this);
		sprite.setBringToFront(false);
		sprite.setPosition(x, y);
		sprite.savePosition();

		addChild(sprite, z);

	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		for (MKRectLimitSprite sprite : limitSprites) {
			// Disabled ingredients, which include those already dropped, get no touch-up.
			if (sprite.isEnabled()) {
				sprite.wyTouchesEnded(event);
			}
		}

		return super.wyTouchesEnded(event);
	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
		if (add != null)
			add.dispose();
		if (addSugar != null)
			addSugar.dispose();
		limitSprites = null;
	}

	@Override
	public void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event) {

		// A drag that is sent back leaves the ingredient in play, so the hint hidden on touch-down
		// is shown again.
		tipSprite.setVisible(true);

	}

}
