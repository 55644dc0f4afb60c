// Stand-in for the Google Mobile Ads SDK's signal sources that R8 merged under one name (the
// int picks the kind): each keeps the one value (version, context, entries, ad unit) it reads for
// its sink.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class nj0 implements nl0 {
    public Object sink;
    public Object executor;
    public Object value;
    public int kind;
    public Context context;
    public String adUnitId;

    public nj0(Object sink, Object executor, Object value, int kind) {
        this.sink = sink;
        this.executor = executor;
        this.value = value;
        this.kind = kind;
    }

    public nj0(Context context, String adUnitId, zr executor) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.executor = executor;
    }
}
