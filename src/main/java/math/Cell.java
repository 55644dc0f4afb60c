/*
 * A mutable 2D point or vector. set and sub change this instance in place and return it, so calls
 * can be chained, while distance leaves it unchanged.
 */
package math;

/**
 * A 2D point or vector.
 */
public final class Cell {
    public float x;
    public float y;

    public Cell() {
    }

    public Cell(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Cell set(Cell other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    public Cell sub(float x, float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    public float distance(float x, float y) {
        float dx = this.x - x;
        float dy = this.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
