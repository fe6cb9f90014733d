/*
 * Shows interstitial ads no more often than every ten minutes: loadAdIfExpired requests one when
 * the wait has passed, and onReceiveAd stamps the time and shows it.
 */
package dralabex.politicalMap.menu;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.Calendar;
import java.util.Date;

public final class AdRefresher implements AdListener {
  private InterstitialAd interstitial;
  private Date lastAdTime;

  public AdRefresher(Activity parent, String adUnitId) {
    this.interstitial = new InterstitialAd(parent, adUnitId);
  }

  public final void loadAdIfExpired() {
    long elapsed;
    if(this.lastAdTime == null) {
      // With no ad shown yet, any value above ten forces the first request.
      elapsed = 1000L;
    } else {
      Calendar lastCal = Calendar.getInstance();
      Calendar currentCal = Calendar.getInstance();
      lastCal.setTime(this.lastAdTime);
      currentCal.setTime(new Date());
      // Whole minutes, truncated: 10 min 59 s gives 10, which does not pass the check.
      elapsed = (currentCal.getTimeInMillis() - lastCal.getTimeInMillis()) / 60000L;
    }
    /* elapsed is in minutes: request at most once every ten minutes */
    if(elapsed > 10L) {
      AdRequest request = new AdRequest();
      this.interstitial.setAdListener(this);
      this.interstitial.loadAd(request);      
    }
  }

  @Override
  public final void onReceiveAd(Ad ad) {
    if(ad == this.interstitial) {
      // Set only on receipt, so a request that never delivers an ad does not start the ten-minute
      // wait.
      this.lastAdTime = new Date();
      this.interstitial.show();
    }
  }
}
