/*
 * Hosts the game's home scene and schedules a full-screen ad after each resume. onCreate builds
 * the banner and interstitial singletons from manifest meta-data. onResume posts message 0 two
 * seconds later, the handler passes it to showDelay, and onPause cancels it. showDelay reads
 * MyApplication.IS_SHOW_ADS, a flag that MoPubViewFull sets once an interstitial is loaded, shown
 * or dismissed and that onPause clears, so each resume can request a new ad.
 */
package com.zalranex.android_make_caketwokf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;

import com.common.android.utils.Utils;
import com.zalranex.android_make_caketwokf.ad.MoPubViewFull;
import com.zalranex.android_make_caketwokf.ad.MoPubViewManager;
import com.zalranex.android_make_caketwokf.layer.HomeLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.HomeScene;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;

public class MainActivity extends BaseActivity {

	private BaseLayer mHomeLayer;
	/**
	 * True until the first delayed show runs. That first run starts the news blast and the session
	 * instead of requesting an interstitial, so no interstitial is requested on the first
	 * qualifying resume after creation.
	 */
	private boolean isFirstToActivity = true;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showDelay();
			}
		}
	};

	public void showDelay() {
		if (!MyApplication.IS_SHOW_ADS) {

			if (!isFirstToActivity) {
				MoPubViewFull.getInstance().showad(0);

			} else {
				againDoNewBalst();
				// The base version is called directly because this class overrides onStartSession
				// with an empty body, so calls that dispatch normally do nothing. The session
				// starts only here, two seconds after the first qualifying resume.
				super.onStartSession();
				isFirstToActivity = false;
			}

		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lock-screen receiver is set up only below API 17 (Jelly Bean MR1).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			initLockScreenReceiver();
		}
		initNewsBlast();
		// 初始化广告
		MoPubViewManager.getInstance().createad(
				this,
				Utils.getMetaData(this, MyApplication.MOPUB_PHONE_BANNER),
				Utils.getMetaData(this, MyApplication.MOPUB_TABLET_BANNER));
		MoPubViewFull.getInstance()
				.createMopubFull(
						this,
						Utils.getMetaData(this, MyApplication.MOPUB_PHONE_FULL),
						Utils.getMetaData(this,
								MyApplication.MOPUB_TABLET_FULL),
						Utils.getMetaData(this,
								MyApplication.PHONE_CROSSPROMO_FULL),
						Utils.getMetaData(this,
								MyApplication.TABLET_CROSSPROMO_FULL));
		// MyApplication.onCreate has already set PLATFORM to 32, because the Application is
		// created before any activity.
		setPlatformCode(MyApplication.PLATFORM);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(MyApplication.DEBUG_INFO);
	}

	@Override
	public void initNecessaryInfo() {
		BaseApplication.appPackageName = getPackageName();
		stringArrayClass = R.array.class;
		showPackageNames = getResources().getStringArray(R.array.showPacakgeNames);
		setPublicKey(getString(R.string.security_pub_key));
		
	}

	@Override
	public void createHomeScene() {
		mHomeLayer = new HomeLayer();
		homeScene = new HomeScene(mHomeLayer);
	}

	@Override
	protected void onStartSession() {

	}

	protected void onPause() {
		super.onPause();
		// A show still pending from the last resume is dropped; the next resume posts it again.
		mHandler.removeMessages(0);
		MyApplication.IS_SHOW_ADS = false;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sprite resume and the delayed ad run unless both lock flags from BaseActivity are
		// set.
		if (!isInitLock || !isLock) {
			DynamicSpriteFactory.getInstance().resume();
			mHandler.sendEmptyMessageDelayed(0, 2000);

		}
	}

	@Override
	protected void init_RateUs() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: focus moves to the surface view and the key never reaches the
		// base onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mSurfaceview.requestFocus();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public int getPlatformCode() {
		return MyApplication.PLATFORM;
	}

	@Override
	public boolean getDebugMode() {
		return MyApplication.DEBUG_INFO;
	}

	@Override
	public boolean enableEvent() {
		return true;
	}

	@Override
	public boolean enableAnalytics() {
		// Analytics are enabled only when debug info is off.
		return !MyApplication.DEBUG_INFO;
	}
}
