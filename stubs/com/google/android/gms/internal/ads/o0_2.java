// Stand-in for the Google Mobile Ads SDK's sink that a signal source writes to.
package com.google.android.gms.internal.ads;

public final class o0_2 {
}
