// Stand-in for the Google Mobile Ads SDK's ad request of OverlayRenderer's mode 1: i is its co.
package com.google.android.gms.internal.ads;

public final class em0 {
    public final Object i;

    public em0(Object i) {
        this.i = i;
    }
}
