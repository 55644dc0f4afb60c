package framework;

/**
 * A touch event in view pixels: type 0 is a pointer going down, 1 going up, 2 moving.
 */
public final class TouchEvent {
    public int type;
    public int pointer;
    public int x;
    public int y;
    public int pointerCount;
}
