// Stand-in for AdMob's AdListener: onAdLoaded() is the "ad loaded" callback, which no load ever reaches here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
