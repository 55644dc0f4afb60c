// Stand-in for the Google Mobile Ads SDK's ad request tracker.
package com.google.android.gms.internal.ads;

public final class dr0 {
}
