/*
 * Collects sprites as plain floats, four vertices of x, y, u, v per quad, and sends them to GL in
 * a single indexed draw. The constructor writes the index buffer once for every possible quad, so
 * later batches only refill vertices. Calls must run beginBatch, then draws, then endBatch, all on
 * the GL thread with the same texture bound; queuing more than maxSprites quads overruns
 * verticesBuffer and throws ArrayIndexOutOfBoundsException.
 */
package graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws up to maxSprites texture regions of one texture in one call: beginBatch binds the
 * texture, the draw calls queue centred quads, endBatch draws them. A negative width or height
 * mirrors the quad.
 */
public final class Canvas {
    public final GLGraphics graphics;
    public final float[] verticesBuffer;
    public final FloatBuffer vertices;
    public final ShortBuffer indices;
    public int bufferIndex;
    public int numSprites;

    public Canvas(GLGraphics graphics, int maxSprites) {
        this.graphics = graphics;
        // Sixteen floats per sprite; the direct buffer needs four bytes per float, so 100 sprites
        // take 1600 floats and 6400 bytes.
        this.verticesBuffer = new float[maxSprites * 4 * 4];
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(maxSprites * 4 * 4 * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        this.vertices = vertexBytes.asFloatBuffer();
        ByteBuffer indexBytes = ByteBuffer.allocateDirect(maxSprites * 6 * 2);
        indexBytes.order(ByteOrder.nativeOrder());
        this.indices = indexBytes.asShortBuffer();
        // Quad k uses vertices 4k to 4k + 3 as triangles (0, 1, 2) and (2, 3, 0); short indices
        // cap vertex numbers at 32767, which allows up to 8192 quads.
        short[] quadIndices = new short[maxSprites * 6];
        short j = 0;
        for (int i = 0; i < quadIndices.length; i += 6, j += 4) {
            quadIndices[i] = j;
            quadIndices[i + 1] = (short) (j + 1);
            quadIndices[i + 2] = (short) (j + 2);
            quadIndices[i + 3] = (short) (j + 2);
            quadIndices[i + 4] = (short) (j + 3);
            quadIndices[i + 5] = j;
        }
        indices.put(quadIndices);
        // Flip leaves position 0 and limit at the end so GL reads every index.
        indices.flip();
    }

    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        // Skips the draw when nothing was queued since beginBatch.
        if (numSprites == 0) {
            return;
        }
        GL10 gl = graphics.gl;
        vertices.clear();
        vertices.put(verticesBuffer, 0, bufferIndex);
        vertices.flip();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(0);
        // A stride of 16 bytes steps over one whole vertex; starting at float 2 makes the texture
        // pointer read u and v from the same buffer.
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        indices.position(0);
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /** Queues the region as a width x height quad centred on (x, y). */
    public void drawTexture(float x, float y, float width, float height, TextureRegion region) {
        float halfWidth = width / 2f;
        float halfHeight = height / 2f;
        float x1 = x - halfWidth;
        float y1 = y - halfHeight;
        float x2 = x + halfWidth;
        float y2 = y + halfHeight;
        // Bottom corners take v2 and top corners v1; a negative width swaps x1 and x2, which puts
        // u1 on the right and mirrors the quad.
        putVertex(x1, y1, region.u1, region.v2);
        putVertex(x2, y1, region.u2, region.v2);
        putVertex(x2, y2, region.u2, region.v1);
        putVertex(x1, y2, region.u1, region.v1);
        numSprites++;
    }

    /** Queues the region as a quad centred on (x, y), turned angle degrees counter-clockwise. */
    public void draw(float x, float y, float width, float height, float angle, TextureRegion region) {
        float halfWidth = width / 2f;
        float halfHeight = height / 2f;
        float rad = angle * (float) (Math.PI / 180.0);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // Each corner offset (±halfWidth, ±halfHeight) is rotated as (dx cos − dy sin, dx sin + dy
        // cos) and then moved to (x, y); at 90 degrees the first corner lands at (x + halfHeight,
        // y − halfWidth).
        putVertex(-halfWidth * cos + halfHeight * sin + x, -halfWidth * sin - halfHeight * cos + y, region.u1, region.v2);
        putVertex(halfWidth * cos + halfHeight * sin + x, halfWidth * sin - halfHeight * cos + y, region.u2, region.v2);
        putVertex(halfWidth * cos - halfHeight * sin + x, halfWidth * sin + halfHeight * cos + y, region.u2, region.v1);
        putVertex(-halfWidth * cos - halfHeight * sin + x, -halfWidth * sin + halfHeight * cos + y, region.u1, region.v1);
        numSprites++;
    }

    private void putVertex(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
