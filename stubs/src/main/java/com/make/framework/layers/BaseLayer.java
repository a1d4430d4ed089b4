// Replacement for the maker's framework (own code, written from its callers): the game's layers.
// The constructor sets context, mAudio, mTextureManagerUtil and btnYes (the yes button of
// one-button dialogs), then calls initNecessaryInfo() before a subclass builds its own parts.
package com.make.framework.layers;

import android.content.Context;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Audio;
import com.make.framework.scene.GameScene;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

public class BaseLayer extends ColorLayer {

	protected Context context;
	protected Audio mAudio;
	protected TextureManagerUtil mTextureManagerUtil;
	protected GameScene gameScene;
	protected Label labelOk;
	protected Label labelCancel;
	protected Button btnYes;

	public BaseLayer() {
		this(new WYColor4B(0, 0, 0, 0));
	}

	public BaseLayer(WYColor4B color) {
		super(color);
		context = Director.getInstance().getContext();
		mAudio = new Audio(context);
		mTextureManagerUtil = TextureManagerUtil.getInstance();
		btnYes = imageButton(MKDialogFactory.getInstance().btnPath);
		initNecessaryInfo();
	}

	/** Sets what the base needs before it builds its parts: paths, labels, texts. */
	public void initNecessaryInfo() {
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	/** Called when the layer shows: first with true, again with false when it comes back. */
	public void resume(boolean firstTime) {
	}

	public void pause() {
	}

	/** The Back key; false leaves it to the activity. */
	public boolean onBack() {
		return false;
	}

	/** Called when the layer leaves its scene. */
	public void onRemoved() {
		destory();
	}

	protected void destory() {
	}

	/** Density-independent pixels to pixels. */
	public float DP(float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	private Button imageButton(String path) {
		return Button.make(Sprite.make(mTextureManagerUtil.createTexture(path, null)), null, null, null);
	}

	protected Button makeButton(String path, String method) {
		Button b = imageButton(path);
		b.setSelector(new TargetSelector(this, method, null));
		return b;
	}

	/**
	 * A yes/no dialog. Yes on type 1 goes back to the home scene to start over; on type 2 it resets
	 * the decoration layer.
	 */
	public Dialog getDialog(String title, String message, int type) {
		return yesNoDialog(title, message, new TargetSelector(this, "onDialogYes(int)",
				new Object[] { type }));
	}

	/** A dialog whose yes button calls the selector; no only closes it. */
	protected Dialog yesNoDialog(String title, String message, TargetSelector yes) {
		MKDialogFactory factory = MKDialogFactory.getInstance();
		Dialog d = factory.createDialog(title, message);
		d.addButton(imageButton(factory.btnPath), labelOk, yes);
		d.addButton(imageButton(factory.bntCanclePath), labelCancel, null);
		return d;
	}

	public void onDialogYes(int type) {
		if (type == 1) {
			BaseActivity.backHome();
		} else if (type == 2) {
			((BaseDecorationLayer) this).reset();
		}
	}
}
