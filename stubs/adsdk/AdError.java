// Stand-in for the Google Mobile Ads SDK's AdError: an error code and its message.
package adsdk;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "{ code: " + code + ", message: " + message + " }";
    }
}
