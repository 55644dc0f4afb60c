// Stand-in for the Google Mobile Ads SDK's banner view (AdView): loadAd() serves a plain blank
// banner made on this machine (no network) and tells its AdListener on the main looper.
package adview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import adsdk.AdListener;
import adsdk.AdLoadError;
import adslog.AdLogger;

public final class BannerView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BannerSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads a banner: the listener hears of a blank ad of the banner's size, or of the set failure. */
    public void loadAd() {
        final AdLoadError failure = AdLoadError.takeNextFailure();
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (failure != null) {
                AdLogger.debug("Banner failed to load: " + failure);
                adListener.onAdFailedToLoad(failure);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            View ad = new View(getContext());
            ad.setBackgroundColor(Color.WHITE);
            removeAllViews();
            addView(ad, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
            AdLogger.debug("Banner loaded (" + adSize.width + "x" + adSize.height + ", unit \"" + adUnitId + "\")");
            adListener.onAdLoaded();
        });
    }

    // No refresh timer or ad web view runs here, so pausing and resuming have nothing to stop.
    public void pauseAd() {
    }

    public void resumeAd() {
    }

    /** The banner is done: its ad goes and a load still under way is not reported. */
    public void destroyAd() {
        destroyed = true;
        removeAllViews();
    }
}
