// Stand-in for the Google Mobile Ads SDK's shared signal factory.
package com.google.android.gms.internal.ads;

public final class ka0 {
}
