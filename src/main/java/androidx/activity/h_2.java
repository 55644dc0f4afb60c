package androidx.activity;

import android.content.pm.PackageManager;

/**
 * The flags the game passes when it reads its own package info on API 33 and later: none.
 */
public final class h_2 {
    private h_2() {
    }

    public static PackageManager.PackageInfoFlags c() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}
