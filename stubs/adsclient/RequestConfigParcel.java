// Stand-in for the Google Mobile Ads SDK's request configuration parcel: the options copied for
// the settings manager.
package adsclient;

import adview.RequestConfig;

public final class RequestConfigParcel {
    public final int firstOption;
    public final int secondOption;

    public RequestConfigParcel(RequestConfig config) {
        firstOption = config.firstOption;
        secondOption = config.secondOption;
    }
}
