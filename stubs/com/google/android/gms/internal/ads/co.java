// Stand-in for the Google Mobile Ads SDK's request info: m is the version string.
package com.google.android.gms.internal.ads;

public final class co {
    public final String m;

    public co(String m) {
        this.m = m;
    }
}
