/*
 * Supplies buttons for a scroll list. Each item shows its texture, reports its index to the scroll
 * view's onItemClick(int) when tapped, and can carry a lock overlay. When a Category is set, the
 * lock shows only on items it marks as not free. changeContent recycles the current textures,
 * appends new ones and notifies the list.
 */
package com.zalranex.android_make_caketwokf.util;

import com.make.framework.app.iap.Category;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKBaseAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyAdapter extends MKBaseAdapter {

	public Category mCategory;
	/**
	 * Optional overlay texture; when null, items get no lock sprite and the category check finds
	 * nothing to toggle.
	 */
	public Texture2D lock;
	private TextureManagerUtil tmu = TextureManagerUtil.getInstance();
	public ArrayList<Texture2D> texList = new ArrayList<Texture2D>();
	private final int TAG_LOCK = 1;

	public MyAdapter(ArrayList<Texture2D> tex_list, Texture2D lock, Category category) {
		super();
		this.texList.addAll(tex_list);
		this.lock = lock;
		if (category != null) {
			mCategory = category;
		}
	}

	public MyAdapter(ArrayList<Texture2D> tex_list, Texture2D lock, Texture2D bg, Category category){
		super();
		this.texList.addAll(tex_list);
		this.lock = lock;
		mCategory = category;
	}

	@Override
	public int getCount() {
		return texList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// A new button is built only when no view is passed in; a passed-in view keeps its texture
		// and click target, and only its lock visibility is updated below.
		if (convertView == null) {
			Sprite s = Sprite.make(texList.get(position));
			convertView = Button.make(s, null, null, null, new TargetSelector(
					mMKScrollView, "onItemClick(int)",
					new Object[] { position }));
			if (lock != null) {
				Sprite s_lock = Sprite.make(lock);
				s_lock.setAnchor(0, 0);
				s_lock.setPosition(0, 0);
				// The tag lets getChild(TAG_LOCK) find the overlay again on later calls.
				s_lock.setTag(TAG_LOCK);		
				convertView.addChild(s_lock, TAG_LOCK);
			}
		}
		if (mCategory != null){
			if (convertView.getChild(TAG_LOCK) != null) {
				Sprite lock = Sprite.from(convertView.getChild(TAG_LOCK).getPointer());
				// Example: if isFree(3) is false, item 3's lock is shown; if true, it is hidden.
				if (!mCategory.isFree(position)) {				
					lock.setVisible(true);
				} else {
					lock.setVisible(false);
				}
			}
		}
		return convertView;
	}
	
	public void changeContent(ArrayList<Texture2D> texs, Category category){
		tmu.recycle(texList, false);
		texList.addAll(texs);
		mCategory = category;
		notifyDataSetChanged();
	}
	
	
}
