// Stand-in for Google Play services' base listener for failed connections (no member is called).
package callbacks;

public interface BaseFailureListener {}
