// Stand-in for the Google Mobile Ads SDK's map provider builder: S0 puts a stage's provider, b1
// builds the bf1.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class p40 {
    private final Map<lq0, ff1> providers;

    public p40(int size) {
        providers = new LinkedHashMap<>(size);
    }

    public void S0(lq0 stage, ff1 provider) {
        providers.put(stage, provider);
    }

    public bf1 b1() {
        return new bf1(providers);
    }
}
