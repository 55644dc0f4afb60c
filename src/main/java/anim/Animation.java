package anim;

import graphics.TextureRegion;

/**
 * Frames shown frameDuration seconds each. getKeyFrame mode 0 loops; mode 1 plays once and then
 * holds the last frame.
 */
public final class Animation {
    public final TextureRegion[] keyFrames;
    public final float frameDuration;

    public Animation(float frameDuration, TextureRegion... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    public TextureRegion getKeyFrame(int mode, float stateTime) {
        int frameNumber = (int) (stateTime / frameDuration);
        if (mode == 1) {
            frameNumber = Math.min(keyFrames.length - 1, frameNumber);
        } else {
            frameNumber = frameNumber % keyFrames.length;
        }
        return keyFrames[frameNumber];
    }
}
