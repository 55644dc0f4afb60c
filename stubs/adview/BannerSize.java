// Stand-in for the Google Mobile Ads SDK's AdSize: a banner's size in dp.
package adview;

public final class BannerSize {
    public static final BannerSize STANDARD = new BannerSize(320, 50);

    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
