// Stand-in for the Google Mobile Ads SDK's timed signal source: keeps its source, its time-out in
// ms and its scheduler.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class xk0 implements nl0 {
    public final nl0 source;
    public final long timeout;
    public final ScheduledExecutorService scheduler;

    public xk0(nl0 source, long timeout, ScheduledExecutorService scheduler) {
        this.source = source;
        this.timeout = timeout;
        this.scheduler = scheduler;
    }
}
