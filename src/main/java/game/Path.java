package game;

/**
 * Nodes for an object to move along, four floats a node: x, y, speed and a waiting time. A closed
 * path runs on from its last node to its first; a persistent one keeps its walker active at the
 * end.
 */
public final class Path {
    public float[] nodes;
    public boolean closed;
    public boolean persistent;
    public int currentIndex = 0;

    public Path(int nodeCount, boolean closed, boolean persistent) {
        this.nodes = new float[nodeCount * 4];
        this.closed = closed;
        this.persistent = persistent;
    }

    /** The node after the current one; after the last node this is 0. */
    public int nextIndex() {
        return (currentIndex + 1) % (nodes.length / 4);
    }

    /** Sets node index to (x, y) with the given speed. */
    public void addPoint(float x, float y, float speed, int index) {
        nodes[index * 4] = x;
        nodes[index * 4 + 1] = y;
        nodes[index * 4 + 2] = speed;
    }
}
