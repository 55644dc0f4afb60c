// Stand-in for Google Play services' module version lookup interface: the local and remote versions of a module.
package module;

import android.content.Context;

public interface VersionProvider {

    int getLocalVersion(Context context, String api);

    int getRemoteVersion(Context context, String api, boolean installed);
}
