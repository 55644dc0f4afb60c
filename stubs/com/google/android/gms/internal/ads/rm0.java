// Stand-in for the Google Mobile Ads SDK's signal service: keeps its context, executor, signal
// sources, tracker and reporter (nothing here asks it for signals).
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Set;

public final class rm0 {
    public final Context context;
    public final zr executor;
    public final Set sources;
    public final dr0 tracker;
    public final ua0 reporter;

    public rm0(Context context, zr executor, Set sources, dr0 tracker, ua0 reporter) {
        this.context = context;
        this.executor = executor;
        this.sources = sources;
        this.tracker = tracker;
        this.reporter = reporter;
    }
}
