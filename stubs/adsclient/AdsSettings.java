// Stand-in for the Google Mobile Ads SDK's start-up singleton (what MobileAds.initialize works on):
// initialization's state, the listeners waiting for it, the settings manager, the request config.
package adsclient;

import android.content.Context;

import java.util.ArrayList;

import adstatus.LatencyReport;
import adview.RequestConfig;
import app.selvarix.ads.LatencyLogger;

public final class AdsSettings {
    private static AdsSettings instance;

    public final Object lock = new Object();
    public final Object managerLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<LatencyLogger> pendingListeners = new ArrayList<>();
    public SettingManager manager;
    public final RequestConfig requestConfig = new RequestConfig();
    public LatencyReport status;

    public static synchronized AdsSettings getInstance() {
        if (instance == null) {
            instance = new AdsSettings();
        }
        return instance;
    }

    public LatencyReport getStatus() {
        synchronized (lock) {
            return status;
        }
    }

    public void ensureManager(Context context) {
        if (manager == null) {
            manager = new SettingManager(context);
        }
    }

    public void initialize(Context context) {
        manager.initialize();
    }
}
