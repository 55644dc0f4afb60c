// Stand-in for the Google Mobile Ads SDK's RequestConfiguration: two request options, -1 when unset.
package adview;

public final class RequestConfig {
    public int firstOption = -1;
    public int secondOption = -1;
}
