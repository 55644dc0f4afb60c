// Stand-in for the Google Mobile Ads SDK's map provider: f() gives each stage's provided object.
// b is read as R8 left it (a class-load trigger).
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class bf1 implements ff1 {
    public static int b;

    private final Map<lq0, ff1> providers;

    public bf1(Map<lq0, ff1> providers) {
        this.providers = providers;
    }

    @Override
    public Object f() {
        Map<lq0, Object> values = new LinkedHashMap<>();
        for (Map.Entry<lq0, ff1> entry : providers.entrySet()) {
            values.put(entry.getKey(), entry.getValue().f());
        }
        return values;
    }
}
