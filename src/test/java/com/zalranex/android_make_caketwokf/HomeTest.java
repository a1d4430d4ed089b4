/*
 * Drives the home screen by taps and the Back key: loading, Start, settings, favorites, More
 * games, Restore with and without a network, and Back. Helpers use reflection to reach the
 * engine's audio. bgPlayer reads the music player, and sounds reads the shadow of the effects
 * pool, which records plays by file path; soundFile gives that path for an asset. Ad and store
 * calls are checked through log lines tagged with their class names, and dialogs through the label
 * texts that texts collects.
 */
package com.zalranex.android_make_caketwokf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.make.framework.app.base.MoreGamesActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.scene.HomeScene;
import com.make.framework.util.AsyncTaskFactory;
import com.mopub.mobileads.MoPubInterstitial;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;
import com.zalranex.android_make_caketwokf.ad.MoPubViewFull;
import com.zalranex.android_make_caketwokf.layer.HomeLayer;
import com.zalranex.android_make_caketwokf.layer.OperateLayr;
import com.zalranex.android_make_caketwokf.layer.SettingLayer;
import com.zalranex.android_make_caketwokf.step.Step1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSoundPool.Playback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The home screen, used as a player would: taps on its buttons and the Back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Home button images; Game.find returns the Button that holds each one, so they can be tapped
	 * directly.
	 */
	private static final String START = "images/framework/btn_start.png";
	private static final String SETTING = "images/framework/btn_setting.png";
	private static final String FAVORITE = "images/framework/btn_favorite.png";
	private static final String MORE_GAMES = "images/framework/btn_moregames.png";
	private static final String RESTORE = "images/framework/btn_restore.png";
	/**
	 * The settings panel, and its toggle images: after both switches are off, ON is no longer
	 * found and OFF is.
	 */
	private static final String SETTING_BG = "images/homeUI/ui02_setting_bg.png";
	private static final String ON = "images/homeUI/ui02_setting_on.png";
	private static final String OFF = "images/homeUI/ui02_setting_off.png";

	/** Starts the game and waits until the icons have loaded and the buttons show. */
	private static Game home() {
		Game game = Game.start();
		// The buttons show only once loading has finished on background threads, so this polls
		// instead of idling.
		game.waitFor(() -> game.find(START) != null);
		return game;
	}

	@Test
	public void loadingShowsTheButtonsOnceEveryIconIsLoaded() throws Exception {
		// Hold the loader so the home screen is seen while its icons still load.
		CountDownLatch hold = new CountDownLatch(1);
		// The task blocks on the latch, holding the loader until countDown is called.
		AsyncTaskFactory.getNewInstance().addSyncTask(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}, () -> {
		});
		Game game = Game.start();
		assertTrue(game.top() instanceof HomeLayer);
		assertNotNull(game.find("images/ui/ui02_background play.jpg"));
		assertNotNull(game.find("images/homeUI/ui02_tte.png"));
		assertNull(game.find(START));
		// While loading, a tap in the middle of the screen changes nothing, and the scene stays
		// HomeScene.
		game.tap(400, 220);
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);

		// Releasing the latch lets loading finish, after which all five home buttons appear.
		hold.countDown();
		game.waitFor(() -> game.find(START) != null);
		for (String b : new String[] { SETTING, FAVORITE, MORE_GAMES, RESTORE }) {
			assertNotNull(b, game.find(b));
		}
		// Six category icons load, each keyed by its category name and holding that category's
		// listItems texture, compared by its string form.
		assertEquals(6, MyApplication.type_icons.size());
		for (int i = 0; i < 6; i++) {
			assertEquals(MyApplication.listItems[i],
					String.valueOf(MyApplication.type_icons.get(MyApplication.currentCategory[i])));
		}
	}

	@Test
	public void startShowsTheFirstStepAndACrossPromoAd() throws Exception {
		Game game = home();
		// Logs and played sounds are cleared first, so only what Start causes is counted.
		ShadowLog.clear();
		sounds().clearPlayed();
		game.tap(game.find(START));
		game.idle(0);

		// Start plays sounds/start.mp3 exactly once, at left volume 0.8.
		List<Playback> start = sounds().getPathPlaybacks(soundFile(game, "sounds/start.mp3"));
		assertEquals(1, start.size());
		assertEquals(0.8f, start.get(0).leftVolume, 0);

		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);
		assertTrue(game.top() instanceof OperateLayr);
		boolean step1 = false;
		for (Node child : game.top().getChildren()) {
			step1 |= child instanceof Step1 && child.isVisible();
		}
		assertTrue(step1);
		// Start also shows the cross-promo interstitial, seen through its log line.
		assertTrue(logged("MoPubInterstitial", "shown phone-crosspromo-unit"));
	}

	@Test
	public void settingsToggleMusicAndSoundAndKeepThem() throws Exception {
		Game game = home();
		// Music starts at full volume.
		assertEquals(1f, shadowOf(bgPlayer()).getLeftVolume(), 0);
		game.tap(game.find(SETTING));
		Node banner = game.find(SETTING_BG);
		assertNotNull(banner);
		// Under the panel the home buttons are off.
		game.tap(400, 220);
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);

		// The switch points are given in the panel's own coordinates and converted to world space:
		// (240, 103) is music and (240, 42) is sound.
		tapAt(game, banner.nodeToWorldSpace(240, 103)); // music
		tapAt(game, banner.nodeToWorldSpace(240, 42)); // sound
		// Both volumes must drop to 0 in the static fields, in the "voice" preferences and on the
		// music player.
		SharedPreferences voice = game.activity.getSharedPreferences("voice", Context.MODE_PRIVATE);
		assertEquals(0f, MainActivity.musicVoice, 0);
		assertEquals(0f, MainActivity.soundVoice, 0);
		assertEquals(0f, voice.getFloat("musicVoice", -1), 0);
		assertEquals(0f, voice.getFloat("soundVoice", -1), 0);
		assertEquals(0f, shadowOf(bgPlayer()).getLeftVolume(), 0);
		assertNull(game.find(ON));

		tapAt(game, banner.nodeToWorldSpace(240, 103)); // music on again, and off
		// Turning music back on stores 1 and restores the player's volume; the next tap turns it
		// off again, so both stay off for the rest of the test.
		assertEquals(1f, voice.getFloat("musicVoice", -1), 0);
		assertEquals(1f, shadowOf(bgPlayer()).getLeftVolume(), 0);
		tapAt(game, banner.nodeToWorldSpace(240, 103));

		// Close, then Back, each close the panel; the home buttons work again.
		game.tap(game.find("images/homeUI/ui02_btn_close.png"));
		assertNull(game.find(SETTING_BG));
		game.tap(game.find(SETTING));
		assertTrue(game.top().getChildren().stream().anyMatch(n -> n instanceof SettingLayer));
		// Back while the panel is open is consumed and closes it.
		assertTrue(game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertNull(game.find(SETTING_BG));
		// Sound off: Start plays no sound.
		sounds().clearPlayed();
		game.tap(game.find(START));
		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);
		// With sound at 0, Start plays no effect.
		assertFalse(sounds().wasPathPlayed(soundFile(game, "sounds/start.mp3")));

		// The next start (a new process: the statics start over) reads them back.
		game.controller.pause().stop().destroy();
		// Setting both statics to 1 before restarting means the zeros checked below can only come
		// from the stored preferences.
		MainActivity.musicVoice = 1;
		MainActivity.soundVoice = 1;
		Game again = home();
		assertEquals(0f, MainActivity.musicVoice, 0);
		assertEquals(0f, MainActivity.soundVoice, 0);
		assertEquals(0f, shadowOf(bgPlayer()).getLeftVolume(), 0);
		again.tap(again.find(SETTING));
		assertNull(again.find(ON));
		assertNotNull(again.find(OFF));
	}

	@Test
	public void favoritesOpensTheGalleryAndBackReturnsHome() {
		Game game = home();
		game.tap(game.find(FAVORITE));
		assertTrue(Director.getInstance().getRunningScene() instanceof FavoriteScene);

		// Pending looper work runs before the current interstitial is captured.
		game.idle(0);
		MoPubInterstitial before = MoPubViewFull.getInstance().getMopubInterstitial();
		ShadowLog.clear();
		game.tap(game.find("images/homeUI/ui02_btn_back.png"));
		game.idle(0);
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);
		// Going back home creates a new interstitial object and shows the cross-promo unit on it.
		assertNotSame(before, MoPubViewFull.getInstance().getMopubInterstitial());
		assertTrue(logged("MoPubInterstitial", "shown phone-crosspromo-unit"));
		game.tap(game.find(FAVORITE));
		assertTrue(Director.getInstance().getRunningScene() instanceof FavoriteScene);
	}

	@Test
	public void moreGamesOpensItsPageWithANetwork() {
		Game game = home();
		// With a network, More games starts MoreGamesActivity directly and shows no dialog.
		game.tap(game.find(MORE_GAMES));
		Intent next = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(MoreGamesActivity.class.getName(), next.getComponent().getClassName());
		assertNull(game.dialog());
	}

	@Test
	public void restoreAsksTheStoreWithANetwork() {
		Game game = home();
		ShadowLog.clear();
		game.tap(game.find(RESTORE));
		// Restore logs a request to the store, and ads stay on because Game.start cleared all
		// purchases.
		assertTrue(logged("InAppBilling", "restore"));
		assertTrue(InAppBilling.isShowADs());
		assertNull(game.dialog());
	}

	/** Without a network, More games and Restore each say so in a dialog that one button closes. */
	@Test
	public void withoutANetworkMoreGamesAndRestoreSaySo() {
		Game game = home();
		ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes both buttons take their offline path.
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowLog.clear();
		// Each case pairs a button image with the text expected on the dialog's only button: a
		// single space for More games, the yes string for Restore.
		String[][] cases = { { MORE_GAMES, " " }, { RESTORE, game.activity.getString(R.string.alert_dialog_yes) } };
		for (String[] c : cases) {
			game.tap(game.find(c[0]));
			Dialog d = game.dialog();
			assertNotNull(c[0], d);
			assertTrue(texts(d).contains(game.activity.getString(R.string.no_network)));
			assertEquals(1, d.getButtons().size());
			assertTrue(texts(d.getButtons().get(0)).contains(c[1]));
			game.tap(d.getButtons().get(0));
			assertNull(game.dialog());
			assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);
		}
		// Offline, neither button started an activity or asked the store to restore.
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		assertFalse(logged("InAppBilling", "restore"));
	}

	@Test
	public void backOnHomeIsConsumedByTheActivity() {
		Game game = home();
		// The home layer does not handle Back itself, yet the activity consumes the key and does
		// not finish; home stays running and Start still works.
		assertFalse(game.top().onBack());
		assertTrue(game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.activity.isFinishing());
		assertSame(MainActivity.homeScene, Director.getInstance().getRunningScene());
		game.tap(game.find(START));
		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);
	}

	private static void tapAt(Game game, WYPoint p) {
		game.tap(p.x, p.y);
	}

	private static MediaPlayer bgPlayer() throws Exception {
		// Music's private player field is read from the shared bgMusic instance.
		Field f = Music.class.getDeclaredField("player");
		f.setAccessible(true);
		return (MediaPlayer) f.get(MainActivity.bgMusic);
	}

	/** The sound effects' pool, which Robolectric's shadow records the plays of. */
	private static ShadowSoundPool sounds() throws Exception {
		Field f = Sound.class.getDeclaredField("pool");
		f.setAccessible(true);
		// The pool field is static, so it is read with a null instance.
		return shadowOf((SoundPool) f.get(null));
	}

	/** The file a sound effect's asset is loaded from. */
	private static String soundFile(Game game, String asset) {
		// The expected path is the asset path under the cache directory's sounds folder; for
		// example, sounds/start.mp3 maps to <cache>/sounds/sounds/start.mp3.
		return new File(new File(game.activity.getCacheDir(), "sounds"), asset).getPath();
	}

	private static boolean logged(String tag, String text) {
		// Any message under the tag that contains the text counts.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	/** The texts of the labels under node. */
	private static List<String> texts(Node node) {
		// Collects label texts depth-first, the node's own first, so a dialog's message and its
		// buttons' captions can be searched the same way.
		List<String> out = new ArrayList<String>();
		if (node instanceof Label) {
			out.add(((Label) node).getText());
		}
		for (Node child : node.getChildren()) {
			out.addAll(texts(child));
		}
		return out;
	}
}
