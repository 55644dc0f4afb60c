// Stand-in for the Google Mobile Ads SDK's request configuration parcel handed to the settings
// manager (nothing reads its options here).
package adsclient;

import adview.RequestConfig;

public final class RequestConfigParcel {
    public RequestConfigParcel(RequestConfig config) {
    }
}
