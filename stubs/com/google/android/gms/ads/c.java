// Stand-in for AdMob's AdRequest (c is its shrunk name) and its Builder c.a; it carries nothing, as there is no ad service.
package com.google.android.gms.ads;

public class c {
    public static class a {
        public c a() {
            return new c();
        }
    }
}
