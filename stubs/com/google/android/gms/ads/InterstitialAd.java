// Stand-in for AdMob's InterstitialAd: no ad service exists here, so a load finds nothing to show: the ad is never
// loaded, the listener's onAdLoaded() is never called and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    String adUnitId;
    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Load: there is no ad to fetch, so the ad stays "not loaded". */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        // Fixed false, unlike AdMob's, true once loaded.
        return false;
    }

    /** Show: only a loaded ad could be shown, and none ever is. */
    public void show() {
    }
}
