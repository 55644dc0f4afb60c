/*
 * Tests that OverlayRenderer, given either an em0 or a vl0, builds an rm0 whose context, executor
 * and sources match the inputs, and a renderer that holds the graph's f. Both tests share one bw
 * from a field, so the scheduler reached through graph.f.f() is the very object the sources are
 * expected to hold, and the After hook stops it after each test.
 */
package app.selvarix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.as;
import com.google.android.gms.internal.ads.bw;
import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.ee;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.nj0;
import com.google.android.gms.internal.ads.rm0;
import com.google.android.gms.internal.ads.vl0;
import com.google.android.gms.internal.ads.xk0;

import config.RuntimeConfig;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OverlayRenderer's modes 1 and 2 build their signal service and renderer on the ads stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OverlayRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One bw per test instance, built on the Robolectric application context; assertSame checks in
     * both tests compare against objects reached through it.
     */
    private final bw graph = new bw(context);

    /**
     * Runs after each test; shutdownNow on the executor from graph.f.f() keeps scheduled work from
     * one test out of the next.
     */
    @After
    public void stopScheduler() {
        ((ScheduledExecutorService) graph.f.f()).shutdownNow();
    }

    @Test
    public void modeOneBuildsTheVersionService() {
        OverlayRenderer overlay = new OverlayRenderer(graph, new em0(new co("1.0")));
        rm0 service = overlay.createService();
        assertSame(context, service.context);
        assertSame(as.a, service.executor);
        // The service must hold exactly one source: an xk0 with a zero timeout on the graph's
        // scheduler, wrapping an nj0 whose value is the "1.0" handed to the co above.
        assertEquals(1, service.sources.size());
        xk0 timed = (xk0) service.sources.iterator().next();
        assertEquals(0L, timed.timeout);
        assertSame(graph.f.f(), timed.scheduler);
        assertEquals("1.0", ((nj0) timed.source).value);
        assertSame(graph.f, overlay.getRenderer().scheduler);
    }

    @Test
    public void modeTwoBuildsItsService() {
        ArrayList entries = new ArrayList();
        // The ao is built on the entries list so that the list's identity can be found again among
        // the built sources.
        vl0 request = new vl0(0, new ao(entries, new PackageInfo()), "unit", "org.example", 1, true, false);
        OverlayRenderer overlay = new OverlayRenderer(graph, request);
        Object[] sources = overlay.createService().sources.toArray();
        // Eleven sources in a fixed order: the second is timed by the ee.p3 value from
        // RuntimeConfig, the fifth carries the "unit" ad unit id and the seventh holds the same
        // entries list passed in.
        assertEquals(11, sources.length);
        assertEquals(RuntimeConfig.instance.values.get(ee.p3), ((xk0) sources[1]).timeout);
        assertEquals("unit", ((nj0) sources[4]).adUnitId);
        assertSame(entries, ((nj0) sources[6]).value);
        assertSame(graph.f, overlay.getRenderer().scheduler);
    }
}
