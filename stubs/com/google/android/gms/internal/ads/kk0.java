// Stand-in for the Google Mobile Ads SDK's signal source that clears stale signals. The int is
// the kind of the class R8 merged it with.
package com.google.android.gms.internal.ads;

public final class kk0 implements nl0 {
    public kk0(zr executor, int kind) {
    }
}
