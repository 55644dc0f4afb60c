// Stand-in for Google Play services' Status: the code and optional message of a finished call.
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The message, or null when the call gave none. */
    public String getStatusMessage() {
        return statusMessage;
    }
}
