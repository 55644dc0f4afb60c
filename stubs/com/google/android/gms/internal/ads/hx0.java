// Stand-in for the Google Mobile Ads SDK's immutable set: o() makes one of five elements and an
// array more, in argument order.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.LinkedHashSet;

public final class hx0 extends LinkedHashSet<Object> {
    public static hx0 o(Object a, Object b, Object c, Object d, Object e, nl0... rest) {
        hx0 set = new hx0();
        Collections.addAll(set, a, b, c, d, e);
        Collections.addAll(set, (Object[]) rest);
        return set;
    }
}
