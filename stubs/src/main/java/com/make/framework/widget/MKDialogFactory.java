// Replacement for the maker's framework (own code, written from its callers): makes the game's
// dialogs with the frame, button images and text style that MyApplication sets.
package com.make.framework.widget;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class MKDialogFactory {

	private static final MKDialogFactory instance = new MKDialogFactory();

	public String bgPath;
	public String btnPath;
	public String bntCanclePath;
	public String okPath;
	private String dialog_text_style;
	private float dialog_text_size = 20;

	public static MKDialogFactory getInstance() {
		return instance;
	}

	/** A dialog with the frame, an optional title and the message in the dialog text style. */
	public Dialog createDialog(String title, String message) {
		Dialog d = Dialog.make();
		Sprite frame = Sprite.make(Texture2D.make(bgPath));
		frame.setPosition(d.getWidth() / 2, d.getHeight() / 2);
		d.addChild(frame, 0);
		if (title != null) {
			Label t = Label.make(title, dialog_text_size, dialog_text_style);
			t.setPosition(d.getWidth() / 2, d.getHeight() / 2 + frame.getHeight() / 2 - dialog_text_size);
			d.addChild(t, 1);
		}
		Label m = Label.make(message, dialog_text_size, dialog_text_style);
		m.setPosition(d.getWidth() / 2, d.getHeight() / 2 + 20);
		d.addChild(m, 1);
		return d;
	}

	public void setBgPath(String path) {
		bgPath = path;
	}

	public void setBtnPath(String path) {
		btnPath = path;
	}

	public void setBntCanclePath(String path) {
		bntCanclePath = path;
	}

	public void setOkPath(String path) {
		okPath = path;
	}

	/** Colour and wrap width are the renderer's: nothing is drawn here. */
	public void setDialog_text_color(WYColor3B color) {
	}

	public void setDialog_text_width(float width) {
	}

	public void setDialog_text_style(String fontPath) {
		dialog_text_style = fontPath;
	}

	public void setLabelContenSize(int width, int height) {
	}

	public void setDialog_text_size(float size) {
		dialog_text_size = size;
	}
}
