// Stand-in for the Google Mobile Ads SDK's ad activity: the interstitial (a plain blank view made
// on this machine) shows full screen over the app's activity until the user closes it.
package remote;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import adslog.AdLogger;

public final class AdActivity extends Activity {
    private RemoteAdManager ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View blank = new View(this);
        blank.setBackgroundColor(Color.WHITE);
        setContentView(blank);
        ad = RemoteAdManager.showing;
        AdLogger.debug("Interstitial shown");
        ad.callback.onAdShowed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdLogger.debug("Interstitial dismissed");
        ad.callback.onAdDismissed();
    }
}
