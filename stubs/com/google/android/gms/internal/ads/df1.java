// Stand-in for the Google Mobile Ads SDK's set provider, made on two lists of providers. c is read
// as R8 left it (a class-load trigger).
package com.google.android.gms.internal.ads;

import java.util.List;

public final class df1 {
    public static int c;

    public df1(List first, List second) {
    }
}
