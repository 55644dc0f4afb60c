// Stand-in for AndroidX core's BundleCompat: puts a binder into a bundle.
package compat;

import android.os.Bundle;
import android.os.IBinder;

public final class BundleUtils {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
