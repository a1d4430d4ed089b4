/*
 * Favorites adapter that fills in item size and background when none is given, picking landscape
 * or portrait values.
 */
package com.zalranex.android_make_caketwokf.util;

import com.make.framework.layers.BaseLayer;
import com.make.framework.widget.MKFavoriteAdapter;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class MyFavoriteAdapter extends MKFavoriteAdapter {

	public MyFavoriteAdapter(BaseLayer bl, ArrayList<Texture2D> texs,
			String closePath, String bgPath) {
		super(bl, texs, closePath, bgPath);
		// The unbraced if makes the whole landscape/portrait block below its body, so a given
		// bgPath keeps the superclass values.
		if(bgPath==null||"".equals(bgPath))
		if (landscape) {
			setItem_width(294);
			setItem_height(179);
			this.bgPath = "images/ui/fav_item_bg.png";
		}else{
			setItem_width(120);
			setItem_height(200);
			this.bgPath = "images/ui/bg_btn.png";
		}

	}

}
