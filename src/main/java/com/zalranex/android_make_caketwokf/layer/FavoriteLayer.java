/*
 * Shows saved favourite pictures as pages of a PageControl, each picture centred in a frame
 * sprite, with a delete button over the current page and a back button that pops the scene. Page
 * callbacks keep currentPicIndex and picIndex on the page in view, hide the delete button while
 * pages scroll and show it again once a page is chosen. deleteClick asks for confirmation, and
 * deletePicture removes the page at picIndex once the base delete succeeds. Layout depends on
 * whether BASE_WIDTH or BASE_HEIGHT equals 800.
 */
package com.zalranex.android_make_caketwokf.layer;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalranex.android_make_caketwokf.R;
import com.zalranex.android_make_caketwokf.ad.MoPubViewManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer implements PageControl.IPageControlCallback {

	private PageControl pageControl;
	private Sound delete;
	private Button deleteBtn;

	/**
	 * -1 until the constructor sets it to 0; afterwards it follows currentPicIndex and names the
	 * page deletePicture() removes.
	 */
	private int picIndex = -1;

	/**
	 * Buttons and frames go in cacheList, the background in cache; destory() recycles both.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();

	public FavoriteLayer() {
		delete = mAudio.newSound("sounds/delete.mp3");

		
		MKSprite bg ;
		
		// A width of 800 picks the pink background; any other width the plain one.
		if (BaseApplication.BASE_WIDTH == 800) {
			bg = new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/ui04_pink_myfav_bg_960.jpg", cache));
		}else {
			bg = new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/ui04_myfav_bg_960.jpg", cache));
		}
		
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, 0);

		// Tapping calls deleteClick on this layer.
		deleteBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui02_btn_close.png", cacheList)), null,
				null, null, this, "deleteClick");
		deleteBtn.setAnchor(1, 1);

		pageControl = PageControl.make();
		pageControl.setCallback(this);

		// When BASE_HEIGHT is 800 the control sits at (240, 400) sized 480x446, otherwise at (400,
		// 220) sized 800x284; the delete button position changes with it.
		if (BaseApplication.BASE_HEIGHT == 800) {
			pageControl.setPosition(240, 400);
			pageControl.setContentSize(480, 446);

			deleteBtn.setPosition(430, 485);
		}else {
			pageControl.setPosition(400, 220);
			pageControl.setContentSize(800, 284);

			deleteBtn.setPosition(650, 330);
		}


		

		pageControl.setPageSpacing(DP(80));
		pageControl.setRelativeAnchorPoint(true);
		// deleteBtn is a child of pageControl, so its position is in the control's space.
		pageControl.addChild(deleteBtn, 4);

		pageControl.setInitialPage(0);
		// One page per entry of texs, each with its own frame sprite and the picture at the
		// frame's centre.
		for (int i = 0; i < texs.size(); i++) {
			Sprite bgSprite ;
			
			if (BaseApplication.BASE_WIDTH == 800) {
				bgSprite = Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui04_pink myfav_frame.png", cacheList));
			}else {
				bgSprite = Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui04_pink myfav_frame (2).png", cacheList));
			}
			
			Sprite sp = (Sprite) Sprite.make(texs.get(i)).autoRelease();
			sp.setPosition(bgSprite.getWidth() / 2, bgSprite.getHeight() / 2);
			bgSprite.addChild(sp, 1);
			pageControl.addPage(bgSprite);
		}

		addChild(pageControl, 2);
		currentPicIndex = 0;
		picIndex = 0;

		deleteBtn.setVisible(false);
		// Shown only when there is at least one favourite file name.
		if (mFavoirteFileNames != null && mFavoirteFileNames.size() > 0) {
			deleteBtn.setVisible(true);
		}
		
		Button backSprite = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui02_btn_back.png", cacheList)), null,
				null, null, this, "backClick");
		backSprite.setAnchor(0, 1);
		// Anchor (0, 1) pins the button's top-left corner 20 units in from the left and top edges.
		backSprite.setPosition(20, BaseApplication.BASE_HEIGHT - 20);
		addChild(backSprite, 3);
	}

	public void backClick() {
		BaseActivity.popScene();
	}

	@Override
	public void initNecessaryInfo() {
		// All point arrays stay zero and editPath null.
		btnPaths = new String[3];
		pointX = new float[4];
		pointX[0] = 0;
		pointX[1] = 0;
		pointX[2] = 0;
		pointX[3] = 0;
		pointY = new float[4];
		pointY[0] = 0;
		pointY[1] = 0;
		pointY[2] = 0;
		pointY[3] = 0;

		// texts holds, in this order, email subject, email body, delete title, delete message,
		// save ok and save failed.
		texts = new String[6];
		texts[0] = context.getString(R.string.email_subject);
		texts[1] = context.getString(R.string.email_content);
		texts[2] = context.getString(R.string.menu_item_delete);
		texts[3] = context.getString(R.string.delete_fav_content);
		texts[4] = context.getString(R.string.save_ok);
		texts[5] = context.getString(R.string.save_failed);

		editPath = null;

		editPoint = new float[2];
		editPoint[0] = 0;
		editPoint[1] = 0;

		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public void resume(boolean firstTime) {
		super.resume(firstTime);
		MoPubViewManager.getInstance().showAd();
	}

	@Override
	protected void destory() {
		super.destory();
		mTextureManagerUtil.recycle(cache, true);
		mTextureManagerUtil.recycle(cacheList, true);
	}

	@Override
	public void onPageChanged(int pageControlPointer, int index) {
		// Same update as onPageClicked: both indexes follow the page, and the delete button
		// returns if any picture remains.
		currentPicIndex = index;
		picIndex = index;
		if (texs.size() > 0) {
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPageClicked(int pageControlPointer, int index) {
		currentPicIndex = index;
		picIndex = index;
		if (texs.size() > 0) {
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset) {

		// The delete button is hidden while pages move and shown again by the two callbacks above.
		if (deleteBtn.isVisible()) {
			deleteBtn.setVisible(false);
		}

		// 页面越靠近中心放大越多
		float rate = Math.abs(offset) / 100;
		Node page = Node.from(pagePointer);
		// Example: offset 0 gives rate 0 and scale 1.2; offset 50 gives 0.5 and 1.1; any offset of
		// 100 or more gives 1.0.
		page.setScale(1.0f + 0.2f * (1.0f - Math.min(1.0f, rate)));
	}

	public void deleteClick() {
		// With no pictures left the button just hides instead of asking.
		if (texs.size() > 0) {
			showDeleteDialog();
		} else {
			deleteBtn.setVisible(false);
		}
	}

	@Override
	public boolean deletePicture() {

		// The page and sound follow only when the base delete reports success.
		if (super.deletePicture()) {

			// Preference "voice", key "soundVoice" as SettingLayer saves it, defaults to 1. Only 0
			// silences the delete sound.
			SharedPreferences preferences = Director.getInstance().getContext().getSharedPreferences("voice", Context.MODE_PRIVATE);
			float soundVoice = preferences.getFloat("soundVoice", 1);
			if (soundVoice != 0) {
				BaseActivity.playSound(delete, 1);
			}

			// After removal the control moves in 0.2 s to the page that now holds the same index.
			pageControl.removePageAt(picIndex);
			pageControl.gotoPage(picIndex, 0.2f);

		}
		// Hidden once no pictures remain, whether or not this delete succeeded.
		if (texs.size() <= 0) {
			deleteBtn.setVisible(false);
		}

		// Returns true even when the base delete fails.
		return true;
	}

}
