// Stand-in for Google Analytics' HitBuilders (d is its shrunk name): a_2 builds a screen-view hit as a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d {
    public static class a_2 {
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
