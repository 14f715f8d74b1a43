// Stand-in for AdMob's MobileAds under its shrunk name (i): a(...) is initialize(...).
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    public static void a(Context context, String appId) {
        MobileAds.initialize(context, appId);
    }
}
