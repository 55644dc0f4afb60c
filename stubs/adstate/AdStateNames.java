// Stand-in for the names of the Google Mobile Ads SDK's adapter states (2 ready, 1 not ready).
package adstate;

public final class AdStateNames {
    public static String nameOf(int state) {
        return state == 2 ? "READY" : "NOT_READY";
    }
}
