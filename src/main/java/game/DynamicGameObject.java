package game;

import math.Cell;
import math.Rect;

/**
 * An object that moves along a Path: its centre, motion and a size rectangle kept centred on it.
 */
public abstract class DynamicGameObject {
    public final Cell position = new Cell();
    public final Cell velocity = new Cell();
    public final Cell acceleration = new Cell();
    public final Cell targetVelocity = new Cell();
    public final Rect size;
    public Path path;
    public float segmentLength;
    public float nodeTime;
    public float elapsedTime;
    public float stateTime;
    public boolean active = true;

    public DynamicGameObject(Path path, float width, float height) {
        this.path = path;
        this.size = new Rect(-width / 2f, -height / 2f, width, height);
    }

    public abstract void update(float deltaTime);

    /**
     * The direction of travel in degrees, 0 to 360 counter-clockwise from +x: the velocity's, or
     * while standing still the direction from the current node to the next.
     */
    public float getRotation() {
        float dx = velocity.x;
        float dy = velocity.y;
        if (dx == 0f && dy == 0f) {
            int current = path.currentIndex * 4;
            int next = path.nextIndex() * 4;
            dx = path.nodes[next] - path.nodes[current];
            dy = path.nodes[next + 1] - path.nodes[current + 1];
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0f) {
            angle += 360f;
        }
        return angle;
    }
}
