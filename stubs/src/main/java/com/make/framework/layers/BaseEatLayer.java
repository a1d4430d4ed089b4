// Replacement for the maker's framework (own code, written from its callers): the layer where the
// decorated cake is eaten. A touch on the cake takes a bite there; the buttons share a picture of
// it, save it to the favorites, go back to decorating or start again.
package com.make.framework.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseEatLayer extends BaseLayer {

	protected Sprite eatSprite;
	protected Texture2D eatShape;
	protected Bitmap bitmap;

	public BaseEatLayer(Sprite eatSprite, Texture2D eatShape) {
		this.eatSprite = eatSprite;
		this.eatShape = eatShape;
		if (eatSprite.getParent() != null) {
			eatSprite.getParent().removeChild(eatSprite, false);
		}
		addChild(eatSprite, 3);

		Layer bite = new Layer() {
			@Override
			public boolean wyTouchesBegan(MotionEvent event) {
				takeBite(Director.getInstance().convertToGL(event.getX(), event.getY()));
				return false;
			}
		};
		bite.setTouchEnabled(true);
		bite.setTouchPriority(eatSprite.getTouchPriority());
		addChild(bite, 4);

		String[] buttons = { "share", "save", "back", "again" };
		String[] methods = { "onShareClick", "onFavoriteClick", "preLayer", "startNewOne" };
		for (int i = 0; i < buttons.length; i++) {
			Node b = makeButton("images/framework/btn_" + buttons[i] + ".png", methods[i]);
			b.setPosition(i < 2 ? 70 + i * 130 : 600 + (i - 2) * 130, 440);
			addChild(b, 20);
		}
	}

	/** A bite where the point falls on the cake or on what is on it. */
	private void takeBite(WYPoint p) {
		for (Node part : eatSprite.getChildren()) {
			if (part.isVisible() && part.hitTest(p)) {
				Sprite bite = Sprite.make(eatShape);
				WYPoint at = eatSprite.worldToNodeSpace(p.x, p.y);
				bite.setPosition(at.x, at.y);
				eatSprite.addChild(bite, 100);
				return;
			}
		}
	}

	/** Takes a picture of the scene into bitmap. */
	public void screenShot() {
		bitmap = Director.getInstance().makeScreenshot();
	}

	/** Saves the picture as a PNG file; false when it cannot be written. */
	protected boolean savePicture(File file) {
		screenShot();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

	/** Sends a picture of the cake with the subject and text, then completeOperate(1, saved). */
	public void sharePicture(String subject, String text) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File file = new File(dir, "share.png");
		boolean saved = savePicture(file);
		if (saved) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/png");
			send.putExtra(Intent.EXTRA_SUBJECT, subject);
			send.putExtra(Intent.EXTRA_TEXT, text);
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			context.startActivity(Intent.createChooser(send, subject));
		}
		completeOperate(1, saved);
	}

	/** Saves a picture of the cake in the favorites folder, then completeOperate(3, saved). */
	public void onFavoriteClick() {
		File dir = BaseFavoriteLayer.getFavoriteDir(context);
		long name = System.currentTimeMillis();
		while (new File(dir, name + ".png").exists()) {
			name++;
		}
		completeOperate(3, savePicture(new File(dir, name + ".png")));
	}

	public abstract void onShareClick();

	/** 1: shared; 3: saved to the favorites. */
	public abstract void completeOperate(int operateType, boolean isSuccess);

	/** Back to the decoration layer. */
	public void preLayer() {
		gameScene.preLayer();
	}

	public abstract void startNewOne();
}
