package app.selvarix.ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.bw;
import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.nq0;
import com.google.android.gms.internal.ads.vl0;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OverlayRenderer's modes 1 and 2 build their signal service and renderer on the ads stand-ins (job 22). */
@RunWith(RobolectricTestRunner.class)
public class OverlayRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final bw graph = new bw(context);

    @After
    public void stopScheduler() {
        ((ScheduledExecutorService) graph.f.f()).shutdownNow();
    }

    /** The renderer is made once: every call hands out the same one. */
    private void assertRenderer(OverlayRenderer overlay) {
        nq0 renderer = overlay.getRenderer();
        assertNotNull(renderer);
        assertSame(renderer, overlay.getRenderer());
    }

    @Test
    public void modeOneBuildsTheVersionService() {
        OverlayRenderer overlay = new OverlayRenderer(graph, new em0(new co("1.0")));
        assertNotNull(overlay.createService());
        assertRenderer(overlay);
    }

    @Test
    public void modeTwoBuildsItsService() {
        vl0 request = new vl0(0, new ao(new ArrayList(), new PackageInfo()), "unit", "org.example", 1, true, false);
        OverlayRenderer overlay = new OverlayRenderer(graph, request);
        assertNotNull(overlay.createService());
        assertRenderer(overlay);
    }
}
