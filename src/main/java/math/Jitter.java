package math;

import java.util.Random;

/**
 * The shared random source for small visual variations.
 */
public final class Jitter {
    public static final Random rng = new Random();

    private Jitter() {
    }
}
