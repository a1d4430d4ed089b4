// Stand-in for in-app billing: the store answers unpaid. Nothing is ever purchased or restored and
// a purchase fails; only a test's own call may mark a package bought. State is kept in memory.
package com.make.framework.app.iap;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class InAppBilling {

	public interface PurchaseListener {
		void onPurchaseSucceeded(String packageName);

		void onPurchaseFailed(String packageName);
	}

	private static InAppBilling instance = new InAppBilling();

	private Set<String> purchased = new HashSet<String>();
	private String publicKey;

	private InAppBilling() {
	}

	public static InAppBilling getInstance() {
		return instance;
	}

	public static boolean isShowADs() {
		return instance.purchased.isEmpty();
	}

	public void restore(boolean debug) {
		Log.i("InAppBilling", "restore: the store stand-in has nothing to restore");
	}

	public void setPublicKey(String key) {
		publicKey = key;
	}

	public boolean isPurchased(String packageName) {
		return purchased.contains(packageName);
	}

	/**
	 * Succeeds only for a package a test has already marked bought; otherwise it fails.
	 */
	public void purchase(String packageName, PurchaseListener listener) {
		if (purchased.contains(packageName)) {
			listener.onPurchaseSucceeded(packageName);
		} else {
			listener.onPurchaseFailed(packageName);
		}
	}

	/** Only tests call this. */
	public void markPurchasedForTest(String packageName) {
		purchased.add(packageName);
	}

	/** Only tests call this. */
	public void clearPurchasesForTest() {
		purchased.clear();
	}
}
