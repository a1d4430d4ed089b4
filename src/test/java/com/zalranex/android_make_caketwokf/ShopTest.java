/*
 * Robolectric tests of the shop opened from the decoration layer, checking what buying the
 * more-icings package changes. Each test must call openShop first, because it sets the game and
 * decoration fields that buyIcings and the assertions use. buyIcings then taps the more-icings
 * button and confirms the dialog's first button. Both tests end by going back to the same
 * decoration layer and checking the banner.
 */
package com.zalranex.android_make_caketwokf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.Category;
import com.make.framework.app.iap.InAppBilling;
import com.zalranex.android_make_caketwokf.layer.DecorationLayer;
import com.zalranex.android_make_caketwokf.layer.ShopLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private static final String ICINGS = "com.zalranex.android_make_caketwokf.moreicings";

	private Game game;
	private DecorationLayer decoration;

	/** Starts the game, opens decoration and taps its Shop button. */
	private void openShop() {
		game = Game.start();
		decoration = game.decorate();
		game.tap(game.find("images/framework/btn_shop.png"));
		assertTrue(game.top() instanceof ShopLayer);
	}

	/** Taps "more icings" and says yes; markBought: the store has it bought by then. */
	private void buyIcings(boolean markBought) {
		game.tap(game.find("images/ui/ui04_btn_moreicings.png"));
		assertNotNull(game.dialog());
		if (markBought) {
			InAppBilling.getInstance().markPurchasedForTest(ICINGS);
		}
		game.tap(game.dialog().getButtons().get(0));
		assertNull(game.dialog());
	}

	@Test
	public void unpaidStoreBuysNothing() {
		openShop();
		buyIcings(false);

		assertFalse(InAppBilling.getInstance().isPurchased(ICINGS));
		assertNotNull(game.find("images/ui/ui04_btn_moreicings.png"));
		Category icings = new Category(game.activity, "icings");
		// These two checks fix the free count at 3: position 2 is free since 2 < 3, while position
		// 3 is not, as 3 < 3 fails and the package is unbought.
		assertTrue(icings.isFree(2));
		assertFalse(icings.isFree(3));

		game.tap(game.find("images/framework/btn_back.png"));
		assertSame(decoration, game.top());
		assertEquals(View.VISIBLE, game.banner().getVisibility());
	}

	@Test
	public void boughtPackageFreesIcingsAndEndsAds() {
		openShop();
		// This is checked first so that the 0 asserted after buying shows the purchase dropped the
		// banner's height.
		assertTrue(BaseApplication.AD_HEIGHT > 0);
		buyIcings(true);

		assertNotNull(game.find("images/ui/ui04_btn_moreicings_d.png"));
		assertNull(game.find("images/ui/ui04_btn_moreicings.png"));
		assertTrue(new Category(game.activity, "icings").isFree(3));
		assertEquals(0, BaseApplication.AD_HEIGHT);
		assertEquals(View.GONE, game.banner().getVisibility());

		game.tap(game.find("images/framework/btn_back.png"));
		assertSame(decoration, game.top());
		assertEquals(View.GONE, game.banner().getVisibility());
	}
}
