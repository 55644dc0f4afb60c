// Stand-in for the Google Mobile Ads SDK's InitializationStatus: each adapter's status by name.
package adstatus;

import java.util.Map;

public final class LatencyReport {
    private final Map<String, LatencyEntry> statusMap;

    public LatencyReport(Map<String, LatencyEntry> statusMap) {
        this.statusMap = statusMap;
    }

    public Map<String, LatencyEntry> getStatusMap() {
        return statusMap;
    }
}
