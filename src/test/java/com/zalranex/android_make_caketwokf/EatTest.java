/*
 * Checks the eat layer reached by tapping Next on a fresh decoration layer. It covers a bite on a
 * tap, sharing through a send chooser with a saved image file, saving into the favorites
 * directory, a save that cannot be written, and the Back key and Again button, which both offer a
 * restart. dialogSays checks messages by their label text against a string resource.
 */
package com.zalranex.android_make_caketwokf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.layers.BaseFavoriteLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;
import com.zalranex.android_make_caketwokf.layer.DecorationLayer;
import com.zalranex.android_make_caketwokf.layer.EatLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EatTest {

	private static final String CAKE = "images/other/cake_chocolate.png";

	private Game game;
	private DecorationLayer decoration;

	/** As the game gets there: a decoration layer on its game scene, then its Next button. */
	private void toEatLayer() {
		game = Game.start();
		decoration = game.decorate();
		game.tap(game.find("images/framework/btn_next.png"));
		assertTrue(game.top() instanceof EatLayer);
	}

	/**
	 * True when any label directly under the running dialog reads the given string resource; a
	 * dialog must be showing.
	 */
	private boolean dialogSays(int string) {
		for (Node n : game.dialog().getChildren()) {
			if (n instanceof Label && ((Label) n).getText().equals(game.activity.getString(string))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eatsSharesSavesAndGoesBack() {
		toEatLayer();
		Node cake = game.find(CAKE);
		int parts = cake.getParent().getChildCount();
		// A tap at (100, 300), off the cake, adds nothing; a tap on the cake adds exactly one bite
		// sprite beside it.
		game.tap(100, 300);
		assertEquals(parts, cake.getParent().getChildCount());
		game.tap(cake);
		assertEquals(parts + 1, cake.getParent().getChildCount());
		Node bite = game.find("images/ui/eat.png");
		assertSame(cake.getParent(), bite.getParent());
		WYRect c = cake.getBoundingBoxRelativeToWorld(), b = bite.getBoundingBoxRelativeToWorld();
		// The bite's centre must match the cake's centre within half a pixel.
		assertEquals(c.x + c.width / 2, b.x + b.width / 2, 0.5);
		assertEquals(c.y + c.height / 2, b.y + b.height / 2, 0.5);

		game.tap(game.find("images/framework/btn_share.png"));
		// Share must start a chooser wrapping ACTION_SEND with the subject, text and a stream URI
		// whose path names an existing file.
		Intent chooser = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(game.activity.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(game.activity.getString(R.string.email_content), send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());

		// The layer takes no touch until it enables itself again, 1.5 s after sharing.
		game.tap(game.find("images/framework/btn_save.png"));
		assertNull(game.dialog());
		game.idle(1.5);
		game.tap(game.find("images/framework/btn_save.png"));
		assertTrue(dialogSays(R.string.add_favorite_ok));
		// Exactly one file is in the favorites directory after the saved message.
		assertEquals(1, BaseFavoriteLayer.getFavoriteDir(game.activity).list().length);
		game.tap(game.dialog().getButtons().get(0));
		assertNull(game.dialog());

		game.tap(game.find("images/framework/btn_back.png"));
		assertSame(decoration, game.top());
		// The cake's holder sits under the decoration layer again.
		assertSame(decoration, game.find(CAKE).getParent().getParent());
	}

	@Test
	public void aFavoriteThatCannotBeWrittenSaysSo() throws IOException {
		toEatLayer();
		File dir = BaseFavoriteLayer.getFavoriteDir(game.activity);
		// Replacing the favorites directory with a plain file of the same name makes the write
		// fail, and the save_failed message must show.
		assertTrue(dir.delete() && dir.createNewFile());
		game.tap(game.find("images/framework/btn_save.png"));
		assertTrue(dialogSays(R.string.save_failed));
	}

	@Test
	public void theBackKeyAndAgainAskToRestartAndYesGoesHome() {
		toEatLayer();
		assertTrue(game.view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(dialogSays(R.string.restart_message));
		// Button 1 declines and leaves the eat layer on top; Again then opens a dialog whose
		// button 0 returns to the shared home scene.
		game.tap(game.dialog().getButtons().get(1));
		assertTrue(game.top() instanceof EatLayer);

		game.tap(game.find("images/framework/btn_again.png"));
		game.tap(game.dialog().getButtons().get(0));
		assertSame(BaseActivity.homeScene, Director.getInstance().getRunningScene());
		assertNotNull(game.find("images/framework/btn_start.png"));
	}
}
