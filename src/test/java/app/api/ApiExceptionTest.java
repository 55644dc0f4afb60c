/*
 * Checks the messages of the API exceptions. A status-based exception reads as the status code, a
 * colon, a space and the status message. The missing-feature exception reads as "Missing "
 * followed by the feature's name.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.common.api.Status;

import feature.Feature;

import org.junit.Test;

public class ApiExceptionTest {

    @Test
    public void messagesCarryTheStatusOrTheFeature() {
        Status status = new Status(17, "API unavailable");
        ApiException e = new ApiException(status);
        assertEquals("17: API unavailable", e.getMessage());
        // A status with no message still gives the code and the colon-space, with nothing after
        // them.
        assertEquals("8: ", new ApiException(new Status(8, null)).getMessage());
        assertEquals("7: network", new SimpleApiException(new Status(7, "network")).getMessage());

        assertEquals("Missing maps_api", new MissingFeatureException(new Feature("maps_api")).getMessage());
        // A null feature is written out as the word null rather than throwing.
        assertEquals("Missing null", new MissingFeatureException(null).getMessage());
    }
}
