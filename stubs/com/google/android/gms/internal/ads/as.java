// Stand-in for the Google Mobile Ads SDK's executor holder that the signal services use.
package com.google.android.gms.internal.ads;

public final class as {
    public static final zr a = new zr();
}
