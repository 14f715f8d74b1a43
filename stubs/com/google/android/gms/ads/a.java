// Stand-in for AdMob's AdListener (a is its shrunk name): a() is the "ad loaded" callback, which no load ever reaches here.
package com.google.android.gms.ads;

public class a {
    public void a() {
    }
}
