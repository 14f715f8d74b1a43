package com.privebex.kannada_balwadi;

/**
 * Ad callback that is given the activity so it can reach its interstitial ad.
 */
final class AdLoadListener extends com.google.android.gms.ads.AdListener {
	DevgharActivity activity;
	AdLoadListener(DevgharActivity activity){
		this.activity =activity;	
	}
	@Override
	public void onAdLoaded() {
		if (activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		}
	}
}
