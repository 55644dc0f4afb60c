// Stand-in for the Google Mobile Ads SDK's provider of the HTTP stage.
package network;

import com.google.android.gms.internal.ads.ff1;
import com.google.android.gms.internal.ads.lq0;

public final class HttpProviders {
    public static final ff1 http = () -> lq0.HTTP;
}
