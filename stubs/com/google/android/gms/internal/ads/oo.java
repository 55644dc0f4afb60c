// Stand-in for the Google Mobile Ads SDK's request parcel of the other variants: its entries l
// and the app's package info m.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;

import java.util.List;

public final class oo {
    public final List l;
    public final PackageInfo m;

    public oo(List l, PackageInfo m) {
        this.l = l;
        this.m = m;
    }
}
