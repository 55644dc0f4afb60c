package app.api;

import android.content.Context;

import module.ModuleVersions;
import module.SelectionResult;
import module.VersionProvider;

/**
 * Chooses between the local and the remote version of a module according to its mode.
 */
public final class ResultResolver implements VersionProvider {

	public final int mode;

	public ResultResolver(int mode) {
		
		this.mode = mode;
	}
	
	public ResultResolver() {
		this(0);
	}
	
	@Override
	public final int getLocalVersion(Context context, String api) {
		
		return ModuleVersions.getLocalVersion(context, api);
	}

	@Override
	public final int getRemoteVersion(Context context, String api, boolean installed) {

		return ModuleVersions.getRemoteVersion(context, api, installed);
	}

	/**
	 * Determines which version of a module is selected.
	 * 
	 * @param context     where the module is searched in
	 * @param api         the module to look up
	 * @param provider    provides the versions
	 * @return an object that contains both values and a shorthand of the result.
	 */
	public final SelectionResult resolve(Context context, String api, VersionProvider provider) {
		
		// selection is 1 for remote, -1 for local and 0 for none. A version of 0 counts as absent.
		final SelectionResult result = new SelectionResult();
		int m = 0;
		
		switch (this.mode) {
		
		default:
		// Unknown modes, including 1, behave like mode 0.
		case 0:
			
			// the remote version wins a tie
			
			if ((result.localVersion = provider.getLocalVersion(context, api)) != 0) {
				
				// The remote lookup gets installed=false only when a local version exists.
				result.remoteVersion = provider.getRemoteVersion(context, api, false);

			} else {
				
				result.remoteVersion = provider.getRemoteVersion(context, api, true);
			}
			
			if (result.localVersion == 0 && result.remoteVersion == 0) {
				
				result.selection = 0;
				break;
			}
			
			// A local 3 against a remote 3 selects remote here, but local in modes 6 and 7.
			if (result.remoteVersion >= (result.localVersion != 0 ? result.localVersion : m)) {
				
				result.selection = 1;
			} else {
				
				result.selection = -1;
			}
			break;
			
		case 3:
			
			// the remote version first, then the local one
			
			result.remoteVersion = provider.getRemoteVersion(context, api, true);
			
			// The local version is looked up only when there is no remote version.
			if (result.remoteVersion != 0) {
				
				result.selection = 1;
			}
			else if ((result.localVersion = provider.getLocalVersion(context, api)) != 0) {
				
				result.selection = -1;
			}
			break;
			
		case 4:
			
			// the local version first, then the remote one
			
			result.localVersion = provider.getLocalVersion(context, api);
			
			// The remote version is looked up only when there is no local version.
			if (result.localVersion != 0) {
				
				result.selection = -1;
			}
			else if ((result.remoteVersion = provider.getRemoteVersion(context, api, true)) != 0) {
				
				result.selection = 1;
			}
			break;
			
		case 5:
			
			// only the remote version
			
			result.remoteVersion = provider.getRemoteVersion(context, api, false);
			
			// The local version is never looked up in this mode.
			if (result.remoteVersion != 0) {
				
				result.selection = 1;
			} else {
				
				result.selection = 0;
			}
			break;
		
		case 6:
			
			// the local version wins a tie

			result.localVersion = provider.getLocalVersion(context, api);
			
			// Unlike mode 7, this mode always asks with installed=true.
			result.remoteVersion = provider.getRemoteVersion(context, api, true);
			
			m = result.localVersion;
			
			if (m == 0 && result.remoteVersion == 0) {
				
				result.selection = 0;
				break;
			}
						
			if ((result.localVersion != 0 ? result.localVersion : m) >= result.remoteVersion) {
				
				result.selection = -1;
			} else {
				
				result.selection = 1;
			}
			break;
			
		case 7:
			
			// the local version wins a tie
			
			if ((result.localVersion = provider.getLocalVersion(context, api)) != 0) {
				
				result.remoteVersion = provider.getRemoteVersion(context, api, false);

			} else {
				
				result.remoteVersion = provider.getRemoteVersion(context, api, true);
			}
			
			m = result.localVersion;
			
			if (m == 0 && result.remoteVersion == 0) {
				
				result.selection = 0;
				break;
			}
						
			if ((result.localVersion != 0 ? result.localVersion : m) >= result.remoteVersion) {
				
				result.selection = -1;
			} else {
				
				result.selection = 1;
			}
			break;
			
		case 8:
			
			// the remote version wins a tie
			
			result.localVersion = provider.getLocalVersion(context, api);
			
			result.remoteVersion = provider.getRemoteVersion(context, api, true);
			
			m = result.localVersion;
			
			if (m == 0 && result.remoteVersion == 0) {
				
				result.selection = 0;
				break;
			}
						
			if ((result.remoteVersion) >= (result.localVersion != 0 ? result.localVersion : m)) {
				
				result.selection = 1;
			} else {
				
				result.selection = -1;
			}
			break;
		}
		
		return result;
	}
}
