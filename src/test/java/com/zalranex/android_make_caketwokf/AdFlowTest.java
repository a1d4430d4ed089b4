package com.zalranex.android_make_caketwokf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.zalranex.android_make_caketwokf.layer.DecorationLayer;
import com.zalranex.android_make_caketwokf.layer.OperateLayr;
import com.wiyun.engine.types.WYRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

	/** The ad units the stand-in interstitial has shown, in order. */
	private static List<String> shown() {
		List<String> units = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoPubInterstitial")) {
			units.add(item.msg.substring("shown ".length()));
		}
		return units;
	}

	/**
	 * 2 s after the start the session starts and no ad shows. On the home screen a resume shows
	 * the cross-promo unit, whose flag keeps showDelay quiet; in the game a resume leaves the flag
	 * clear, and showDelay shows the regular unit 2 s later. Left within those 2 s, the game shows
	 * nothing in the background; the next resume shows it.
	 */
	@Test
	public void resumeShowsInterstitialTwoSecondsLater() {
		Game game = Game.start();
		game.idle(2);
		assertEquals(1, ShadowLog.getLogsForTag("BaseActivity").size());
		assertEquals(0, shown().size());

		game.controller.pause().resume();
		assertEquals(List.of("phone-crosspromo-unit"), shown());
		game.idle(2);
		assertEquals(List.of("phone-crosspromo-unit"), shown());

		game.tap(game.find("images/framework/btn_start.png"));
		assertTrue(game.top() instanceof OperateLayr);
		game.controller.pause().resume();
		assertFalse(BaseApplication.IS_SHOW_ADS);
		game.idle(2);
		assertEquals(List.of("phone-crosspromo-unit", "phone-crosspromo-unit", "phone-fullscreen-unit"),
				shown());
		assertTrue(BaseApplication.IS_SHOW_ADS);
		assertEquals(1, ShadowLog.getLogsForTag("BaseActivity").size());

		game.controller.pause().resume();
		game.idle(1);
		game.controller.pause();
		game.idle(2);
		assertEquals(3, shown().size());
		game.controller.resume();
		game.idle(2);
		assertEquals(4, shown().size());
	}

	/** A decoration layer shows the banner and lifts its bottom bar while ads are on. */
	@Test
	public void decorationResumeShowsBannerUntilBought() {
		Game game = Game.start();
		assertEquals(View.GONE, game.banner().getVisibility());
		DecorationLayer decoration = game.decorate();

		assertEquals(View.VISIBLE, game.banner().getVisibility());
		assertEquals(80, BaseApplication.AD_HEIGHT);
		WYRect icings = game.find("images/ui/ui02_btn_icings.png").getBoundingBoxRelativeToWorld();
		assertEquals(45 + 80, icings.y + icings.height / 2, 0.01);

		InAppBilling.getInstance().markPurchasedForTest("com.zalranex.android_make_caketwokf.morefruit");
		game.controller.pause().resume();
		assertEquals(View.GONE, game.banner().getVisibility());
	}
}
