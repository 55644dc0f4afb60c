// Stand-in for the Google Mobile Ads SDK's loaded interstitial: its remote manager c shows it.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import interstitial.FullScreenAd;
import remote.RemoteAdManager;

public final class pj extends FullScreenAd {
    public final RemoteAdManager c;

    public pj(RemoteAdManager c) {
        this.c = c;
    }

    @Override
    public void show(Activity activity) {
        c.show(activity);
    }
}
