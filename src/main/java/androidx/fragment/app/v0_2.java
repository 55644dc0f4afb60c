package androidx.fragment.app;

/**
 * Compares an adapter state with a wanted state (2 is ready).
 */
public final class v0_2 {
    private v0_2() {
    }

    public static boolean a(int state, int wanted) {
        return state == wanted;
    }
}
