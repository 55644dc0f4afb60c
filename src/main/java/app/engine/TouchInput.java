/*
 * Turns touch events on the GL view into pooled TouchEvent objects, with type 0 for down, 1 for up
 * and 2 for move, and keeps the last known position and down flag of each pointer id. Events are
 * queued in pendingTouches under this object's lock. Platform.getTouchEvents takes the same lock
 * when it hands them to the game thread. Coordinates are view pixels truncated to int, since both
 * scale factors are 1.
 */
package app.engine;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import framework.TouchEvent;
import util.Pool;

public final class TouchInput implements View.OnTouchListener {
    public final float scaleX = 1.0f;
    public final float scaleY = 1.0f;
    /**
     * These arrays are indexed directly by pointer id, so ids must stay below 20.
     */
    public final boolean[] pointerDown = new boolean[20];
    public final int[] pointerX = new int[20];
    public final int[] pointerY = new int[20];
    public final ArrayList pendingTouches = new ArrayList();
    public final Pool touchPool;
    public final ArrayList readyTouches = new ArrayList();

    public TouchInput(GLSurfaceView glView) {
        this.touchPool = new Pool(new InputKind(1));
        glView.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            // The low byte holds the action and the higher bits hold the pointer index; for
            // example, 0x0105 is ACTION_POINTER_DOWN (5) for the pointer at index 1.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            // The arrays are keyed by the pointer id, which stays stable while a finger is down,
            // not by the index, which can shift as fingers lift.
            int pointerId = event.getPointerId(pointerIndex);
            int pointerCount;
            int pointerId2;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    TouchEvent touchEvent = (TouchEvent) this.touchPool.obtain();
                    touchEvent.type = 0;
                    touchEvent.pointer = pointerId;
                    // Down and up events read the coordinates of the pointer that changed, at
                    // pointerIndex. They also record pointerCount, which on an up event still
                    // includes the lifting finger.
                    this.pointerX[pointerId] = (int) (event.getX(pointerIndex) * this.scaleX);
                    touchEvent.x = this.pointerX[pointerId];
                    this.pointerY[pointerId] = (int) (event.getY(pointerIndex) * this.scaleY);
                    touchEvent.y = this.pointerY[pointerId];
                    this.pointerDown[pointerId] = true;
                    touchEvent.pointerCount = event.getPointerCount();
                    this.pendingTouches.add(touchEvent);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    TouchEvent touchEvent2 = (TouchEvent) this.touchPool.obtain();
                    touchEvent2.type = 1;
                    touchEvent2.pointer = pointerId;
                    this.pointerX[pointerId] = (int) (event.getX(pointerIndex) * this.scaleX);
                    touchEvent2.x = this.pointerX[pointerId];
                    this.pointerY[pointerId] = (int) (event.getY(pointerIndex) * this.scaleY);
                    touchEvent2.y = this.pointerY[pointerId];
                    this.pointerDown[pointerId] = false;
                    // A cancel ends the whole gesture, so every finger is up.
                    if (action == MotionEvent.ACTION_CANCEL) Arrays.fill(this.pointerDown, false);
                    touchEvent2.pointerCount = event.getPointerCount();
                    this.pendingTouches.add(touchEvent2);
                    break;
                case MotionEvent.ACTION_MOVE:
                    pointerCount = event.getPointerCount();
                    // A move carries every active pointer, so one event is queued per pointer,
                    // each reporting the full pointer count; pointerDown is not changed.
                    for (int index = 0; index < pointerCount; index++) {
                        pointerId2 = event.getPointerId(index);
                        TouchEvent touchEvent3 = (TouchEvent) this.touchPool.obtain();
                        touchEvent3.type = 2;
                        touchEvent3.pointer = pointerId2;
                        this.pointerX[pointerId2] = (int) (event.getX(index) * this.scaleX);
                        touchEvent3.x = this.pointerX[pointerId2];
                        this.pointerY[pointerId2] = (int) (event.getY(index) * this.scaleY);
                        touchEvent3.y = this.pointerY[pointerId2];
                        touchEvent3.pointerCount = event.getPointerCount();
                        this.pendingTouches.add(touchEvent3);
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning true consumes the first down, which makes the view deliver the rest of the
        // gesture to this listener.
        return true;
    }
}
