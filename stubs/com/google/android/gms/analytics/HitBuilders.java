// Stand-in for Google Analytics' HitBuilders: the same builders as d (HitBuilders.a_2 is d.a_2), ScreenViewBuilder under its own name.
package com.google.android.gms.analytics;

import java.util.Map;

public class HitBuilders extends d {
    public static class ScreenViewBuilder extends d.a_2 {
        public Map<String, String> build() {
            return a();
        }
    }
}
