// Replacement for the maker's framework (own code, written from its callers): music or a longer
// sound from an asset, through a MediaPlayer; stop rewinds it.
package com.make.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class Music {

	private MediaPlayer player;
	private boolean paused;

	public Music(Context context, String assetPath) {
		player = new MediaPlayer();
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.prepare();
		} catch (IOException e) {
			throw new IllegalArgumentException("missing asset: " + assetPath, e);
		}
	}

	public void setLooping(boolean loop) {
		player.setLooping(loop);
	}

	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}

	public void play() {
		player.start();
		paused = false;
	}

	public void pause() {
		if (player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public void stop() {
		if (player.isPlaying()) {
			player.pause();
		}
		player.seekTo(0);
		paused = false;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public boolean isPause() {
		return paused;
	}

	public void dispose() {
		player.release();
	}
}
