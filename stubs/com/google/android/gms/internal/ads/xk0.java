// Stand-in for the Google Mobile Ads SDK's timed signal source, made from a source, its time-out in
// ms and a scheduler.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class xk0 implements nl0 {
    public xk0(nl0 source, long timeout, ScheduledExecutorService scheduler) {
    }
}
