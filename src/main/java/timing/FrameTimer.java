package timing;

/**
 * Built by the game with its frame budget; nothing reads it back.
 */
public final class FrameTimer {

    public FrameTimer(int value) {
    }
}
