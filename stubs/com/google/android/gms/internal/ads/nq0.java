// Stand-in for the Google Mobile Ads SDK's signal renderer: keeps the factory, scheduler and
// request handler its provider makes it with (nothing here asks it to render).
package com.google.android.gms.internal.ads;

public final class nq0 {
    public final ka0 factory;
    public final ff1 scheduler;
    public final pq0 handler;

    public nq0(ka0 factory, ff1 scheduler, pq0 handler) {
        this.factory = factory;
        this.scheduler = scheduler;
        this.handler = handler;
    }
}
