// Stand-in for the Google Mobile Ads SDK's request parcel of the other variants: its entries l
// and the app's package info m.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;

import java.util.List;

public final class oo {
    public List l;
    public PackageInfo m;
}
