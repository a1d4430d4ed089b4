/*
 * Owns the single bottom banner and the list of game sprites that must move around it. createad
 * builds the banner for phone or tablet, sizes it by screen density and adds it to the activity's
 * content. showAd and hideAd turn it on or off on the UI thread, depending on whether the billing
 * state still allows ads. When a banner loads, onBannerLoaded stores a density-based height in
 * MyApplication.AD_HEIGHT and asks the position manager to move the registered sprites.
 */
package com.zalranex.android_make_caketwokf.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdSize;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.iap.InAppBilling;
import com.mopub.mobileads.AmazonAdBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;
import java.util.Map;

public class MoPubViewManager implements MoPubView.BannerAdListener {

	private FrameLayout.LayoutParams layoutParams;
	private MoPubView moPubView;
	private Activity act;
	private AdSpritePositionManager positionManager = AdSpritePositionManager.getInstance();

	private static MoPubViewManager mopview = new MoPubViewManager();

	private MoPubViewManager() {
	}

	public static MoPubViewManager getInstance() {
		return mopview;
	}

	/**
	 * Must be called before the other methods; until then moPubView is null, and showAd, hideAd
	 * and destroy do nothing.
	 */
	public void createad(Activity activity, String phoneAdid, String tabletAdid) {
		String adid = phoneAdid;
		if (MyApplication.isTablet(activity)) {
			adid = tabletAdid;
		}
		act = activity;
		moPubView = new MoPubView(activity);
		moPubView.setAdUnitId(adid);
		moPubView.setBannerAdListener(this);
		layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
		layoutParams.bottomMargin = 0;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		Log.i("DisplayMetrics", "DisplayMetrics  dpi = " + dm.densityDpi);
		// Heights are in pixels, picked by density bucket, with 40 added on tablets. For example,
		// a 240 dpi tablet falls in the below-250 branch and gets 75 + 40 = 115.
		if (dm.densityDpi < 160) {
			layoutParams.height = 38;
		} else if (dm.densityDpi < 220) {
			layoutParams.height = 60;
		} else if (dm.densityDpi < 250) {
			layoutParams.height = 75;
		} else {
			layoutParams.height = 100;
		}
		if (MyApplication.isTablet(activity)) {
			layoutParams.height = layoutParams.height + 40;
		}

		Map<String, Object> localExtras = new HashMap<String, Object>();
		if (MyApplication.isTablet(activity)) {
			// The Amazon banner size in the local extras also follows the tablet check: 600x90 on
			// tablets and 300x50 on phones.
			localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_600x90);
		} else {
			localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_300x50);
		}
		moPubView.setLocalExtras(localExtras);
		activity.addContentView(moPubView, layoutParams);
	}

	public void showAd() {
		if (moPubView != null) {
			// When the billing state says ads are off, the banner is hidden instead of loaded.
			if (InAppBilling.isShowADs()) {

				act.runOnUiThread(new Runnable() {// 不能在该线程中引入UI线程 故使用该函数运行UI的内容

							@Override
							public void run() {
								moPubView.loadAd();
								moPubView.setVisibility(View.VISIBLE);

							}
						});
			} else {
				hideAd();
			}
		}

	}

	public void hideAd() {
		if (moPubView != null) {
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					moPubView.setVisibility(View.GONE);

				}
			});

		}
	}

	public void destroy() {
		if (moPubView != null) {
			moPubView.destroy();
		}
	}

	/**
	 * The position manager moves the sprites registered here whenever updateAdSpritePosition runs,
	 * including after each banner load.
	 */
	public void addNeedChangePositionSprite(Node node) {
		positionManager.addAdSprite(node);
	}

	public void removeNeedChangePositionSprite(Node node) {
		positionManager.removAdSprite(node);
	}

	public void updateAdSpritePosition() {
		positionManager.updateAdSpritePosition();
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		if (MyApplication.DEBUG_INFO) {
			Log.w("MoPubViewManager", "onBannerClicked:" + banner);
		}
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		if (MyApplication.DEBUG_INFO) {
			Log.w("MoPubViewManager", "onBannerCollapsed:" + banner);
		}
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		if (MyApplication.DEBUG_INFO) {
			Log.w("MoPubViewManager", "onBannerExpanded:" + banner);
		}
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		if (MyApplication.DEBUG_INFO) {
			Log.w("MoPubViewManager", "onBannerFailed:" + banner + "       arg1:" + errorCode);
		}
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		// AD_HEIGHT falls as density rises, with 10 added on tablets. For example, a 320 dpi phone
		// takes the last branch and gets 50, and a 120 dpi tablet gets 90 + 10 = 100.
		if (dm.densityDpi < 160) {
			MyApplication.AD_HEIGHT = 90;
		} else if (dm.densityDpi < 220) {
			MyApplication.AD_HEIGHT = 80;
		} else if (dm.densityDpi < 250) {
			MyApplication.AD_HEIGHT = 75;
		} else {
			MyApplication.AD_HEIGHT = 50;
		}
		if (MyApplication.isTablet(act)) {
			MyApplication.AD_HEIGHT = MyApplication.AD_HEIGHT + 10;
		}
		positionManager.updateAdSpritePosition();
	}
}
