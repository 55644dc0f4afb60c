// Stand-in for the Google Mobile Ads SDK's InterstitialAd: load() serves a plain blank ad made on
// this machine (no network) and tells the callback on the main looper.
package interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.pj;

import adsdk.AdLoadError;
import adslog.AdLogger;
import remote.RemoteAdManager;

public abstract class FullScreenAd {
    public abstract void show(Activity activity);

    public static void load(final AdLoadCallback callback) {
        final AdLoadError failure = AdLoadError.takeNextFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                AdLogger.debug("Interstitial failed to load: " + failure);
                callback.onAdFailedToLoad(failure);
            } else {
                AdLogger.debug("Interstitial loaded");
                callback.onAdLoaded(new pj(new RemoteAdManager()));
            }
        });
    }
}
