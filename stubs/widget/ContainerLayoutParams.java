// Stand-in for the layout params the ads code gives a banner in its container: the given width,
// the banner's own height.
package widget;

import android.widget.LinearLayout;

public final class ContainerLayoutParams extends LinearLayout.LayoutParams {
    public ContainerLayoutParams(int width) {
        super(width, WRAP_CONTENT);
    }
}
