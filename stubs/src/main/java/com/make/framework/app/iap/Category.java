// Replacement for the maker's framework (own code, written from its callers): a decoration
// category's locks.
package com.make.framework.app.iap;

import android.content.Context;

import com.make.framework.app.base.BaseActivity;

/**
 * A decoration category's locks. The string-array named after the category holds the package that
 * unlocks it (item 0) and how many of its items are free (item 1). A category with no such array
 * is all free.
 */
public class Category {

	private String name;
	private String packageName;
	private int freeCount;

	public Category(Context context, String name) {
		this.name = name;
		if (BaseActivity.stringArrayClass == null) {
			return;
		}
		try {
			int id = BaseActivity.stringArrayClass.getField(name).getInt(null);
			String[] info = context.getResources().getStringArray(id);
			packageName = info[0];
			freeCount = Integer.parseInt(info[1]);
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
	}

	public String getName() {
		return name;
	}

	public boolean isFree(int position) {
		if (packageName == null) {
			return true;
		}
		return position < freeCount || InAppBilling.getInstance().isPurchased(packageName);
	}
}
