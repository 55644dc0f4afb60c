// Stand-in for the Google Mobile Ads SDK's signal source of the ad settings manager.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class tl0 implements nl0 {
    public tl0(km sink, Context context, ScheduledExecutorService scheduler, zr executor, int setting,
            boolean enabled, boolean restricted) {
    }
}
