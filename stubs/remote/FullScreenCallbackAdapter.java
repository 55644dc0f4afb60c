// Stand-in for the Google Mobile Ads SDK's remote full-screen callback: passes the ad's events on
// to the app's ContentCallback.
package remote;

import callbacks.ContentCallback;

public final class FullScreenCallbackAdapter {
    private final ContentCallback callback;

    public FullScreenCallbackAdapter(ContentCallback callback) {
        this.callback = callback;
    }

    public void onAdShowed() {
        callback.onAdShowed();
    }

    public void onAdDismissed() {
        callback.onAdDismissed();
    }
}
