/*
 * Loads an image into a GL 2D texture and keeps its id and pixel size. Both constructors go
 * through upload, which creates a texture name, sends the bitmap's pixels, sets linear filtering
 * and unbinds again. bind makes the texture current for drawing, and dispose deletes it from GL.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import app.engine.GameActivity;

/**
 * A GL texture made from an image in the assets (or from a bitmap). It must be made on the GL
 * thread; a new GL surface needs it made again.
 */
public final class Texture {
    public final GLGraphics graphics;
    public int textureId;
    public int width;
    public int height;

    public Texture(GameActivity game, String fileName) {
        this.graphics = game.graphics;
        InputStream in = null;
        try {
            in = game.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            upload(bitmap);
            // GL has its own copy of the pixels after upload, so the decoded bitmap is released
            // here; a bitmap passed to the other constructor is left to its caller.
            bitmap.recycle();
        } catch (IOException e) {
            // An asset that cannot be opened becomes an unchecked exception that names the file.
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        } finally {
            // The stream is closed whether or not decoding and upload succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public Texture(GLGraphics graphics, Bitmap bitmap) {
        this.graphics = graphics;
        upload(bitmap);
    }

    private void upload(Bitmap bitmap) {
        GL10 gl = graphics.gl;
        int[] ids = new int[1];
        // One new texture name is written into ids[0].
        gl.glGenTextures(1, ids, 0);
        textureId = ids[0];
        // The size is kept in pixels because TextureRegion divides pixel rectangles by it to get
        // 0..1 texture coordinates.
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        // The bitmap goes in as mip level 0 with no border.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // Unbinding keeps later texture calls from changing this texture by accident.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
    }

    public void bind() {
        graphics.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        GL10 gl = graphics.gl;
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glDeleteTextures(1, new int[] {textureId}, 0);
    }
}
