// Stand-in for the Google Mobile Ads SDK's signal source type.
package com.google.android.gms.internal.ads;

public interface nl0 {
}
