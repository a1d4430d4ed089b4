/*
 * Drives the cake-making screens with Game's simulated touches and looper time, and after each
 * Next tap checks which StepLayer child of the top layer is showing. start() taps the home Start
 * button once it appears and checks that Step1 shows. put, stir and next then play the player's
 * drops, strokes and Next taps in the order the steps require. The other tests check that a drop
 * away from the bowl is undone, that Next waits for the last pour, that the spoon is held inside a
 * rect, and that Back offers a restart.
 */
package com.zalranex.android_make_caketwokf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.layers.StepLayer;
import com.zalranex.android_make_caketwokf.layer.DecorationLayer;
import com.zalranex.android_make_caketwokf.step.*;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cake is made step by step on the operate layer, by touches. */
@RunWith(RobolectricTestRunner.class)
public class CakeTest {

	/**
	 * next() asserts this button is gone as soon as a new step shows, so each step must show it
	 * again before the following tap.
	 */
	private static final String NEXT = "images/homeUI/ui02_btn_next.png";
	private static final String OTHER = "images/other/";
	/**
	 * Drop point for Step1's ingredients, in the 800 x 480 bottom-left coordinates that Game.tap
	 * and Game.drag use.
	 */
	private static final float BOWL_X = 173, BOWL_Y = 250;

	private Game game;

	private void start() {
		game = Game.start();
		// The Start button appears only after loading finishes on real threads, so this polls with
		// waitFor instead of idling for a fixed time.
		game.waitFor(() -> game.find("images/framework/btn_start.png") != null);
		game.tap(game.find("images/framework/btn_start.png"));
		// One second of looper time lets the scene change finish before the step is checked.
		game.idle(1);
		assertTrue(step() instanceof Step1);
	}

	/**
	 * Returns the first StepLayer child of the top layer, or null when none is attached, so a
	 * wrong screen fails an assertion and not a cast.
	 */
	private StepLayer step() {
		for (Node n : game.top().getChildren()) {
			if (n instanceof StepLayer) {
				return (StepLayer) n;
			}
		}
		return null;
	}

	/** Drags the sprite showing the image to (x, y) and lets what it starts play out. */
	private void put(String image, float x, float y) {
		// Four move events carry the sprite from its centre to (x, y). Idling one second then lets
		// the animation the drop starts play out, and the next ingredient waits on that.
		game.drag(game.find(OTHER + image), x, y, 4);
		game.idle(1);
	}

	/** Moves the sprite showing the image to and fro, moves times. */
	private void stir(String image, int moves) {
		Node n = game.find(OTHER + image);
		// The stroke starts at the sprite's world centre and goes 40 px right in equal steps; for
		// example, 12 moves give steps of about 3.3 px.
		float x = n.getBoundingBoxRelativeToWorld().x + n.getWidth() / 2;
		float y = n.getBoundingBoxRelativeToWorld().y + n.getHeight() / 2;
		game.drag(x, y, x + 40, y, moves);
	}

	private void next(Class<? extends StepLayer> step) {
		game.tap(game.find(NEXT));
		game.idle(0.5);
		// The actual step is passed as the message, so a failure shows which layer was there
		// instead.
		assertTrue(String.valueOf(step()), step.isInstance(step()));
		// The Next button must be hidden once the new step shows, so a leftover button cannot skip
		// a step.
		assertEquals(null, game.find(NEXT));
	}

