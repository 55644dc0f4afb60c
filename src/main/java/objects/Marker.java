package objects;

import framework.Sprite;

/**
 * A marker, sign or bonus on the track. Markers play their tap animation while timer runs down to
 * 0, bonuses show their burst until timer has counted up past 5.1, and signs are drawn turned by
 * timer degrees.
 */
public final class Marker extends Sprite {
    public float timer;

    public Marker(float x, float y, float width, float height, float timer) {
        super(x, y, width, height);
        this.timer = timer;
    }
}
