// Stand-in for the Google Mobile Ads SDK's signal sources that R8 merged under one name (the
// int picks the kind): each reads one value (version, context, entries, ad unit) for its sink.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class nj0 implements nl0 {
    public nj0(Object sink, Object executor, Object value, int kind) {
    }

    public nj0(Context context, String adUnitId, zr executor) {
    }
}
