// Replacement for the maker's framework (own code, written from its callers): a short sound
// effect from an asset, played through one shared SoundPool.
package com.make.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class Sound {

	private static SoundPool pool;
	private int soundId;

	public Sound(Context context, String assetPath) {
		if (pool == null) {
			pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
			soundId = pool.load(fd, 1);
			fd.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("missing asset: " + assetPath, e);
		}
	}

	/** Plays once at the volume, 0 to 1; at 0 it is silent and nothing plays. */
	public void play(float volume) {
		if (soundId != 0 && volume > 0) {
			pool.play(soundId, volume, volume, 1, 0, 1f);
		}
	}

	public void dispose() {
		if (soundId != 0) {
			pool.unload(soundId);
			soundId = 0;
		}
	}
}
