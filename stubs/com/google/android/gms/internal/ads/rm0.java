// Stand-in for the Google Mobile Ads SDK's signal service, made from its context, executor, signal
// sources, tracker and reporter (nothing here asks it for signals).
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Set;

public final class rm0 {
    public rm0(Context context, zr executor, Set sources, dr0 tracker, ua0 reporter) {
    }
}
