// Stand-in for the Play Billing library's internal logger: d logs debug lines, e warnings, f
// warnings with their exception.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class p_2 {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
