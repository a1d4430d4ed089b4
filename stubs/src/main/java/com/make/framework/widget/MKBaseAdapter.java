// Replacement for the maker's framework (own code, written from its callers): gives an MKScrollView
// its item buttons. An item button calls onItemClick(int) on mMKScrollView.
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

public abstract class MKBaseAdapter {

	protected MKScrollView mMKScrollView;

	public abstract int getCount();

	public abstract long getItemId(int position);

	public abstract Button getView(int position, Button convertView, Node parent);

	/** The list builds its item buttons again. */
	public void notifyDataSetChanged() {
		if (mMKScrollView != null) {
			mMKScrollView.reload();
		}
	}

	/** An item was picked: the list closes. */
	public void click() {
		if (mMKScrollView != null) {
			mMKScrollView.setVisible(false);
		}
	}
}
