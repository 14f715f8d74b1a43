// Stand-in for AdMob's AdRequest under a second shrunk name (c_2) and its Builder c_2.a_2.
package com.google.android.gms.ads;

public class c_2 extends c {
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
