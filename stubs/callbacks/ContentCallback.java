// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: hears when a full-screen ad
// shows and is dismissed. The int is the kind of the class R8 merged it with; nothing reads it.
package callbacks;

import adsdk.AdError;

public abstract class ContentCallback {
    public ContentCallback(int kind) {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdError adError) {
    }

    public void onAdShowed() {
    }
}
