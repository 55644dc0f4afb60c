// Stand-in for the Google Mobile Ads SDK's handler of successful ad requests: holds the set
// provider of its listeners.
package com.google.android.gms.internal.ads;

public final class pq0 {
    public final df1 listeners;

    public pq0(df1 listeners) {
        this.listeners = listeners;
    }
}
