// Stand-in for the Google Mobile Ads SDK's adapter provider registered at start-up: the settings
// manager reports its start-up status under this class's name.
package com.google.android.gms.internal.ads;

public final class xk {
}
