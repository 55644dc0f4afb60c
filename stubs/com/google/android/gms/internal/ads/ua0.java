// Stand-in for the Google Mobile Ads SDK's signal reporter.
package com.google.android.gms.internal.ads;

public final class ua0 {
}
