// Stand-in for the Google Mobile Ads SDK's signal providers: the GMS signals stage and the factory
// the signal pipelines share.
package signals;

import com.google.android.gms.internal.ads.ff1;
import com.google.android.gms.internal.ads.ka0;
import com.google.android.gms.internal.ads.lq0;

public final class SignalProviders {
    public static final ff1 gmsSignals = () -> lq0.GMS_SIGNALS;
    public static final ka0 sharedFactory = new ka0();
}
