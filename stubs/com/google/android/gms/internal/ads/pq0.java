// Stand-in for the Google Mobile Ads SDK's handler of successful ad requests, made on the set
// provider of its listeners.
package com.google.android.gms.internal.ads;

public final class pq0 {
    public pq0(df1 listeners) {
    }
}
