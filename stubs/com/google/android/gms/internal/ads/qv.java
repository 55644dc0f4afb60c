// Stand-in for the Google Mobile Ads SDK's component dependencies (bw.d).
package com.google.android.gms.internal.ads;

public final class qv {
}
