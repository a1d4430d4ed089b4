// Stand-in for the MoPub SDK interstitial: no network, nothing shown; load() answers
// onInterstitialLoaded, show() answers onInterstitialShown and logs the ad unit.
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the MoPub SDK, no ad is requested: the stub turns ready and reports loaded at once,
	 * within this call.
	 */
	public void load() {
		ready = true;
		if (listener != null) {
			listener.onInterstitialLoaded(this);
		}
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		Log.i("MoPubInterstitial", "shown " + adUnitId);
		if (listener != null) {
			listener.onInterstitialShown(this);
		}
	}

	public void destroy() {
		ready = false;
		listener = null;
	}
}