	@Test
	public void makesACakeFromStartToDecoration() throws InterruptedException {
		start();
		for (String s : new String[] { "soda.png", "yeast.png", "cocopowder.png", "flour.png" }) {
			put(s, BOWL_X, BOWL_Y);
		}
		next(Step2.class);
		stir("shovel.png", 12);
		next(Step3.class);
		for (String s : new String[] { "eggbowl2.png", "eggbowl1.png", "eggbowl0.png", "sugerbowl.png", "milk.png" }) {
			put(s, 173, 166);
		}
		next(Step4.class);
		stir("1.png", 16);
		next(Step5.class);
		put("oil.png", 200, 170);
		put("stir4.png", 200, 170);
		next(Step6.class);
		Label clock = null;
		for (Node n : step().getChildren()) {
			clock = n instanceof Label ? (Label) n : clock;
		}
		// Dropping the cake at (550, 300) starts Step6's countdown.
		game.drag(game.find(OTHER + "bake a cake.png"), 550, 300, 4);
		// The countdown runs on its own thread and shows on the engine's thread only.
		Thread.sleep(100);
		// A single space is the label's text before any countdown update has reached it.
		assertEquals(" ", clock.getText());
		// waitFor lets both the countdown thread and the looper run until Next appears; only then
		// does the clock read all zeros.
		game.waitFor(() -> game.find(NEXT) != null);
		assertEquals("00:00:00", clock.getText());
		next(Step7.class);
		stir("cakeknife.png", 6);
		next(Step8.class);
		put("creambowl.png", 200, 170);
		put("sugerbowl.png", 200, 170);
		put("vanilla3.png", 200, 170);
		next(Step9.class);
		stir("1.png", 16);
		next(Step10.class);
		put("chocolate1.png", 400, 330);
		for (int i = 0; i < 4; i++) {
			// Each of the four short drags has 8 moves over 20 x 10 px, starting where the
			// chocolate was dropped.
			game.drag(400, 330, 420, 340, 8);
		}
		next(Step11.class);
		// Three cakes are cut in turn. Cakes 2 and 3 are first dragged from (155, 170) or (170,
		// 146) to the board at (395, 300). knife0 then knife1 cut every cake, and the first two
		// also get the knife0 and knife2 pair.
		for (int cake = 1; cake <= 3; cake++) {
			if (cake > 1) {
				game.drag(cake == 2 ? 155 : 170, cake == 2 ? 170 : 146, 395, 300, 4);
			}
			put("knife0.png", 660, 240);
			put("knife1.png", 395, 300);
			if (cake < 3) {
				put("knife0.png", 680, 150);
				put("knife2.png", 395, 300);
			}
		}
		next(Step12.class);
		put("crushchocolate.png", 150, 320);
		// No next() here, because the last Next leaves the operate layer for the decoration layer,
		// so the test checks the top layer instead of a step.
		game.tap(game.find(NEXT));
		assertTrue(game.top() instanceof DecorationLayer);
	}

	@Test
	public void anIngredientDroppedOutsideTheBowlGoesBackAndCountsForNothing() {
		start();
		Node soda = game.find(OTHER + "soda.png");
		// (450, 420) is well away from the bowl at (173, 250).
		put("soda.png", 450, 420);
		// Soda is expected back at its start point (600, 250) and still enabled, while yeast, next
		// in order, stays disabled: the drop counted for nothing.
		assertEquals(600, soda.getPositionX(), 0);
		assertEquals(250, soda.getPositionY(), 0);
		assertTrue(soda.isEnabled());
		assertFalse(game.find(OTHER + "yeast.png").isEnabled());
		assertEquals(null, game.find(NEXT));
	}

	@Test
	public void nextWaitsForTheLastPourAndTheSpoonStaysInItsRect() {
		start();
		put("soda.png", BOWL_X, BOWL_Y);
		put("yeast.png", BOWL_X, BOWL_Y);
		put("cocopowder.png", BOWL_X, BOWL_Y);
		// Flour is dropped without idling, so its pour is still playing when (750, 240) is tapped.
		// The step must stay Step1 until the following idle lets the pour end.
		game.drag(game.find(OTHER + "flour.png"), BOWL_X, BOWL_Y, 4);
		game.tap(750, 240);
		assertTrue(step() instanceof Step1);
		game.idle(1);
		next(Step2.class);

		Node spoon = game.find(OTHER + "shovel.png");
		// Drags toward the screen corners test the clamp: toward (10, 10) the spoon stops at (270,
		// 230), and toward (790, 470) at (530, 410).
		game.drag(spoon, 10, 10, 3);
		assertEquals(270, spoon.getPositionX(), 0);
		assertEquals(230, spoon.getPositionY(), 0);
		game.drag(spoon, 790, 470, 3);
		assertEquals(530, spoon.getPositionX(), 0);
		assertEquals(410, spoon.getPositionY(), 0);
		// After the corner drags, six more moves are enough for Next to show.
		stir("shovel.png", 6);
		assertNotNull(game.find(NEXT));
	}

	@Test
	public void backAsksToRestartAndYesGoesHome() {
		start();
		// Back sent to the engine's surface view must be consumed; the loop then looks for a label
		// showing the restart message.
		assertTrue(game.view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		boolean says = false;
		for (Node n : game.dialog().getChildren()) {
			says |= n instanceof Label && ((Label) n).getText().equals(game.activity.getString(R.string.restart_message));
		}
		assertTrue(says);
		// Button 0 confirms. It returns to the shared home scene, where the Start button shows
		// again.
		game.tap(game.dialog().getButtons().get(0));
		assertSame(BaseActivity.homeScene, Director.getInstance().getRunningScene());
		assertNotNull(game.find("images/framework/btn_start.png"));
	}
}
