// Stand-in for the Google Mobile Ads SDK's signal source that loads from the signal store.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class hl0 implements nl0 {
    public hl0(km sink, Context context, kr store, ScheduledExecutorService scheduler, zr executor,
            String adUnitId) {
    }
}
