// Stand-in for AdMob's InterstitialAd under its own name: the same never-loading ad as h.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends h {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }
}
