// Stand-in for the Google Mobile Ads SDK's run-time flag values read by the signal services
// (ee.p3: the time-out in ms of a timed signal source).
package config;

import com.google.android.gms.internal.ads.ae;
import com.google.android.gms.internal.ads.ee;

import java.util.HashMap;
import java.util.Map;

public final class RuntimeConfig {
    public static final RuntimeConfig instance = new RuntimeConfig();

    public final Map<ae, Object> values = new HashMap<>();

    private RuntimeConfig() {
        values.put(ee.p3, 1000L);
    }
}
