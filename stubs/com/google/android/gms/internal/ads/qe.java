// Stand-in for the Google Mobile Ads SDK's provider of a request's signal stages: gives the
// stages' objects from its bundle. The int is the kind of the class R8 merged it with.
package com.google.android.gms.internal.ads;

public final class qe implements ff1 {
    private final bf1 stages;

    public qe(ff1 request, qv dependencies, ka0 factory, bf1 stages, int kind) {
        this.stages = stages;
    }

    @Override
    public Object f() {
        return stages.f();
    }
}
