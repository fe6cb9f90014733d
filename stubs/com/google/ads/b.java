// Stand-in for the ad SDK's ad listener: ads are not rebuilt here.
package com.google.ads;

public interface b {
	/** The ad arrived. */
	void a(a_2 ad);
}
