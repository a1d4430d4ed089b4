/*
 * Checks the decoration layer the game shows after its last step; Game.decorate sets it up before
 * each test. Items are found by image paths built from BaseApplication's category name tables, and
 * pick taps a category button and then one item in its grid. The tests cover where picked items
 * land, the locked fourth icing and the shop, reset, closing a grid, clamping a dragged item,
 * carrying decorations to the eat layer and back, and the Back key.
 */
package com.zalranex.android_make_caketwokf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.scene.HomeScene;
import com.make.framework.scene.ShopScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.zalranex.android_make_caketwokf.layer.DecorationLayer;
import com.zalranex.android_make_caketwokf.layer.EatLayer;
import com.zalranex.android_make_caketwokf.util.MyAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

	private Game game;
	private DecorationLayer layer;

	/** The decoration layer on a game scene, as the game shows it after the last step. */
	@Before
	public void openDecoration() {
		game = Game.start();
		layer = game.decorate();
	}

	/**
	 * Builds an item's image path from its category name; for example, category 2 item 1 gives
	 * images/ingredients/<name>/<name>1.png. Category 0 alone uses .jpg.
	 */
	private static String item(int category, int n) {
		String name = BaseApplication.currentCategory[category];
		return "images/ingredients/" + name + "/" + name + n + (category == 0 ? ".jpg" : ".png");
	}

	/** Taps the category's button, then its n-th item in the grid. */
	private void pick(int category, int n) {
		// listItems holds each category's button image; the item image is then looked up in the
		// grid that opens.
		game.tap(the(BaseApplication.listItems[category]));
		game.tap(the(item(category, n)));
	}

	/**
	 * Finds a node by image and fails with the path as the message when it is missing, so lookups
	 * double as presence checks.
	 */
	private Node the(String image) {
		Node node = game.find(image);
		assertNotNull(image, node);
		return node;
	}

	@Test
	public void decoratesTheCakeByTaps() {
		pick(0, 2);
		pick(1, 1);
		pick(1, 3);
		pick(4, 2);
		pick(5, 0);
		pick(2, 1);

		// Category 1 keeps a single item: picking item 3 removed item 1, so extraLayer holds two
		// children, the drink and the category 5 item.
		assertSame(layer.extraLayer, the(item(1, 3)).getParent());
		assertNull(game.find(item(1, 1)));
		assertEquals(2, layer.extraLayer.getChildCount());
		the(item(0, 2));
		the(item(4, 2));
		assertSame(layer.extraLayer, the(item(5, 0)).getParent());
		assertSame(the("images/other/cake_chocolate.png").getParent(), the(item(2, 1)).getParent());

		// Icings: three are free; the fourth shows the lock and opens the shop.
		game.tap(the(BaseApplication.listItems[3]));
		// Game.find is run under each item to look for the lock sprite. Item 2 has none; item 3
		// has one, and tapping it opens the shop scene.
		assertNull(Game.find(the(item(3, 2)), "images/framework/lock.png"));
		game.tap(Game.find(the(item(3, 3)), "images/framework/lock.png"));
		assertTrue(Director.getInstance().getRunningScene() instanceof ShopScene);
		game.tap(the("images/framework/btn_back.png"));
		// Back from the shop returns to the same layer object, so its decorations survive the
		// trip.
		assertSame(layer, game.top());

		game.tap(the("images/framework/btn_reset.png"));
		// Button 0 confirms the reset. Afterwards extraLayer is empty and the category 2 item is
		// gone, while the background, stand and cake remain.
		game.tap(game.dialog().getButtons().get(0));
		assertEquals(0, layer.extraLayer.getChildCount());
		assertNull(game.find(item(2, 1)));
		the("images/ui/ui02_background1.jpg");
		the("images/other/cakestand.png");
		the("images/other/cake_chocolate.png");
		// The next drink is a new one.
		pick(1, 4);
		// After a reset, a picked drink goes into extraLayer again.
		assertSame(layer.extraLayer, the(item(1, 4)).getParent());
	}

	@Test
	public void theGridAdapterChangesItsContent() {
		// changeContent replaces the texture list: one texture becomes two, and a texture's string
		// form is its image path.
		MyAdapter adapter = new MyAdapter(new ArrayList<Texture2D>(List.of(Texture2D.make(item(1, 0)))), null, null);
		adapter.changeContent(new ArrayList<Texture2D>(List.of(Texture2D.make(item(2, 0)), Texture2D.make(item(2, 1)))), null);
		assertEquals(2, adapter.getCount());
		assertEquals(item(2, 1), String.valueOf(adapter.texList.get(1)));
	}

	@Test
	public void tappingTheChosenCategoryAgainHidesTheGrid() {
		// Tapping category 2 while category 1 is open swaps the grids. Category 1's items vanish,
		// category 2's show, and that button switches to its lvChooseItem image.
		game.tap(the(BaseApplication.listItems[1]));
		game.tap(the(BaseApplication.listItems[2]));
		assertNull(game.find(item(1, 0)));
		the(item(2, 0));
		the(BaseApplication.lvChooseItem[2]);
		the("images/framework/grid_bg.png");

		// Tapping the chosen image again closes the grid and its background, and the button goes
		// back to its listItems image.
		game.tap(the(BaseApplication.lvChooseItem[2]));
		assertNull(game.find(item(2, 0)));
		assertNull(game.find("images/framework/grid_bg.png"));
		the(BaseApplication.listItems[2]);
	}

	@Test
	public void aDraggedDecorationStaysInTheRect() {
		pick(1, 0);
		Node drink = the(item(1, 0));
		// Dragged toward (790, 5), the drink stops at (700, 150), the corner of the rect the layer
		// keeps decorations in.
		game.drag(drink, 790, 5, 4);
		assertEquals(700, drink.getPositionX(), 0.01);
		assertEquals(150, drink.getPositionY(), 0.01);
	}

	@Test
	public void nextShowsTheCakeWithItsDecorationsToEat() {
		// Picking category 1 items 0 then 2 leaves only item 2, which is moved to (300, 400)
		// before Next.
		pick(0, 1);
		pick(2, 0);
		pick(1, 0);
		pick(1, 2);
		game.drag(the(item(1, 2)), 300, 400, 3);
		game.tap(the("images/framework/btn_next.png"));

		assertTrue(game.top() instanceof EatLayer);
		Sprite drink = (Sprite) the(item(1, 2));
		// On the eat layer the drink is a direct child of the top layer at the same position, so
		// dragged positions carry over.
		assertSame(game.top(), drink.getParent());
		assertEquals(300, drink.getPositionX(), 0.01);
		assertEquals(400, drink.getPositionY(), 0.01);
		assertSame(game.top(), the(item(0, 1)).getParent());
		the(item(2, 0));
		the("images/other/cake_chocolate.png");

		// Back returns to the same decoration layer, with the topping and cake still shown.
		game.tap(the("images/framework/btn_back.png"));
		assertSame(layer, game.top());
		the(item(2, 0));
		the("images/other/cake_chocolate.png");
	}

	@Test
	public void theBackKeyAsksToStartAgain() {
		// Back sent to the activity raises a dialog whose button 0 leads to the home scene.
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.tap(game.dialog().getButtons().get(0));
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);
	}
}
