// Stand-in for the Google Mobile Ads SDK's executors for start-up work (a: background, b: second).
package com.google.android.gms.internal.ads;

public final class or {
    public static final zr a = new zr();
    public static final zr b = new zr();
}
