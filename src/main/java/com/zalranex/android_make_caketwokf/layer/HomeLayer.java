/*
 * Runs the home screen and its buttons. The constructor sizes MyApplication.type_icons to the
 * number of category names, sets endCount to that count, and on the UI thread queues one
 * GetIconTexThread per category. Start builds an OperateLayr inside a GameScene and switches to
 * it. Restore and More Games first check the network and show a no-network dialog when it is down.
 * Settings disables uiLayer and adds a SettingLayer, with isSet marking it open. SettingLayer
 * calls goBack when it closes, which clears isSet and re-enables uiLayer.
 */
package com.zalranex.android_make_caketwokf.layer;

import android.app.Activity;
import android.content.Intent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.zalranex.android_make_caketwokf.R;
import com.zalranex.android_make_caketwokf.ad.MoPubViewFull;
import com.zalranex.android_make_caketwokf.ad.MoPubViewManager;
import com.zalranex.android_make_caketwokf.util.GoBack;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.MoreGamesActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer implements GoBack {
	public HomeLayer() {
		// The map's initial capacity and endCount both equal mCategoriesNames.length, matching the
		// one task per category queued below, so four names give four tasks.
		MyApplication.type_icons = new HashMap<String, Texture2D>(
				mCategoriesNames.length);
		endCount = mCategoriesNames.length;
		((Activity) Director.getInstance().getContext())
				.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// 初始化蛋糕列表
						int length = mCategoriesNames.length;
						for (int i = 0; i < length; i++) {
							String type = mCategoriesNames[i];
							GetIconTexThread thread = new GetIconTexThread(i,
									type);

							// The same thread object is passed as both arguments to addSyncTask,
							// and each task carries its category index and name.
							AsyncTaskFactory.getNewInstance().addSyncTask(
									thread, thread);
						}

					}
				});
	}

	@Override
	public void makeHomeLayer() {
		// The start sound is loaded here so onStartClicked can play it; the blank labels only fill
		// the base layer's label fields.
		startSound = mAudio.newSound(MyApplication.Sounds.START);
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public void onRestoreClicked() {
		// Without a network, the dialog offers only an OK button built from the dialog factory's
		// btnPath image with no callbacks, so tapping it just closes the dialog.
		if (Utils.checkNetwork(context)) {
			super.onRestoreClicked();
		} else {
			Dialog d = MKDialogFactory
					.getInstance()
					.createDialog(
							null,
							Director.getInstance().getContext()
									.getString(R.string.no_network));

			Label lok = (Label) Label.make(
					Director.getInstance().getContext()
							.getString(R.string.alert_dialog_yes), 40f)
					.autoRelease();
			Button bok = (Button) Button.make(
					Sprite.make(Texture2D.make(MKDialogFactory.getInstance()
							.btnPath)), null, null, null).autoRelease();

			d.addButton(bok, lok, null);
			d.show(true);
		}
	}

	@Override
	public void onStartClicked() {
		MainActivity.playSound(startSound, 0.8f);
		// The layer needs a reference to its scene, and the scene is built around the layer, so
		// setGameScene can only run after the GameScene constructor.
		OperateLayr operateLayer = new OperateLayr();
		GameScene gameScene = new GameScene(operateLayer);
		operateLayer.setGameScene(gameScene);
		BaseActivity.changeScene(gameScene);
		MoPubViewFull.getInstance().showad(1);
	}

	private Sound startSound;

	private SettingLayer settingLayer;

	private boolean isSet = false;

	@Override
	public void onMoreGameClicked() {
		if (!Utils.checkNetwork(context)) {
			Dialog d = MKDialogFactory
					.getInstance()
					.createDialog(
							null,
							context.getString(R.string.no_network));

			// A new blank label replaces labelOk on each call, and btnYes comes from the base
			// layer.
			labelOk = (Label) Label.make(" ").autoRelease();
			d.addButton(btnYes, labelOk, null);
			d.show(true);
			return;
		}

		Intent intent = new Intent(this.context, MoreGamesActivity.class);
		this.context.startActivity(intent);
	}

	@Override
	public void onFavoriteClicked() {
		FavoriteScene scene = new FavoriteScene(new FavoriteLayer());
		BaseActivity.changeScene(scene);
	}

	public void moreGameRequset(Object d) {
		((Dialog) d).dismiss(true);
	}

	@Override
	public void completeLoad() {
		uiLayer.setVisible(true);
	}

	@Override
	public void resume(boolean firstTime) {
		super.resume(firstTime);
		MoPubViewManager.getInstance().hideAd();
		// The banner is always hidden, but the full-screen ad shows only when firstTime is false.
		if (!firstTime) {
			MoPubViewFull.getInstance().showad(1);
		}
	}

	@Override
	public boolean onBack() {
		// isSet is true only between onSettingClicked and goBack, so back closes the settings
		// panel and consumes the event; otherwise false leaves handling to the caller.
		if (isSet) {
			settingLayer.closeClick();
			return true;
		}
		return false;
	}

	@Override
	public void goBack() {
		isSet = false;
		uiLayer.setEnabled(true);
	}

	@Override
	public void onSettingClicked() {
		// Setting isSet and disabling uiLayer before adding the panel keeps home buttons from
		// reacting under it; z-order 50 draws the panel above them.
		isSet = true;
		uiLayer.setEnabled(false);
		settingLayer = new SettingLayer(this);
		addChild(settingLayer, 50);
	}
}
