// Stand-in for the Google Mobile Ads SDK's component (object graph) that OverlayRenderer's modes 1
// and 2 build from: context (b, r), dependencies d, scheduler f, reporter D, store J, source j0.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executors;

public final class bw {
    public final nv b;
    public final qv d;
    public final ff1 f;
    public final ff1 r;
    public final ff1 D;
    public final ff1 J;
    public final ff1 j0;

    public bw(Context context) {
        b = new nv(context);
        d = new qv();
        f = xe1.b(Executors::newSingleThreadScheduledExecutor);
        r = () -> context;
        D = xe1.b(ua0::new);
        J = xe1.b(kr::new);
        j0 = xe1.b(uk0::new);
    }
}
