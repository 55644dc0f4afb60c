// Stand-in for the Google Mobile Ads SDK's signal source of the app's package.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;

public final class qj0 implements nl0 {
    public qj0(km sink, zr executor, String packageName, PackageInfo info) {
    }
}
