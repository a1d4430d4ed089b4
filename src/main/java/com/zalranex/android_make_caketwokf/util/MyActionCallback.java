/*
 * Action.Callback whose start, stop and update hooks all do nothing, usable as a base that
 * overrides only the hooks it needs.
 */
package com.zalranex.android_make_caketwokf.util;

import com.wiyun.engine.actions.Action;

public class MyActionCallback implements Action.Callback{

	@Override
	public void onStart(int actionPointer) {

	}

	@Override
	public void onStop(int actionPointer) {

	}

	@Override
	public void onUpdate(int actionPointer, float t) {

	}

}
