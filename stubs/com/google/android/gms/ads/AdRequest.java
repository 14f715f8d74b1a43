// Stand-in for AdMob's AdRequest and its Builder under their own names.
package com.google.android.gms.ads;

public class AdRequest extends c {
    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
