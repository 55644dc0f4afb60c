package timing;

/**
 * Built by the game with its frame budget; it records when it was made.
 */
public final class FrameTimer {
    public final int value;
    public final long startTime;

    public FrameTimer(int value) {
        this.value = value;
        this.startTime = System.nanoTime();
    }
}
