// Stand-in for WiEngine's GL surface view (the renderer is not rebuilt here): a plain focusable
// view that draws nothing and hands its touches and keys to Director.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {

	public WYGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		Director.getInstance().setGLView(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Director.getInstance().dispatchTouch(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return Director.getInstance().dispatchKeyDown(event) || super.onKeyDown(keyCode, event);
	}
}
