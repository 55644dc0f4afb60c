// Stand-in for the Google Mobile Ads SDK's initialization callback: marks initialization done,
// keeps the status and hands it to every listener that was waiting.
package adsclient;

import java.util.ArrayList;

import adstatus.LatencyReport;
import app.selvarix.ads.LatencyLogger;

public final class InitializationListener {
    private final AdsSettings settings;

    public InitializationListener(AdsSettings settings) {
        this.settings = settings;
    }

    public void onInitialized(LatencyReport report) {
        ArrayList<LatencyLogger> waiting;
        synchronized (settings.lock) {
            settings.status = report;
            settings.initializing = false;
            settings.initialized = true;
            waiting = new ArrayList<>(settings.pendingListeners);
            settings.pendingListeners.clear();
        }
        for (LatencyLogger listener : waiting) {
            listener.logLatencies(report);
        }
    }
}
