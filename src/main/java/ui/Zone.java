package ui;

import math.Cell;
import math.Rect;

/**
 * A narrow part of the track over the path segments startIndex to end (both included): two racers
 * inside at once clash. It is drawn with the image of its type (1 to 3), turned by rotation.
 */
public final class Zone {
    public final int startIndex;
    public final int end;
    public final int type;
    public final Cell position;
    public final Rect size;
    public final float rotation;

    public Zone(int startIndex, int end, int type, float x, float y, float width, float height, float rotation) {
        this.startIndex = startIndex;
        this.end = end;
        this.type = type;
        this.position = new Cell(x, y);
        this.size = new Rect(x - width / 2f, y - height / 2f, width, height);
        this.rotation = rotation;
    }
}
