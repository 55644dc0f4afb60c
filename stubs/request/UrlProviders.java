// Stand-in for the Google Mobile Ads SDK's providers of the URL-building and pre-processing stages.
package request;

import com.google.android.gms.internal.ads.ff1;
import com.google.android.gms.internal.ads.lq0;

public final class UrlProviders {
    public static final ff1 buildUrl = () -> lq0.BUILD_URL;
    public static final ff1 preProcess = () -> lq0.PRE_PROCESS;
}
