// Stand-in for the Google Mobile Ads SDK's provider of the signal renderer: f() makes an nq0 from
// what the provider was made with. The int is the kind of the class R8 merged it with.
package com.google.android.gms.internal.ads;

public final class oc0 implements ff1 {
    private final ka0 factory;
    private final ff1 scheduler;
    private final pq0 handler;

    public oc0(ka0 factory, ff1 scheduler, pq0 handler, int kind) {
        this.factory = factory;
        this.scheduler = scheduler;
        this.handler = handler;
    }

    @Override
    public Object f() {
        return new nq0(factory, scheduler, handler);
    }
}
