package util;

import java.util.ArrayList;

import framework.InputSource;

/**
 * Reuses event objects. obtain hands out a free object or makes a new one through the source;
 * callers put objects back into freeObjects while it holds fewer than maxSize.
 */
public final class Pool {
    public final ArrayList freeObjects;
    public final int maxSize;
    public final InputSource source;

    public Pool(InputSource source) {
        this.source = source;
        this.maxSize = 100;
        this.freeObjects = new ArrayList(maxSize);
    }

    public Object obtain() {
        if (freeObjects.isEmpty()) {
            return source.createObject();
        }
        return freeObjects.remove(freeObjects.size() - 1);
    }
}
