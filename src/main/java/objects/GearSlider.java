package objects;

import framework.Sprite;

/**
 * The gear slider of the race HUD (520 x 320), at the right edge under the boost button.
 */
public final class GearSlider extends Sprite {

    public GearSlider() {
        super(492f, 128f, 56f, 240f);
    }
}
