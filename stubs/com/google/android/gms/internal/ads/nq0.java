// Stand-in for the Google Mobile Ads SDK's signal renderer: its factory, scheduler and handler.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class nq0 {
    public final ka0 factory;
    public final ScheduledExecutorService scheduler;
    public final pq0 handler;

    public nq0(ka0 factory, ScheduledExecutorService scheduler, pq0 handler) {
        this.factory = factory;
        this.scheduler = scheduler;
        this.handler = handler;
    }
}
