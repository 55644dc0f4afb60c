// Stand-in for the Google Mobile Ads SDK's provider of the ad request a pipeline works on (an em0
// or a vl0). The int is the kind of the class R8 merged it with.
package com.google.android.gms.internal.ads;

public final class yw implements ff1 {
    private final Object request;

    public yw(int kind, Object request) {
        this.request = request;
    }

    @Override
    public Object f() {
        return request;
    }
}
