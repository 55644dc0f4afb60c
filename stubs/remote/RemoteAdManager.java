// Stand-in for the Google Mobile Ads SDK's remote interstitial manager: shows the loaded blank ad
// as its own activity (AdActivity) over the app's, which tells the callback when the ad shows and
// when the user closes it.
package remote;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

public final class RemoteAdManager {
    /** The ad that AdActivity shows: the last one whose show() started it. */
    static RemoteAdManager showing;
    FullScreenCallbackAdapter callback;

    public void setFullScreenCallback(FullScreenCallbackAdapter callback) throws RemoteException {
        this.callback = callback;
    }

    public void show(Activity activity) {
        showing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
