// Stand-in for the Google Mobile Ads SDK's empty signal source.
package com.google.android.gms.internal.ads;

public final class uk0 implements nl0 {
}
