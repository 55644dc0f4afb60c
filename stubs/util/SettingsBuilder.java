// Stand-in for Google Play services' API settings builder: holds the chosen resolver and looper, null
// until set, so that callers fill in their defaults. Its caller's number (24) is read by nothing.
package util;

public final class SettingsBuilder {

    public Object resolver;
    public Object looper;

    public SettingsBuilder(int settingsId) {
    }
}
