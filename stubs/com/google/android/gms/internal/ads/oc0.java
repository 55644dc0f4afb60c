// Stand-in for the Google Mobile Ads SDK's provider of the signal renderer: f() makes an nq0. The
// int is the kind of the class R8 merged it with.
package com.google.android.gms.internal.ads;

public final class oc0 implements ff1 {
    public oc0(ka0 factory, ff1 scheduler, pq0 handler, int kind) {
    }

    @Override
    public Object f() {
        return new nq0();
    }
}
