// Stand-in for the Google Mobile Ads SDK's signal sink; its listener (always null here) is unused.
package com.google.android.gms.internal.ads;

public final class km {
    public km(Object listener) {
    }
}
