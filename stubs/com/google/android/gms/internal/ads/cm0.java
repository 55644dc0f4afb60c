// Stand-in for the Google Mobile Ads SDK's provider of the ad request tracker: f() makes a dr0.
// The int is the kind of the class R8 merged it with.
package com.google.android.gms.internal.ads;

public final class cm0 implements ff1 {
    public cm0(ff1 context, int kind) {
    }

    @Override
    public Object f() {
        return new dr0();
    }
}
