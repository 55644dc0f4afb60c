package androidx.activity;

import android.content.pm.PackageManager;

/**
 * The flags the game passes when it reads its own package info on API 33 and later: none.
 */
public final class PackageFlags {
    private PackageFlags() {
    }

    public static PackageManager.PackageInfoFlags none() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}
