// Stand-in for the ad SDK's ad listener: ads are not rebuilt here.
package com.google.ads;

public interface AdListener {
	/** The ad arrived. */
	void onReceiveAd(Ad ad);
}
