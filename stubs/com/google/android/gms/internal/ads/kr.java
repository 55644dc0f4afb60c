// Stand-in for the Google Mobile Ads SDK's signal store that two signal sources read.
package com.google.android.gms.internal.ads;

public final class kr {
}
