// Stand-in for the Google Mobile Ads SDK's ad request tracker, kept on its context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class dr0 {
    public final Context context;

    public dr0(Context context) {
        this.context = context;
    }
}
