// Stand-in for the Google Mobile Ads SDK's context holder of a component: j is the Context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class nv {
    public final Object j;

    public nv(Context j) {
        this.j = j;
    }
}
