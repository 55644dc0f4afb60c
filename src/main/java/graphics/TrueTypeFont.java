/*
 * Builds a glyph atlas once, at construction. Each printable character is drawn into its own cell
 * of a 16-column bitmap and measured. The bitmap is then uploaded as a texture, and each glyph's
 * region is made as wide as its measured advance. drawText lays these regions left to right
 * through the shared batcher, so it has to be called between begin and end. scaleX and scaleY
 * stretch the advances and the cell height.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.engine.GameActivity;

/**
 * Text in a TrueType font from the assets. The printable ASCII glyphs are drawn once into a
 * texture at pixelSize; drawText places them as sprites, pixelSize * scale world units high.
 */
public final class TrueTypeFont {
    public static final int FIRST_CHAR = 32;
    /**
     * These are codes 32 to 126, from space to tilde.
     */
    public static final int CHAR_COUNT = 95;
    public static final int COLUMNS = 16;

    public final Texture texture;
    public final TextureRegion[] glyphs = new TextureRegion[CHAR_COUNT];
    public final float[] advances = new float[CHAR_COUNT];
    public final float cellHeight;
    public final Canvas batcher;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public TrueTypeFont(GameActivity game, String assetFile, int pixelSize) {
        Typeface typeface = Typeface.createFromAsset(game.getAssets(), assetFile);
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(pixelSize);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // A one-pixel margin on each side keeps neighbouring glyphs from bleeding together under
        // linear filtering.
        int cellWidth = pixelSize + 2;
        // For pixelSize 20 this gives ceil(26) + 2 = 28.
        cellHeight = (float) Math.ceil(pixelSize * 1.3f) + 2;
        // This rounds up, so 95 characters in 16 columns give (95 + 15) / 16 = 6 rows.
        int rows = (CHAR_COUNT + COLUMNS - 1) / COLUMNS;
        // For pixelSize 20 the bitmap is 22 * 16 = 352 rounded up to 512 wide, and 28 * 6 = 168
        // rounded up to 256 high.
        Bitmap bitmap = Bitmap.createBitmap(powerOfTwo(cellWidth * COLUMNS), powerOfTwo((int) cellHeight * rows),
                Bitmap.Config.ARGB_8888);
        android.graphics.Canvas bitmapCanvas = new android.graphics.Canvas(bitmap);
        // The baseline sits a quarter of the cell above its bottom.
        float baseline = cellHeight * 0.75f;
        char[] one = new char[1];
        for (int i = 0; i < CHAR_COUNT; i++) {
            one[0] = (char) (FIRST_CHAR + i);
            // The character at i = 17 lands in column 1, row 1, one pixel inside its cell.
            float left = (i % COLUMNS) * cellWidth + 1;
            float top = (i / COLUMNS) * cellHeight;
            bitmapCanvas.drawText(one, 0, 1, left, top + baseline, paint);
            // The advance is capped at the cell's inner width, so a wide glyph's region never
            // reaches into the next cell.
            advances[i] = Math.min(paint.measureText(one, 0, 1), cellWidth - 2);
        }
        texture = new Texture(game.graphics, bitmap);
        bitmap.recycle();
        for (int i = 0; i < CHAR_COUNT; i++) {
            float left = (i % COLUMNS) * cellWidth + 1;
            float top = (i / COLUMNS) * cellHeight;
            // The region is only as wide as the advance, not the whole cell, so glyphs drawn side
            // by side touch without gaps.
            glyphs[i] = new TextureRegion(texture, left, top, advances[i], cellHeight);
        }
        batcher = new Canvas(game.graphics, 128);
    }

    private static int powerOfTwo(int size) {
        int result = 1;
        // This returns the smallest power of two not below size; any size of 1 or less gives 1.
        while (result < size) {
            result *= 2;
        }
        return result;
    }

    public void begin() {
        batcher.beginBatch(texture);
    }

    public void end() {
        batcher.endBatch();
    }

    /** Draws text from its left edge x, centred on y. Characters outside printable ASCII are skipped. */
    public void drawText(String text, float x, float y) {
        float height = cellHeight * scaleY;
        for (int i = 0; i < text.length(); i++) {
            // For example, 'A' (65) maps to index 33.
            int index = text.charAt(i) - FIRST_CHAR;
            if (index < 0 || index >= CHAR_COUNT) {
                continue;
            }
            float width = advances[index] * scaleX;
            // The batcher is given the glyph's centre, so half the width is added to the left pen
            // position.
            batcher.drawTexture(x + width / 2f, y, width, height, glyphs[index]);
            x += width;
        }
    }
}
