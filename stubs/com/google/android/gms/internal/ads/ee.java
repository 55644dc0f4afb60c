// Stand-in for the Google Mobile Ads SDK's flag definitions and their loader. No flag values come
// from a server here, so b() leaves every flag at the value its registry gives it.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ee {
    public static final ae F8 = new ae();
    public static final ae p3 = new ae();

    public static void b(Context context) {
    }
}
