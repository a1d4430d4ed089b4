// Replacement for the maker's framework (own code, written from its callers): the shop's items,
// each shown with its disabled image once its package (BaseActivity.showPackageNames, same order)
// is bought.
package com.make.framework.widget;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.InAppBilling;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class MKShopAdapter extends MKBaseAdapter {

	private String[] itemIds;
	private String[] disItemIds;

	public MKShopAdapter(String[] itemIds, String[] disItemIds) {
		this.itemIds = itemIds;
		this.disItemIds = disItemIds;
	}

	@Override
	public int getCount() {
		return itemIds.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		boolean bought = InAppBilling.getInstance().isPurchased(BaseActivity.showPackageNames[position]);
		return Button.make(Sprite.make(Texture2D.make(bought ? disItemIds[position] : itemIds[position])),
				null, null, null, new TargetSelector(mMKScrollView, "onItemClick(int)",
						new Object[] { position }));
	}
}
