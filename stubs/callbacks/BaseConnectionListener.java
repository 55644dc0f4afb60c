// Stand-in for Google Play services' base listener for successful connections (no member is called).
package callbacks;

public interface BaseConnectionListener {}
