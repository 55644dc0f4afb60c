package objects;

import framework.Sprite;

/**
 * A switch on the track: a tap on it sends the player's cars onto the other route. Drawn turned by
 * angle, mirrored when flipped, and with its other image while switched.
 */
public final class Gate extends Sprite {
    public final float angle;
    public final boolean flipped;
    public boolean switched = false;

    public Gate(float x, float y, float width, float height, float angle, boolean flipped) {
        super(x, y, width, height);
        this.angle = angle;
        this.flipped = flipped;
    }
}
