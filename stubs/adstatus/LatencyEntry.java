// Stand-in for the Google Mobile Ads SDK's AdapterStatus: an adapter's state (2 ready, 1 not
// ready) and how long its start-up took in ms.
package adstatus;

public final class LatencyEntry {
    private final int state;
    private final int latency;

    public LatencyEntry(int state, int latency) {
        this.state = state;
        this.latency = latency;
    }

    public int getState() {
        return state;
    }

    public int getLatency() {
        return latency;
    }
}
