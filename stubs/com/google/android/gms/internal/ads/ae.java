// Stand-in for the Google Mobile Ads SDK's flag key: the flag registries map each to its value.
package com.google.android.gms.internal.ads;

public final class ae {
}
