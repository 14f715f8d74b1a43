// Stand-in for AdMob's AdListener: the same listener as a, under its own name.
package com.google.android.gms.ads;

public class AdListener extends a {
}
