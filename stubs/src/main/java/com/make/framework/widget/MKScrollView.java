// Replacement for the maker's framework (own code, written from its callers): a list widget that
// lays out its adapter's item buttons in a row or a column, centred on its position, shrunk to
// fit its size, and passes item clicks to its listener.
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

public class MKScrollView extends Node {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private MKBaseAdapter adapter;
	private OnItemClickListener listener;
	private float space;
	private boolean horizontal;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setSize(float width, float height) {
		setContentSize(width, height);
	}

	public void setSpace(float space) {
		this.space = space;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void setAdapter(MKBaseAdapter adapter) {
		this.adapter = adapter;
		adapter.mMKScrollView = this;
		reload();
	}

	public void reload() {
		removeAllChildren(true);
		int count = adapter.getCount();
		float length = 0;
		Button[] views = new Button[count];
		for (int i = 0; i < count; i++) {
			views[i] = adapter.getView(i, null, this);
			length += (horizontal ? views[i].getWidth() : views[i].getHeight()) + space;
		}
		float room = horizontal ? getWidth() : getHeight();
		float scale = length > room ? room / length : 1;
		float at = (room - length * scale) / 2;
		for (Button b : views) {
			float size = (horizontal ? b.getWidth() : b.getHeight()) + space;
			b.setScale(scale);
			if (horizontal) {
				b.setPosition(at + size * scale / 2, getHeight() / 2);
			} else {
				b.setPosition(getWidth() / 2, getHeight() - at - size * scale / 2);
			}
			at += size * scale;
			addChild(b);
		}
	}

	public void onItemClick(int position) {
		if (listener != null) {
			listener.onItemClick(position);
		}
	}
}
