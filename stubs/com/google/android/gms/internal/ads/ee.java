// Stand-in for the Google Mobile Ads SDK's flag definitions: the flags the game's code reads and
// the loader it calls at start-up. No flag values come from a server on this machine, so b()
// leaves every flag at the value its registry gives it.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ee {
    public static final ae F8 = new ae();
    public static final ae p3 = new ae();

    public static void b(Context context) {
    }
}
