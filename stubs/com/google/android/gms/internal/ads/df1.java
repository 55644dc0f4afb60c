// Stand-in for the Google Mobile Ads SDK's set provider (a Dagger SetFactory): f() gives the
// objects of all its providers. c is read as R8 left it (a class-load trigger).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class df1 implements ff1 {
    public static int c;

    private final List<ff1> providers = new ArrayList<>();

    public df1(List first, List second) {
        providers.addAll(first);
        providers.addAll(second);
    }

    @Override
    public Object f() {
        Set<Object> values = new LinkedHashSet<>();
        for (ff1 provider : providers) {
            values.add(provider.f());
        }
        return values;
    }
}
