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
	 * @param l           provides the versions
	 * @return an object that contains both values and a shorthand of the result.
	 */
	public final SelectionResult resolve(Context context, String api, VersionProvider l) {
		
		// selection is 1 for remote, -1 for local and 0 for none. A version of 0 counts as absent.
		final SelectionResult r = new SelectionResult();
		int m = 0;
		
		switch (this.mode) {
		
		default:
		// Unknown modes, including 1, behave like mode 0.
		case 0:
			
			// the remote version wins a tie
			
			if ((r.localVersion = l.getLocalVersion(context, api)) != 0) {
				
				// The remote lookup gets installed=false only when a local version exists.
				r.remoteVersion = l.getRemoteVersion(context, api, false);

			} else {
				
				r.remoteVersion = l.getRemoteVersion(context, api, true);
			}
			
			if (r.localVersion == 0 && r.remoteVersion == 0) {
				
				r.selection = 0;
				break;
			}
			
			// A local 3 against a remote 3 selects remote here, but local in modes 6 and 7.
			if (r.remoteVersion >= (r.localVersion != 0 ? r.localVersion : m)) {
				
				r.selection = 1;
			} else {
				
				r.selection = -1;
			}
			break;
			
		case 3:
			
			// the remote version first, then the local one
			
			r.remoteVersion = l.getRemoteVersion(context, api, true);
			
			// The local version is looked up only when there is no remote version.
			if (r.remoteVersion != 0) {
				
				r.selection = 1;
			}
			else if ((r.localVersion = l.getLocalVersion(context, api)) != 0) {
				
				r.selection = -1;
			}
			break;
			
		case 4:
			
			// the local version first, then the remote one
			
			r.localVersion = l.getLocalVersion(context, api);
			
			// The remote version is looked up only when there is no local version.
			if (r.localVersion != 0) {
				
				r.selection = -1;
			}
			else if ((r.remoteVersion = l.getRemoteVersion(context, api, true)) != 0) {
				
				r.selection = 1;
			}
			break;
			
		case 5:
			
			// only the remote version
			
			r.remoteVersion = l.getRemoteVersion(context, api, false);
			
			// The local version is never looked up in this mode.
			if (r.remoteVersion != 0) {
				
				r.selection = 1;
			} else {
				
				r.selection = 0;
			}
			break;
		
		case 6:
			
			// the local version wins a tie

			r.localVersion = l.getLocalVersion(context, api);
			
			// Unlike mode 7, this mode always asks with installed=true.
			r.remoteVersion = l.getRemoteVersion(context, api, true);
			
			m = r.localVersion;
			
			if (m == 0 && r.remoteVersion == 0) {
				
				r.selection = 0;
				break;
			}
						
			if ((r.localVersion != 0 ? r.localVersion : m) >= r.remoteVersion) {
				
				r.selection = -1;
			} else {
				
				r.selection = 1;
			}
			break;
			
		case 7:
			
			// the local version wins a tie
			
			if ((r.localVersion = l.getLocalVersion(context, api)) != 0) {
				
				r.remoteVersion = l.getRemoteVersion(context, api, false);

			} else {
				
				r.remoteVersion = l.getRemoteVersion(context, api, true);
			}
			
			m = r.localVersion;
			
			if (m == 0 && r.remoteVersion == 0) {
				
				r.selection = 0;
				break;
			}
						
			if ((r.localVersion != 0 ? r.localVersion : m) >= r.remoteVersion) {
				
				r.selection = -1;
			} else {
				
				r.selection = 1;
			}
			break;
			
		case 8:
			
			// the remote version wins a tie
			
			r.localVersion = l.getLocalVersion(context, api);
			
			r.remoteVersion = l.getRemoteVersion(context, api, true);
			
			m = r.localVersion;
			
			if (m == 0 && r.remoteVersion == 0) {
				
				r.selection = 0;
				break;
			}
						
			if ((r.remoteVersion) >= (r.localVersion != 0 ? r.localVersion : m)) {
				
				r.selection = 1;
			} else {
				
				r.selection = -1;
			}
			break;
		}
		
		return r;
	}
}
