// Stand-in for the ad SDK's interstitial ad: ads are not rebuilt here. A request tells the
// listener at once that the ad arrived; showing it shows nothing.
package com.google.ads;

import android.app.Activity;

public class g implements a_2 {
	private b listener;

	public g(Activity activity, String adUnitId) {
	}

	public void a(b listener) {
		this.listener = listener;
	}

	public void a(c request) {
		if (listener != null) listener.a(this);
	}

	public void a() {
	}
}
