/*
 * Robolectric check that starting the game runs the home scene with the home layer on top and adds
 * a MoPub banner to the content frame. It also checks that the application's image path, category
 * count and platform are set, and that the activity is the Director's context.
 */
package com.zalranex.android_make_caketwokf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.scene.HomeScene;
import com.mopub.mobileads.MoPubView;
import com.zalranex.android_make_caketwokf.layer.HomeLayer;
import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The README's start: the game runs to its home screen. */
	@Test
	public void startsOnTheHomeScreen() {
		Game game = Game.start();

		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);
		assertTrue(game.top() instanceof HomeLayer);
		View content = game.activity.findViewById(android.R.id.content);
		boolean banner = false;
		// Any child of the content frame counts: each instanceof result is ORed in, so a banner at
		// any index passes.
		for (int i = 0; i < ((android.view.ViewGroup) content).getChildCount(); i++) {
			banner |= ((android.view.ViewGroup) content).getChildAt(i) instanceof MoPubView;
		}
		assertTrue(banner);
		assertEquals("images/ingredients/", BaseApplication.IMAGE_PATH);
		assertEquals(6, BaseApplication.currentCategory.length);
		assertEquals(32, BaseApplication.PLATFORM);
		assertSame(game.activity, Director.getInstance().getContext());
	}
}
