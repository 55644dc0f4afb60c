package math;

/**
 * A circle given by its centre and radius.
 */
public final class Circle {
    public final Cell center = new Cell();
    public float radius;

    public Circle(float radius) {
        this.radius = radius;
    }
}
