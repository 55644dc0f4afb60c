// Stand-in for the Google Mobile Ads SDK's AdLoadCallback: hears whether a full-screen ad loaded.
package interstitial;

import adsdk.AdLoadError;

public abstract class AdLoadCallback {
    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded(Object ad) {
    }
}
