// Stand-in for the Google Mobile Ads SDK's signal source of an ad unit's stored signals.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class jj0 implements nl0 {
    public jj0(String adUnitId, o0_2 sink, kr store, ScheduledExecutorService scheduler, zr executor) {
    }
}
