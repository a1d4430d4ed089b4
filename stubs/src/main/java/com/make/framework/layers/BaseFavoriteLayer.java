// Replacement for the maker's framework (own code, written from its callers): the favorites
// gallery. Before the subclass builds it, every picture in the favorites folder is loaded, oldest
// first: texs holds their textures and mFavoirteFileNames their file names.
package com.make.framework.layers;

import android.content.Context;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseFavoriteLayer extends BaseLayer {

	// Set by the subclass's initNecessaryInfo(), before these fields would be initialised.
	protected String[] btnPaths;
	protected float[] pointX;
	protected float[] pointY;
	/** Share subject and text, delete title and question, saved and failed messages. */
	protected String[] texts;
	protected String editPath;
	protected float[] editPoint;

	protected ArrayList<Texture2D> texs = new ArrayList<Texture2D>();
	protected ArrayList<String> mFavoirteFileNames = new ArrayList<String>();
	/** The picture shown. */
	protected int currentPicIndex;

	public BaseFavoriteLayer() {
		String[] files = getFavoriteDir(context).list();
		Arrays.sort(files);
		for (String name : files) {
			texs.add(Texture2D.makeFile(new File(getFavoriteDir(context), name).getPath()));
			mFavoirteFileNames.add(name);
		}
	}

	/** The folder where the eat layer saves favorites, named by the time they were saved. */
	public static File getFavoriteDir(Context context) {
		File dir = new File(context.getFilesDir(), "favorite");
		dir.mkdirs();
		return dir;
	}

	/** Asks whether to delete the picture shown; yes calls deletePicture(). */
	public void showDeleteDialog() {
		Dialog d = yesNoDialog(texts[2], texts[3], new TargetSelector(this, "deletePicture", null));
		d.show(true);
	}

	/** Deletes the file of the picture shown, and its texture; whether it did. */
	public boolean deletePicture() {
		if (currentPicIndex < 0 || currentPicIndex >= texs.size()
				|| !new File(getFavoriteDir(context), mFavoirteFileNames.get(currentPicIndex)).delete()) {
			return false;
		}
		mTextureManagerUtil.removeTexture(texs.remove(currentPicIndex), true);
		mFavoirteFileNames.remove(currentPicIndex);
		return true;
	}
}
