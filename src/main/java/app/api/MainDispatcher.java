/*
 * Builds one shared default instance when the class loads, first filling in the builder's resolver
 * and looper wherever they are null.
 */
package app.api;

import android.os.Looper;

import util.SettingsBuilder;

/**
 * Holds the default resolver.
 */
public final class MainDispatcher {
	
	public static final MainDispatcher DEFAULT;
	
	static {
		
		SettingsBuilder builder = new SettingsBuilder(24);
		
		// Mode 1 has no case of its own in ResultResolver.resolve, so it takes the default branch,
		// where the remote version wins a tie.
		if (builder.resolver == null) builder.resolver = new ResultResolver(1);
		if (builder.looper == null) builder.looper = Looper.getMainLooper();
		
		DEFAULT = new MainDispatcher((ResultResolver) builder.resolver, (Looper) builder.looper);
	}
	
	public final ResultResolver resolver;
	
	public MainDispatcher(ResultResolver resolver, Looper actionLooper) {
		
		this.resolver = resolver;
	}
}
