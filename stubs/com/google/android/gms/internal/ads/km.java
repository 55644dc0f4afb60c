// Stand-in for the Google Mobile Ads SDK's signal sink, with its optional listener.
package com.google.android.gms.internal.ads;

public final class km {
    public final Object listener;

    public km(Object listener) {
        this.listener = listener;
    }
}
