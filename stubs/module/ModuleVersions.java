// Stand-in for Google Play services' module version lookup: reads the versions from the packages on
// this machine. The local version is what the app's own package declares for the module (a manifest
// meta-data entry named by the module); the remote version is what the installed Play services
// package declares the same way. 0 means absent.
package module;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ModuleVersions {

    private static final String SERVICES_PACKAGE = "com.google.android.gms";

    public static int getLocalVersion(Context context, String api) {
        return versionIn(context, context.getPackageName(), api);
    }

    /** installed: the caller's flag; no staged module updates exist here, so both read the installed package. */
    public static int getRemoteVersion(Context context, String api, boolean installed) {
        return versionIn(context, SERVICES_PACKAGE, api);
    }

    private static int versionIn(Context context, String packageName, String api) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            return data == null ? 0 : data.getInt(api, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
