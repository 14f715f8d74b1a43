package com.privebex.kannada_balwadi;

/**
 * Ad callback that is given the activity so it can reach its ad view.
 */
final class AdLoadListener extends com.google.android.gms.ads.a {
	DevgharActivity activity;
	AdLoadListener(DevgharActivity activity){
		this.activity =activity;	
	}
	@Override
	public void a() {
		if (activity.adView.a.a()) {
			activity.adView.a();
		}
	}
}
