// Stand-in for the Google Mobile Ads SDK's client singleton: the values of the start-up flags the
// game's activity reads (ee.F8: initialization may move to a background executor; off here).
package adsclient;

import com.google.android.gms.internal.ads.ae;
import com.google.android.gms.internal.ads.ee;

import java.util.HashMap;
import java.util.Map;

public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final Map<ae, Object> flags = new HashMap<>();

    private ClientRegistry() {
        flags.put(ee.F8, Boolean.FALSE);
    }
}
