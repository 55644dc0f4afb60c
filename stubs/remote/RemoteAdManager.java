// Stand-in for the Google Mobile Ads SDK's remote interstitial manager: shows the loaded blank ad
// as a full-screen dialog and tells the callback when it shows and when it is dismissed.
package remote;

import android.app.Activity;
import android.app.Dialog;
import android.os.RemoteException;
import android.view.View;

import adslog.AdLogger;

public final class RemoteAdManager {
    private FullScreenCallbackAdapter callback;

    public void setFullScreenCallback(FullScreenCallbackAdapter callback) throws RemoteException {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ad.setContentView(new View(activity));
        ad.setOnDismissListener(dialog -> {
            AdLogger.debug("Interstitial dismissed");
            callback.onAdDismissed();
        });
        ad.show();
        AdLogger.debug("Interstitial shown");
        callback.onAdShowed();
    }
}
