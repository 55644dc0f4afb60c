/*
 * Holds either an activity's asset and file-directory access or the key and touch listeners of a
 * GL view, depending on which constructor built it, and passes queued input to the game thread.
 * Each getter first recycles the previous batch into its pool. It then moves everything queued
 * since that batch into the list it returns.
 */
package app.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.Pool;

public final class Platform {
    public final AssetManager assets;
    public final Object input;
    public final Object filesDir;

    /**
     * With this constructor, input holds a KeyInput, filesDir holds a TouchInput and assets is
     * null. The event getters work only on an instance built this way, because their casts fail
     * otherwise.
     */
    public Platform(GLSurfaceView glView) {
        this.assets = null;
        this.input = new KeyInput(glView);
        this.filesDir = new TouchInput(glView);
    }

    public final ArrayList getKeyEvents() {
        KeyInput keyInput = (KeyInput) input;
        synchronized (keyInput) {
            int len = keyInput.readyKeys.size();
            for (int i = 0; i < len; i++) {
                Pool pool = keyInput.keyPool;
                Object obj = keyInput.readyKeys.get(i);
                // Events from the previous call go back to the free list while it is below
                // maxSize, so callers must not keep them past the next call.
                if (((List) pool.freeObjects).size() < pool.maxSize) {
                    ((List) pool.freeObjects).add(obj);
                }
            }
            keyInput.readyKeys.clear();
            // The returned list is the live readyKeys, which is refilled on each call.
            keyInput.readyKeys.addAll(keyInput.pendingKeys);
            keyInput.pendingKeys.clear();
            return keyInput.readyKeys;
        }
    }

    public final ArrayList getTouchEvents() {
        TouchInput touchInput = (TouchInput) filesDir;
        synchronized (touchInput) {
            int len = touchInput.readyTouches.size();
            for (int i = 0; i < len; i++) {
                Pool pool = touchInput.touchPool;
                Object obj = touchInput.readyTouches.get(i);
                if (((List) pool.freeObjects).size() < pool.maxSize) {
                    ((List) pool.freeObjects).add(obj);
                }
            }
            touchInput.readyTouches.clear();
            touchInput.readyTouches.addAll(touchInput.pendingTouches);
            touchInput.pendingTouches.clear();
            return touchInput.readyTouches;
        }
    }

    /**
     * Here filesDir is the app's files path with a trailing separator, so a file name can be
     * appended directly.
     */
    public Platform(Context activity) {
        this.assets = activity.getAssets();
        this.input = activity;
        this.filesDir = activity.getFilesDir().getAbsolutePath() + File.separator;
    }
}
