package androidx.fragment.app;

/**
 * Compares an adapter state with a wanted state (2 is ready).
 */
public final class AdapterStates {
    private AdapterStates() {
    }

    public static boolean matches(int state, int wanted) {
        return state == wanted;
    }
}
