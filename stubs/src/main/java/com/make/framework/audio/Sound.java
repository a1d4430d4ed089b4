// Replacement for the maker's framework (own code, written from its callers): a short sound
// effect from an asset, played through one shared SoundPool.
package com.make.framework.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Sound {

	private static SoundPool pool;
	private int soundId;

	public Sound(Context context, String assetPath) {
		if (pool == null) {
			pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		try {
			soundId = pool.load(file(context, assetPath).getPath(), 1);
		} catch (IOException e) {
			throw new IllegalArgumentException("missing asset: " + assetPath, e);
		}
	}

	/**
	 * The asset as a file in the cache folder, copied there once. SoundPool is given the sample
	 * by its file path: its load from an asset's file descriptor is native code, which the
	 * Robolectric host does not run (it answers 0, and nothing would ever play).
	 */
	private static synchronized File file(Context context, String assetPath) throws IOException {
		File file = new File(new File(context.getCacheDir(), "sounds"), assetPath);
		if (file.exists()) {
			return file;
		}
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(assetPath);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return file;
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
