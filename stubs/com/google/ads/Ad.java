// Stand-in for the ad SDK's ad type: ads are not rebuilt here.
package com.google.ads;

public interface Ad {
}
