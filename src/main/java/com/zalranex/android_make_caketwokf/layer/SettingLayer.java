/*
 * Builds a settings popup over a black layer of alpha 125, with a centered banner holding close,
 * music and sound buttons. Every texture goes into cacheList, so closeClick can recycle them after
 * removing the layer, then tell its GoBack owner. The toggles flip MainActivity.musicVoice or
 * soundVoice between 1 and 0, swap the on/off image and save the value in the "voice" preferences.
 * The music toggle also applies the flag as the background music volume.
 */
package com.zalranex.android_make_caketwokf.layer;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.util.GoBack;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class SettingLayer extends BaseLayer {

	private MKSprite bannerSprite;

	private Button closeBtn;

	private Button musicBtn;

	private Button soundBtn;

	private String path = "images/homeUI/";

	/**
	 * Holds every texture this layer creates, including the ones made on each toggle, so that
	 * closeClick recycles them all.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	private GoBack goBack;

	public SettingLayer(GoBack goBack) {
		super(new WYColor4B(0, 0, 0, 125));
		this.goBack = goBack;
		initLayer();
	}

	private void initLayer() {
		// init bg
		bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path
				+ "ui02_setting_bg.png", cacheList));
		// BASE_WIDTH / 2f and BASE_HEIGHT / 2f center the banner in base-resolution coordinates.
		bannerSprite.setPosition(BaseApplication.BASE_WIDTH / 2f,
				BaseApplication.BASE_HEIGHT / 2f);
		addChild(bannerSprite, 1);
		// init close btn
		closeBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				path + "ui02_btn_close.png", cacheList)), null, null, null,
				this, "closeClick");
		// The buttons are children of the banner, so their positions are relative to it rather
		// than to the screen.
		closeBtn.setPosition(344f, 191f);
		bannerSprite.addChild(closeBtn, 2);

		String musicPath = "";
		// The initial image follows the stored flag: 1 shows the on image, 0 the off image.
		if (MainActivity.musicVoice == 1) {
			musicPath = path + "ui02_setting_on.png";
		} else if (MainActivity.musicVoice == 0) {
			musicPath = path + "ui02_setting_off.png";
		}
		// The string names the public method called on this layer when tapped, so renaming
		// musicClick without changing this string disconnects the button.
		musicBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				musicPath, cacheList)), null, null, null, this, "musicClick");
		musicBtn.setPosition(240f, 103f);
		bannerSprite.addChild(musicBtn, 2);

		String soundPath = "";
		if (MainActivity.soundVoice == 1) {
			soundPath = path + "ui02_setting_on.png";
		} else if (MainActivity.soundVoice == 0) {
			soundPath = path + "ui02_setting_off.png";
		}
		soundBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				soundPath, cacheList)), null, null, null, this, "soundClick");
		soundBtn.setPosition(240f, 42f);
		bannerSprite.addChild(soundBtn, 2);
	}

	/**
	 * The layer removes itself before recycling its textures, and notifies the owner last so the
	 * home layer clears isSet and re-enables its buttons.
	 */
	public void closeClick() {
		getParent().removeChild(this, true);
		mTextureManagerUtil.recycle(cacheList, false);
		goBack.goBack();
	}

	public void musicClick() {

		// Preferences file "voice", private. Values are stored as floats 0 or 1, and commit writes
		// synchronously before the static flag changes.
		SharedPreferences share = context.getSharedPreferences("voice", Context.MODE_PRIVATE);
		if (MainActivity.musicVoice == 1) {
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path
					+ "ui02_setting_off.png", cacheList), null, null, null);
			share.edit().putFloat("musicVoice", 0).commit();
			MainActivity.musicVoice = 0;
		} else if (MainActivity.musicVoice == 0) {
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path
					+ "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("musicVoice", 1).commit();
			MainActivity.musicVoice = 1;
		}
		// 设置背景音乐
		MainActivity.bgMusic.setVolume(MainActivity.musicVoice);
	}

	@Override
	public boolean onBack() {
		// Back acts like the close button and consumes the event.
		closeClick();
		return true;
	}

	public void soundClick() {
		SharedPreferences share = context.getSharedPreferences("voice", Context.MODE_PRIVATE);
		// Same toggle as musicClick, but only the image, stored float and static flag change; no
		// volume is set here.
		if (MainActivity.soundVoice == 1) {
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path
					+ "ui02_setting_off.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice", 0).commit();
			MainActivity.soundVoice = 0;
		} else if (MainActivity.soundVoice == 0) {
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path
					+ "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice", 1).commit();
			MainActivity.soundVoice = 1;
		}
	}

}
