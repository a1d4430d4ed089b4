/*
 * Callback for an object that can be told to go back.
 */
package com.zalranex.android_make_caketwokf.util;

public interface GoBack {
	public void goBack();
}
