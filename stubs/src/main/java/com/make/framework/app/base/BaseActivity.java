// Replacement for the maker's framework (own code, written from its callers): the activity that
// shows the engine's view, plays the music and runs the scenes. The maker's news blast, analytics
// session and rate-us are stand-ins with no server: no news, the session is only logged.
package com.make.framework.app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.BaseScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

public abstract class BaseActivity extends Activity {

	/** Music and sound volumes, 1 or 0, kept in the "voice" preferences. */
	public static float musicVoice = 1;
	public static float soundVoice = 1;
	public static Music bgMusic;
	public static Scene homeScene;
	/** R.array.class of the game, where each locked category has its string-array. */
	public static Class<?> stringArrayClass;
	public static String[] showPackageNames;
	/** Kept from screen-off and user-present broadcasts once initLockScreenReceiver has run. */
	public static boolean isLock;
	public static boolean isInitLock;

	public View mSurfaceview;
	private int platformCode;
	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Director director = Director.getInstance();
		director.setContext(this);
		director.setBaseSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		mSurfaceview = new WYGLSurfaceView(this);
		if (BaseApplication.isSetContent) {
			setContentView(mSurfaceview);
		}
		mSurfaceview.requestFocus();

		SharedPreferences voice = getSharedPreferences("voice", 0);
		musicVoice = voice.getFloat("musicVoice", 1);
		soundVoice = voice.getFloat("soundVoice", 1);
		bgMusic = new Music(this, BaseApplication.BG);
		playMusic(bgMusic, true, musicVoice);

		init_RateUs();
		initNecessaryInfo();
		createHomeScene();
		director.runWithScene(homeScene);
	}

	/** The home layer starts once the game's own onCreate has run (its banner exists by then). */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		topLayer().resume(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		Director.getInstance().pause();
		bgMusic.pause();
		topLayer().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			Director.getInstance().resume();
			bgMusic.play();
			topLayer().resume(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bgMusic.dispose();
	}

	private static BaseLayer topLayer() {
		return ((BaseScene) Director.getInstance().getRunningScene()).getTopLayer();
	}

	public static void playSound(Sound sound, float volume) {
		sound.play(volume * soundVoice);
	}

	public static void playMusic(Music music, boolean loop, float volume) {
		music.setLooping(loop);
		music.setVolume(volume);
		music.play();
	}

	/** Shows a scene over the current one; its layer starts. */
	public static void changeScene(Scene scene) {
		topLayer().pause();
		Director.getInstance().pushScene(scene);
		topLayer().resume(true);
	}

	/** Leaves the current scene for the one below it. */
	public static void popScene() {
		BaseScene scene = (BaseScene) Director.getInstance().getRunningScene();
		Director.getInstance().popScene();
		scene.removeLayers();
		topLayer().resume(false);
	}

	/** Leaves every scene above the home scene, to start over. */
	public static void backHome() {
		Director director = Director.getInstance();
		while (director.getRunningScene() != homeScene) {
			BaseScene scene = (BaseScene) director.getRunningScene();
			director.popScene();
			scene.removeLayers();
		}
		topLayer().resume(false);
	}

	/** Keeps isLock from the screen-off and user-present broadcasts. */
	public void initLockScreenReceiver() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				isLock = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
			}
		}, filter);
		isInitLock = true;
	}

	/** Stand-in for the maker's news blast: there is no server, so there is no news. */
	public void initNewsBlast() {
	}

	/** Stand-in for the maker's news blast: there is no server, so there is no news. */
	public void againDoNewBalst() {
	}

	/** Stand-in for the maker's analytics session: the start is only logged. */
	protected void onStartSession() {
		if (enableAnalytics()) {
			Log.i("BaseActivity", "session started, platform " + getPlatformCode());
		}
	}

	/** Stand-in for the maker's rate-us prompt: nothing is asked. */
	protected void init_RateUs() {
	}

	public void setPlatformCode(int code) {
		platformCode = code;
	}

	public int getPlatformCode() {
		return platformCode;
	}

	public boolean getDebugMode() {
		return BaseApplication.DEBUG_INFO;
	}

	public boolean enableEvent() {
		return false;
	}

	public boolean enableAnalytics() {
		return false;
	}

	public void setPublicKey(String key) {
		InAppBilling.getInstance().setPublicKey(key);
	}

	public abstract void doRestore();

	public abstract void initNecessaryInfo();

	public abstract void createHomeScene();
}
