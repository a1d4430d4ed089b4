/*
 * Checks the favorites gallery. open() writes small PNG files into the directory the eat layer
 * saves to, opens favorites from home and returns the layer's PageControl, which shows one page
 * per picture. The tests delete the second of two pictures after a swipe, decline and then confirm
 * deleting the only one, and open an empty gallery whose delete button is hidden.
 */
package com.zalranex.android_make_caketwokf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.make.framework.layers.BaseFavoriteLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.zalranex.android_make_caketwokf.layer.FavoriteLayer;
import com.zalranex.android_make_caketwokf.layer.HomeLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	private static final String DELETE = "images/homeUI/ui02_btn_close.png";

	private Game game;
	private File dir;

	/** Starts the game with pictures saved where the eat layer saves them, and opens favorites. */
	private PageControl open(String... pictures) throws IOException {
		game = Game.start();
		dir = BaseFavoriteLayer.getFavoriteDir(game.activity);
		for (String name : pictures) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				// Each file holds an 8 x 8 ARGB image compressed as PNG.
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		game.tap(game.find("images/framework/btn_favorite.png"));
		assertTrue(game.top() instanceof FavoriteLayer);
		for (Node n : game.top().getChildren()) {
			if (n instanceof PageControl) {
				return (PageControl) n;
			}
		}
		// Fails when the favorites layer has no PageControl child.
		throw new AssertionError("no pages");
	}

	@Test
	public void deletesTheSecondOfTwoPictures() throws IOException {
		PageControl pages = open("1.png", "2.png");
		assertEquals(2, pages.getPageCount());

		// Swiping 200 px left at height 220 moves to page 1, the second picture. Delete then
		// removes it from both the pages and the directory.
		game.drag(500, 220, 300, 220, 4);
		assertEquals(1, pages.getCurrentPage());
		game.tap(game.find(DELETE));
		game.tap(game.dialog().getButtons().get(0));

		assertEquals(1, pages.getPageCount());
		assertArrayEquals(new String[] { "1.png" }, dir.list());
		// With one picture left, the delete button still shows.
		assertNotNull(game.find(DELETE));
	}

	@Test
	public void noKeepsThePictureAndDeletingTheLastHidesTheButton() throws IOException {
		PageControl pages = open("1.png");
		game.tap(game.find(DELETE));
		// Button 1 declines and the file stays; button 0 then confirms, which empties both the
		// pages and the directory.
		game.tap(game.dialog().getButtons().get(1));
		assertEquals(1, dir.list().length);

		game.tap(game.find(DELETE));
		game.tap(game.dialog().getButtons().get(0));
		assertEquals(0, pages.getPageCount());
		assertEquals(0, dir.list().length);
		assertNull(game.find(DELETE));
	}

	@Test
	public void withNoPicturesTheDeleteButtonIsHiddenAndBackGoesHome() throws IOException {
		PageControl pages = open();
		assertEquals(0, pages.getPageCount());
		assertNull(game.find(DELETE));

		// Back from the empty gallery returns to the home layer.
		game.tap(game.find("images/homeUI/ui02_btn_back.png"));
		assertTrue(game.top() instanceof HomeLayer);
	}
}
