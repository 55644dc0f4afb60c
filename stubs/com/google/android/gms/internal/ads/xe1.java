// Stand-in for the Google Mobile Ads SDK's caching provider: b() wraps a provider so that its
// object is made once and handed out again after.
package com.google.android.gms.internal.ads;

public final class xe1 implements ff1 {
    private final ff1 provider;
    private Object value;
    private boolean made;

    private xe1(ff1 provider) {
        this.provider = provider;
    }

    public static ff1 b(ff1 provider) {
        return new xe1(provider);
    }

    @Override
    public synchronized Object f() {
        if (!made) {
            value = provider.f();
            made = true;
        }
        return value;
    }
}
