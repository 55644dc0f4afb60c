package app.selvarix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.as;
import com.google.android.gms.internal.ads.bw;
import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.lq0;
import com.google.android.gms.internal.ads.nq0;
import com.google.android.gms.internal.ads.rm0;
import com.google.android.gms.internal.ads.vl0;
import com.google.android.gms.internal.ads.xk0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import signals.SignalProviders;

/** OverlayRenderer's modes 1 and 2 build their signal service and renderer on the ads stand-ins (job 22). */
@RunWith(RobolectricTestRunner.class)
public class OverlayRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final bw graph = new bw(context);

    @After
    public void stopScheduler() {
        ((ScheduledExecutorService) graph.f.f()).shutdownNow();
    }

    /** The renderer is made once, on the graph's scheduler, and hands its requests to the four stages. */
    private void assertRenderer(OverlayRenderer overlay) {
        nq0 renderer = overlay.getRenderer();
        assertSame(renderer, overlay.getRenderer());
        assertSame(SignalProviders.sharedFactory, renderer.factory);
        assertSame(graph.f.f(), renderer.scheduler);
        Map stages = (Map) ((Set) renderer.handler.listeners.f()).iterator().next();
        assertEquals(Arrays.asList(lq0.values()), new ArrayList<>(stages.values()));
    }

    private void assertService(rm0 service, int sources) {
        assertSame(context, service.context);
        assertSame(as.a, service.executor);
        assertSame(context, service.tracker.context);
        assertSame(graph.D.f(), service.reporter);
        assertEquals(sources, service.sources.size());
    }

    @Test
    public void modeOneBuildsTheVersionService() {
        OverlayRenderer overlay = new OverlayRenderer(graph, new em0(new co("1.0")));
        rm0 service = overlay.createService();
        assertService(service, 1);
        xk0 source = (xk0) service.sources.iterator().next();
        assertEquals(0L, source.timeout);
        assertSame(graph.f.f(), source.scheduler);
        assertRenderer(overlay);
    }

    @Test
    public void modeTwoBuildsElevenSources() {
        vl0 request = new vl0(0, new ao(new ArrayList(), new PackageInfo()), "unit", "org.example", 1, true, false);
        OverlayRenderer overlay = new OverlayRenderer(graph, request);
        rm0 service = overlay.createService();
        assertService(service, 11);
        Object[] sources = service.sources.toArray();
        assertEquals(1000L, ((xk0) sources[1]).timeout);
        assertSame(graph.j0.f(), sources[9]);
        assertRenderer(overlay);
    }
}
