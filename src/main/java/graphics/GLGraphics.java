package graphics;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view and the GL10 of its current surface (set by GameActivity.onSurfaceCreated).
 */
public final class GLGraphics {
    public final GLSurfaceView glView;
    public GL10 gl;

    public GLGraphics(GLSurfaceView glView) {
        this.glView = glView;
    }

    public int getWidth() {
        return glView.getWidth();
    }

    public int getHeight() {
        return glView.getHeight();
    }
}
