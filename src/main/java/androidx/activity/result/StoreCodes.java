package androidx.activity.result;

/**
 * Small helpers of the game: the store code read from R.string.store (1 Google Play, 2 Amazon,
 * 3 Opera, 4 Samsung), and whether a store code is one of those.
 */
public final class StoreCodes {
    private StoreCodes() {
    }

    public static int parse(String store) {
        return Integer.parseInt(store);
    }

    public static boolean isKnown(int storeCode) {
        return storeCode >= 1 && storeCode <= 4;
    }
}
