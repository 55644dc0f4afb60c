// Stand-in for the Google Mobile Ads SDK's signal renderer (nothing here asks it to render).
package com.google.android.gms.internal.ads;

public final class nq0 {
}
