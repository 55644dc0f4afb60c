// Stand-in for the Google Mobile Ads SDK's LoadAdError: why an ad load failed. Loads never fail by
// themselves here; failNextLoad(code) (a test's call) makes the next one fail with that code.
package adsdk;

import java.util.ArrayDeque;

public final class AdLoadError extends AdError {
    private static final ArrayDeque<AdLoadError> failures = new ArrayDeque<>();

    public AdLoadError(int code, String message) {
        super(code, message);
    }

    /** Makes the next load that has no failure set yet fail with this error code. */
    public static synchronized void failNextLoad(int code) {
        failures.add(new AdLoadError(code, "Load failed as a test asked (code " + code + ")"));
    }

    /** The failure set for this load, or null when the load serves an ad; it is used up. */
    public static synchronized AdLoadError takeNextFailure() {
        return failures.poll();
    }
}
