package graphics;

/**
 * A rectangle of a texture, given in pixels from the image's top-left corner.
 */
public final class TextureRegion {
    public final float u1;
    public final float v1;
    public final float u2;
    public final float v2;

    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        this.u1 = x / texture.width;
        this.v1 = y / texture.height;
        this.u2 = u1 + width / texture.width;
        this.v2 = v1 + height / texture.height;
    }
}
