/*
 * Keeps one full-screen ad alive at a time for the app. createMopubFull must run first: it stores
 * the activity and chooses the phone or tablet unit ids. showad then, on the UI thread, replaces
 * any previous interstitial with a new one and loads it, and the load callback shows it at once.
 * The loaded, shown and dismissed callbacks set MyApplication.IS_SHOW_ADS, which stops
 * MainActivity from asking again until its onPause clears the flag.
 */
package com.zalranex.android_make_caketwokf.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zalranex.android_make_caketwokf.MyApplication;
import com.make.framework.app.base.BaseApplication;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.wiyun.engine.nodes.Director;

public class MoPubViewFull implements MoPubInterstitial.InterstitialAdListener {

	private MoPubInterstitial mInterstitial;
	private Context context;
	private String id;
	private String crossId;
	private static MoPubViewFull mopubFull = new MoPubViewFull();

	private MoPubViewFull() {
	}

	public static MoPubViewFull getInstance() {
		return mopubFull;
	}

	public void createMopubFull(Activity ac, String phoneAdid,
			String tabletAdid, String crossPhone, String crossTablet) {
		context = ac;
		if (MyApplication.isTablet(ac)) {
			id = tabletAdid;
			crossId = crossTablet;
		} else {
			id = phoneAdid;
			crossId = crossPhone;
		}
	}

	/**
	 * Type 0 loads the regular unit; any other value loads the cross-promotion unit.
	 */
	public void showad(final int type) {
		((Activity) Director.getInstance().getContext())
				.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mInterstitial != null) {
							// The previous interstitial is destroyed before it is replaced, so
							// only one stays alive.
							mInterstitial.destroy();
						}
						if (type == 0) {
							mInterstitial = new MoPubInterstitial(
									(Activity) context, id);
						} else {
							mInterstitial = new MoPubInterstitial(
									(Activity) context, crossId);
						}
						mInterstitial.setInterstitialAdListener(MoPubViewFull.this);

						if (mInterstitial != null) {
							mInterstitial.load();
						}

					}
				});
	}

	public MoPubInterstitial getMopubInterstitial() {
		return mInterstitial;
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		if (BaseApplication.DEBUG_INFO) {
			Log.w("MoPubViewFull", "onInterstitialDismissed");
		}
		MyApplication.IS_SHOW_ADS = true;
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		if (BaseApplication.DEBUG_INFO) {
			// A failed load leaves IS_SHOW_ADS false, so MainActivity requests again on its next
			// resume.
			Log.e("MoPubViewFull", "onInterstitialFailed"+errorCode);
		}
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		if (BaseApplication.DEBUG_INFO) {
			Log.w("MoPubViewFull", "onInterstitialLoaded:"+interstitial);
		}
		if (interstitial.isReady()) {
			mInterstitial.show();
			MyApplication.IS_SHOW_ADS = true;
		}
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		if (BaseApplication.DEBUG_INFO) {
			Log.w("MoPubViewFull", "onInterstitialShown");
		}
		MyApplication.IS_SHOW_ADS = true;
	}
}
