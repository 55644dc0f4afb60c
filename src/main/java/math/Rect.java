package math;

/**
 * An axis-aligned rectangle given by its lower-left corner and its size.
 */
public final class Rect {
    public final Cell origin;
    public float width;
    public float height;

    public Rect(float x, float y, float width, float height) {
        this.origin = new Cell(x, y);
        this.width = width;
        this.height = height;
    }
}
