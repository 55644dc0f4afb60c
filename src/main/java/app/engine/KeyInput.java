/*
 * Turns key presses on the GL view into pooled InputEvent objects and tracks which key codes are
 * currently held.
 */
package app.engine;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import framework.InputEvent;
import util.Pool;

/**
 * Collects key events on the UI thread into pendingKeys. Platform.getKeyEvents hands them to the game
 * thread under this object's lock.
 */
public final class KeyInput implements View.OnKeyListener {
    public final boolean[] keysDown = new boolean[128];
    public final Pool keyPool;
    public final ArrayList pendingKeys = new ArrayList();
    public final ArrayList readyKeys = new ArrayList();

    public KeyInput(GLSurfaceView glView) {
        this.keyPool = new Pool(new InputKind(0));
        // The view takes focus, even in touch mode, so that key events reach this listener.
        glView.setOnKeyListener(this);
        glView.setFocusableInTouchMode(true);
        glView.requestFocus();
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Repeated-key events of this action are ignored and not queued.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return false;
        }
        // This is the same lock getKeyEvents takes, so the UI thread never adds an event while the
        // game thread swaps the lists.
        synchronized (this) {
            InputEvent keyEvent = (InputEvent) this.keyPool.obtain();
            keyEvent.keyCode = keyCode;
            keyEvent.keyChar = (char) event.getUnicodeChar();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keyEvent.type = 0;
                // Only codes 1 to 126 are tracked in keysDown; events with other codes are still
                // queued.
                if (keyCode > 0 && keyCode < 127) {
                    this.keysDown[keyCode] = true;
                }
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                keyEvent.type = 1;
                if (keyCode > 0 && keyCode < 127) {
                    this.keysDown[keyCode] = false;
                }
            }
            this.pendingKeys.add(keyEvent);
        }
        // Returning false also leaves the key to the view's default handling.
        return false;
    }
}
