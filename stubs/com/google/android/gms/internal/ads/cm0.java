// Stand-in for the Google Mobile Ads SDK's provider of the ad request tracker: builds a dr0 on
// the context its context provider gives. The int is the kind of the class R8 merged it with.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class cm0 implements ff1 {
    private final ff1 context;

    public cm0(ff1 context, int kind) {
        this.context = context;
    }

    @Override
    public Object f() {
        return new dr0((Context) context.f());
    }
}
