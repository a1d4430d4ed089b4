// Stand-in for the MoPub SDK banner: no network, nothing shown; loadAd() answers its listener
// with onBannerLoaded at once.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class MoPubView extends View {

	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private BannerAdListener listener;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void setLocalExtras(Map<String, Object> localExtras) {
	}

	/**
	 * Unlike the MoPub SDK, no request is made: loaded is reported at once, inside this call.
	 */
	public void loadAd() {
		if (listener != null) {
			listener.onBannerLoaded(this);
		}
	}

	public void destroy() {
		listener = null;
	}
}
