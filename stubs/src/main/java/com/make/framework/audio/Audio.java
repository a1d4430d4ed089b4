// Replacement for the maker's framework (own code, written from its callers): makes a layer's
// sounds and music from assets.
package com.make.framework.audio;

import android.content.Context;

public class Audio {

	private Context context;

	public Audio(Context context) {
		this.context = context;
	}

	public Sound newSound(String assetPath) {
		return new Sound(context, assetPath);
	}

	public Music newMusic(String assetPath) {
		return new Music(context, assetPath);
	}
}
