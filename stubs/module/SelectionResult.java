// Stand-in for Google Play services' module selection result: both versions and which one was chosen.
package module;

public final class SelectionResult {

    public int localVersion;
    public int remoteVersion;
    /** 1 remote, -1 local, 0 none. */
    public int selection;
}
