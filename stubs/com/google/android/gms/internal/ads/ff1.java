// Stand-in for the Google Mobile Ads SDK's internal provider: f() gives the provided object.
package com.google.android.gms.internal.ads;

public interface ff1 {
    Object f();
}
