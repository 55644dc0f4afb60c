// Stand-in for the Google Mobile Ads SDK's internal logger: writes to the Android log as "Ads".
package adslog;

import android.util.Log;

public final class AdLogger {
    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void warn(String message, Throwable e) {
        Log.w("Ads", message, e);
    }

    public static void error(String message, Throwable e) {
        Log.e("Ads", message, e);
    }
}
