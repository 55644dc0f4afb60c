// Stand-in for the Google Mobile Ads SDK's AdListener: the banner's events, each a no-op until a
// listener overrides it. The banner stand-in (adview.BannerView) calls them.
package adsdk;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
