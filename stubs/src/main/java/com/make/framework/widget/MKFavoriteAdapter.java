// Replacement for the maker's framework (own code, written from its callers): the item size and
// frame of a favorites list, for the game's MyFavoriteAdapter.
package com.make.framework.widget;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class MKFavoriteAdapter {

	protected boolean landscape = BaseApplication.BASE_WIDTH > BaseApplication.BASE_HEIGHT;
	protected String bgPath;
	protected int item_width;
	protected int item_height;

	public MKFavoriteAdapter(BaseLayer layer, ArrayList<Texture2D> texs, String closePath, String bgPath) {
		this.bgPath = bgPath;
	}

	public void setItem_width(int width) {
		item_width = width;
	}

	public void setItem_height(int height) {
		item_height = height;
	}
}
