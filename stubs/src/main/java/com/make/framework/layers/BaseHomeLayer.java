// Replacement for the maker's framework (own code, written from its callers): the home screen.
// It shows the background and its tap hint, and uiLayer with the buttons Start, Settings,
// Favorites, More games and Restore; uiLayer stays hidden while the category icons load.
package com.make.framework.layers;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public abstract class BaseHomeLayer extends BaseLayer {

	protected String[] mCategoriesNames;
	/** Icons still loading; completeLoad() is called when it reaches 0. */
	protected int endCount;
	protected Layer uiLayer;

	public BaseHomeLayer() {
		mCategoriesNames = BaseApplication.currentCategory;
		Sprite bg = Sprite.make(mTextureManagerUtil.createTexture(BaseApplication.bgPath, null));
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, -1);
		Sprite tap = Sprite.make(mTextureManagerUtil.createTexture(BaseApplication.tapPath, null));
		tap.setPosition(400, 380);
		addChild(tap, 0);

		uiLayer = new Layer();
		uiLayer.setVisible(!BaseApplication.isLoadingPage);
		addChild(uiLayer, 10);
		String[] names = { "start", "setting", "favorite", "moregames", "restore" };
		String[] methods = { "onStartClicked", "onSettingClicked", "onFavoriteClicked",
				"onMoreGameClicked", "onRestoreClicked" };
		for (int i = 0; i < names.length; i++) {
			Button b = makeButton("images/framework/btn_" + names[i] + ".png", methods[i]);
			b.setPosition(i == 0 ? 400 : 160 + (i - 1) * 160, i == 0 ? 220 : 90);
			uiLayer.addChild(b);
		}
		makeHomeLayer();
	}

	public abstract void makeHomeLayer();

	public abstract void onStartClicked();

	public abstract void onSettingClicked();

	public abstract void onFavoriteClicked();

	public abstract void onMoreGameClicked();

	/** Restores purchases through the activity. */
	public void onRestoreClicked() {
		((BaseActivity) context).doRestore();
	}

	/** All category icons are loaded. */
	public abstract void completeLoad();

	/** Loads one category's icon off the UI thread, then counts endCount down on it. */
	public class GetIconTexThread implements AsyncTaskFactory.SyncTask,
			AsyncTaskFactory.SyncTaskCallback {

		private int index;
		private String name;

		public GetIconTexThread(int index, String name) {
			this.index = index;
			this.name = name;
		}

		@Override
		public void doInBackground() {
			Texture2D icon = Texture2D.make(BaseApplication.listItems[index]);
			synchronized (BaseApplication.type_icons) {
				BaseApplication.type_icons.put(name, icon);
			}
		}

		@Override
		public void onPostExecute() {
			endCount--;
			if (endCount == 0) {
				completeLoad();
			}
		}
	}
}
