// Stand-in for the ad SDK's interstitial ad: ads are not rebuilt here. A request tells the
// listener at once that the ad arrived; showing it shows nothing.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls back at once; the SDK loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) listener.onReceiveAd(this);
	}

	public void show() {
	}
}
