// Stand-in for the Google Mobile Ads SDK's request parcel of variant 0: its entries n and the
// app's package info j.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;

import java.util.List;

public final class ao {
    public final List n;
    public final PackageInfo j;

    public ao(List n, PackageInfo j) {
        this.n = n;
        this.j = j;
    }
}
