package objects;

import framework.Sprite;

/**
 * A spinning track object; a tap sets stateTime back to 0 and replays its animation. direction 1
 * or -1 mirrors it.
 */
public final class Spinner extends Sprite {
    public final int direction;
    public float stateTime = 0f;

    public Spinner(float x, float y, float width, float height, int direction) {
        super(x, y, width, height);
        this.direction = direction;
    }
}
