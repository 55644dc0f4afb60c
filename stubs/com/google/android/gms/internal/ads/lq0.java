// Stand-in for the Google Mobile Ads SDK's signal pipeline stages.
package com.google.android.gms.internal.ads;

public enum lq0 {
    GMS_SIGNALS, BUILD_URL, HTTP, PRE_PROCESS
}
