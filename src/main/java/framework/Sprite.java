package framework;

import math.Cell;
import math.Rect;

/**
 * A still object of the world: its centre and a bounds rectangle centred on it.
 */
public class Sprite {
    public final Cell position;
    public final Rect bounds;

    public Sprite(float x, float y, float width, float height) {
        this.position = new Cell(x, y);
        this.bounds = new Rect(x - width / 2f, y - height / 2f, width, height);
    }
}
