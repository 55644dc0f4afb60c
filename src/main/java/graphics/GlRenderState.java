package graphics;

import javax.microedition.khronos.opengles.GL10;

import math.Cell;

/**
 * A 2D camera over a 520 x 320 world: position is the centre of the view and zoom scales the
 * view (0.5 shows half the world in each direction).
 */
public final class GlRenderState {
    public final GLGraphics graphics;
    public final Cell position;
    public float zoom;
    public final float frustumWidth = 520f;
    public final float frustumHeight = 320f;

    public GlRenderState(GLGraphics graphics) {
        this.graphics = graphics;
        this.position = new Cell(frustumWidth / 2f, frustumHeight / 2f);
        this.zoom = 1f;
    }

    /** Sets the viewport to the whole view and the projection to this camera. */
    public void apply() {
        GL10 gl = graphics.gl;
        gl.glViewport(0, 0, graphics.getWidth(), graphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(position.x - frustumWidth * zoom / 2f, position.x + frustumWidth * zoom / 2f,
                position.y - frustumHeight * zoom / 2f, position.y + frustumHeight * zoom / 2f, 1f, -1f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /** Turns a touch in view pixels (y down) into world coordinates (y up), in place. */
    public void touchToWorld(Cell touch) {
        touch.x = (touch.x / graphics.getWidth()) * frustumWidth * zoom;
        touch.y = (1f - touch.y / graphics.getHeight()) * frustumHeight * zoom;
        touch.x += position.x - frustumWidth * zoom / 2f;
        touch.y += position.y - frustumHeight * zoom / 2f;
    }
}
