// Stand-in for AdMob's InterstitialAd (h is its shrunk name): no ad service exists here, so a load finds nothing
// to show: the ad is never loaded, the listener's "loaded" callback is never called and a() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    /** The ad's load state: a.a() is isLoaded(). */
    public final State a = new State();
    String adUnitId;
    com.google.android.gms.ads.a listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Load: there is no ad to fetch, so the state stays "not loaded". */
    public void a(c request) {
    }

    public void a(com.google.android.gms.ads.a listener) {
        this.listener = listener;
    }

    /** Show: only a loaded ad could be shown, and none ever is. */
    public void a() {
    }

    public static final class State {
        public boolean a() {
            return false;
        }
    }
}
