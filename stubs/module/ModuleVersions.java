// Stand-in for Google Play services' module version lookup: a module's version is the manifest
// meta-data of the app's own package (local) or of the Play services package (remote); 0 absent.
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
