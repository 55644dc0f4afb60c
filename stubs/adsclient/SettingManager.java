// Stand-in for the Google Mobile Ads SDK's settings manager: no adapter needs starting here, so
// initialize() reports each registered provider ready, with the time it took, on the main looper.
package adsclient;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.xk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import adstatus.LatencyEntry;
import adstatus.LatencyReport;

public final class SettingManager {
    private final Handler mainHandler;
    private final ArrayList<InitializationListener> callbacks = new ArrayList<>();
    private final ArrayList<xk> providers = new ArrayList<>();

    public SettingManager(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void addInitializationCallback(InitializationListener callback) throws RemoteException {
        callbacks.add(callback);
    }

    public void registerProvider(xk provider) throws RemoteException {
        providers.add(provider);
    }

    // No ad request is made here, so the configuration has nothing to apply to.
    public void setRequestConfiguration(RequestConfigParcel requestConfiguration) throws RemoteException {
    }

    public void initialize() {
        final long start = SystemClock.elapsedRealtime();
        mainHandler.post(() -> {
            int latency = (int) (SystemClock.elapsedRealtime() - start);
            Map<String, LatencyEntry> statusMap = new LinkedHashMap<>();
            for (xk provider : providers) {
                statusMap.put(provider.getClass().getName(), new LatencyEntry(2, latency));
            }
            LatencyReport report = new LatencyReport(statusMap);
            for (InitializationListener callback : callbacks) {
                callback.onInitialized(report);
            }
        });
    }
}
