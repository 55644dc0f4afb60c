package graphics;

import static org.junit.Assert.assertEquals;

import android.opengl.GLSurfaceView;

import math.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlRenderStateTest {
    private static void assertMaps(GlRenderState camera, float px, float py, float wx, float wy) {
        Cell touch = new Cell(px, py);
        camera.touchToWorld(touch);
        assertEquals(wx, touch.x, 0.001f);
        assertEquals(wy, touch.y, 0.001f);
    }

    @Test
    public void touchesMapFromViewPixelsToTheWorldSeenByTheCamera() {
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 800, 480);
        GlRenderState camera = new GlRenderState(new GLGraphics(view));
        assertMaps(camera, 0, 0, 0, 320);      // top left, y turned up
        assertMaps(camera, 800, 480, 520, 0);
        assertMaps(camera, 415, 60, 269.75f, 280); // the level 1 button

        camera.zoom = 0.5f;
        camera.position.x = 130;
        camera.position.y = 80;
        assertMaps(camera, 0, 0, 0, 160);
        assertMaps(camera, 800, 480, 260, 0);
        assertMaps(camera, 400, 240, 130, 80);
    }
}
