/*
 * Builds the cake decoration screen: a background, a cake stand and a chocolate cake in
 * eatSpriteContainer, then lets grid picks swap the background or stand, set one drink, or add
 * toppers and other items. Drinks and toppers go on extraLayer and are recorded with
 * saveEatSprite, while the remaining categories go straight into eatSpriteContainer. next() hands
 * the container, the background and stand textures and the recorded infos to a new EatLayer.
 * initDecoration() dereferences eatSpriteContainer, which initNecessaryInfo() creates, so that
 * override has to run before the constructor body.
 */
package com.zalranex.android_make_caketwokf.layer;

import android.graphics.Bitmap;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.zalranex.android_make_caketwokf.R;
import com.zalranex.android_make_caketwokf.ad.MoPubViewFull;
import com.zalranex.android_make_caketwokf.ad.MoPubViewManager;
import com.zalranex.android_make_caketwokf.util.MyAdapter;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.Category;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseDecorationLayer;
import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKBaseAdapter;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class DecorationLayer extends BaseDecorationLayer {

	/********************** 纹理相关 ***************************/
	private MKSprite plateSprite;// 盘子的图片
	/**
	 * At most one drink exists: null means no drink yet, so the next drink pick builds this sprite
	 * and later picks only change its texture; reset() sets it back to null.
	 */
	private MKRectLimitSprite drinkSprite;
	private MKSprite cakeSprite;
	private MKSprite bgSprite;
	/**
	 * Current background texture, shared by bgSprite and passed to EatLayer in next(); replaced on
	 * each background pick and in reset().
	 */
	private Texture2D bgTexture;

	/********************** 音频相关 ***************************/
	private Sound soundReset;
	private Sound soundNext;
	private Sound soundSelect;
	private Sound addSound;

	/********************** 裁剪相关 ***********************/
	private WYRect rect;

	public static String imagePath = "images/other/"; // 图片路径
	/**
	 * Textures created with this list are released together by recycle in reset() and destory();
	 * the stand textures and grid-picked backgrounds are created with null and are not in it.
	 */
	public ArrayList<Texture2D> decorationCache = new ArrayList<Texture2D>();
	/**
	 * Holds drinks and toppers at z 8; EatLayer never receives this layer, only the EatSpriteInfos
	 * saved from its sprites.
	 */
	public BaseLayer extraLayer = new BaseLayer() {
	};
	public boolean isresume = true;

	public DecorationLayer() {
		initDecoration();
	}

	private void initDecoration() {
		// Puts the inherited bottomLayer at z 4, between the stand at 2 and extraLayer at 8.
		reorderChild(bottomLayer, 4);

		// This one rect is handed to every drink and topper MKRectLimitSprite built later.
		rect = WYRect.make(200, 150, 500, 300);

		/********************** 创建音频 ***************************/
		soundReset = mAudio.newSound(MyApplication.Sounds.RESET);
		soundNext = mAudio.newSound(MyApplication.Sounds.NEXT);
		soundSelect = mAudio.newSound(MyApplication.Sounds.SELECT);
		addSound = mAudio.newSound(MyApplication.Sounds.ADD);

		/********************** 初始化背景 ************************/
		bgTexture = mTextureManagerUtil.createTexture(
				"images/ui/ui02_background1.jpg", decorationCache);
		bgSprite = new MKSprite(bgTexture);
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		// z -1 keeps the background behind the stand and every later child.
		this.addChild(bgSprite, -1);

		/********************** 创建盘子 **************************/
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "cakestand.png", null));
		addChild(plateSprite, 2);
		plateSprite.setPosition(400f - 3, 180f);

		cakeSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "cake_chocolate.png", null));
		// The cake is a child of eatSpriteContainer rather than of this layer, so it goes to
		// EatLayer along with the container.
		eatSpriteContainer.addChild(cakeSprite);
		cakeSprite.setPosition(400, 310);

		addChild(extraLayer, 8);
		extraLayer.setEnabled(true);
		/** 设置该层不能使用传下来的触摸事件,只能处理自己接受到的触摸事件, **/
		extraLayer.setTouchPriority(400);
		/** 设置 所有的触摸事件都已经在 该中执行了! **/
		eatSpriteContainer.setTouchPriority(200);

	}

	@Override
	public void initNecessaryInfo() {
		// Transparent base sprite that initDecoration() then fills with the cake and, later, the
		// uncategorised grid items.
		eatSpriteContainer = Sprite.make(Texture2D
				.make("images/ui/transparent.png"));

		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public boolean onBack() {
		// Restart dialog of type 1, the same call EatLayer.startNewOne() makes; returning true
		// consumes the back press.
		Dialog d = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), 1);
		d.show(true);
		return true;
	};

	@Override
	public void clickListView(int position) {
		// Keeps the grid background showing exactly when the grid itself is visible.
		gridviewBg.setVisible(mGridView.isVisible());
		MainActivity.playSound(soundSelect, 0.8f);
	}

	@Override
	public void next() {
		// 播放音效
		MainActivity.playSound(soundNext, 0.8f);

		// EatLayer gets the live container (cake plus items from the last branch of
		// onGridViweItemClick) and the saved drink and topper infos.
		EatLayer mEatLayer = new EatLayer(this.eatSpriteContainer,
				Texture2D.make("images/ui/eat.png"), bgTexture,
				plateSprite.getTexture(), mEatSpriteInfos);

		gameScene.addLayer(mEatLayer, false);

		mEatLayer.setGameScene(gameScene);

		MoPubViewFull.getInstance().showad(1);
	}

	@Override
	public void resume(boolean firstTime) {
		super.resume(firstTime);
		MoPubViewManager.getInstance().showAd();
	}

	@Override
	public void screenShotToNext(Bitmap bmp) {
	}

	/*************************** 菜单按钮实现 ***************************/
	// 重置按钮
	@Override
	public void btn_reset() {
		// Only shows dialog type 2; nothing is cleared here.
		getDialog(context.getString(R.string.reset_title),
				context.getString(R.string.reset_message), 2).show(true);
	}

	@Override
	public void reset() {
		// 播放音效
		MainActivity.playSound(soundReset, 0.8f);

		// Drinks and toppers go first, and clearing mEatSpriteInfos keeps the next EatLayer from
		// redrawing them.
		extraLayer.removeAllChildren(false);
		this.mEatSpriteInfos.clear();

		// The cake is detached before the container is emptied and re-added after, so only the
		// grid items are dropped.
		eatSpriteContainer.removeChild(cakeSprite, false);
		eatSpriteContainer.removeAllChildren(true);
		eatSpriteContainer.addChild(cakeSprite);

		// The old background is released before the cache is recycled; a fresh default background
		// is then loaded back into decorationCache.
		mTextureManagerUtil.removeTexture(bgTexture, false);
		mTextureManagerUtil.recycle(decorationCache, false);

		// Lets the next drink pick build a new sprite instead of retexturing one that was removed.
		this.drinkSprite = null;

		// 还原默认背景
		bgTexture = mTextureManagerUtil.createTexture(
				"images/ui/ui02_background1.jpg", decorationCache);
		bgSprite.setTexture(bgTexture);

		if (plateSprite != null) {
			// 还原盘子
			plateSprite.setTexture(mTextureManagerUtil.createTexture(imagePath
					+ "cakestand.png", null));
		}
	}

	@Override
	public void gotoShop() {
		extraLayer.setEnabled(true);
		ShopScene shopScene = new ShopScene(new ShopLayer());
		BaseActivity.changeScene(shopScene);
	}

	/*************************** GridView ItemOnClick ****************************/

	@Override
	public void onGridViweItemClick(int position, String categoriesName) {
		adapter.click();

		// 隐藏GridView
		gridviewBg.setVisible(false);
		MainActivity.playSound(addSound, 0.8f);

		// Example: position 3 in "toppers" gives IMAGE_PATH + "toppers/toppers3", then ".png";
		// only "backgrounds" gets ".jpg".
		String path = MyApplication.IMAGE_PATH + categoriesName + "/" + categoriesName
				+ position;

		// A picked background is created without decorationCache, so it is released through
		// removeTexture, here, in reset() and in destory().
		if (categoriesName.equals("backgrounds")) {
			path += ".jpg";
			TextureManager.getInstance()
					.removeTexture(bgTexture, false /* cleanup */);
			bgTexture = mTextureManagerUtil.createTexture(path, null);
			bgSprite.setTexture(bgTexture);
		} else {
			path += ".png";
			if (categoriesName.equals("drinks")) {
				if (drinkSprite == null) {
					drinkSprite = new MKRectLimitSprite(
							mTextureManagerUtil.createTexture(path,
									decorationCache), rect, false);
					drinkSprite.setPosition(600, 200);
					extraLayer.addChild(drinkSprite);

					// Registering the drink and saving its info is done once, when the sprite is
					// first built; later picks only change the texture.
					drinkSprite.setSpriteToEat(DecorationLayer.this);

					this.saveEatSprite(drinkSprite.getEsinfo());

				} else {
					drinkSprite.setTexture(mTextureManagerUtil.createTexture(
							path, decorationCache));
				}
			} else if (categoriesName.equals("stand")) {
				// Stand textures are created without decorationCache, so recycle does not release
				// them.
				plateSprite.setTexture(mTextureManagerUtil.createTexture(path,
						null));
			} else if (categoriesName.equals("toppers")) {
				MKRectLimitSprite s = new MKRectLimitSprite(
						mTextureManagerUtil.createTexture(path,
								decorationCache), rect, false);
				s.setPosition(400, 370);
				extraLayer.addChild(s);

				s.setSpriteToEat(DecorationLayer.this);
				this.saveEatSprite(s.getEsinfo());

			} else {
				// Any other category goes into eatSpriteContainer beside the cake and is not saved
				// with saveEatSprite.
				MKRectLimitSprite s = new MKRectLimitSprite(
						mTextureManagerUtil.createTexture(path,
								decorationCache), rect, false);
				s.setPosition(400, 250);

				eatSpriteContainer.addChild(s);

			}
		}

		extraLayer.setEnabled(true);
	}

	@Override
	protected MKBaseAdapter createGridAdapter(ArrayList<Texture2D> itemTextures,
			Texture2D lockTexture, Category category) {
		return new MyAdapter(itemTextures, lockTexture, category);
	}

	@Override
	protected void destory() {
		// After the base teardown, releases the cached decoration textures and then the current
		// background.
		super.destory();
		mTextureManagerUtil.recycle(decorationCache, false);
		mTextureManagerUtil.removeTexture(bgTexture, false);
	}
}
