package app.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import math.Cell;

import org.junit.Test;

public class PathWalkerTest {

    /** A closed square of side 100: (0,0), (100,0), (100,100), (0,100); every node speed 40. */
    private static PathProgress walker() {
        ArrayList<Cell> cells = new ArrayList<>(Arrays.asList(
                new Cell(0, 0), new Cell(100, 0), new Cell(100, 100), new Cell(0, 100)));
        return new PathProgress(cells, null, 10f, 1);
    }

    private static void steps(PathWalker w, int n) {
        for (int i = 0; i < n; i++) {
            w.update(1f);
        }
    }

    private static void assertAt(PathWalker w, float x, float y) {
        assertEquals(x, w.position.x, 1e-3f);
        assertEquals(y, w.position.y, 1e-3f);
    }

    @Test
    public void segmentsWaitsLapsAndFuel() {
        PathProgress w = walker();
        w.path.nodes[2 * 4 + 3] = 1.5f;               // node 2 waits 1.5 s
        steps(w, 1);
        assertAt(w, 40, 0);
        assertEquals(PathWalker.FULL_TANK - 40f * 40f / 75000f, w.fuel, 1e-5f);
        steps(w, 2);                                  // overshoots node 1 to x 120...
        assertAt(w, 120, 0);
        steps(w, 1);                                  // ...then snaps to it and turns
        assertEquals(1, w.getCurrentIndex());
        assertAt(w, 100, 40);
        steps(w, 3);                                  // arrives at node 2 and waits there
        assertEquals(2, w.getCurrentIndex());
        assertAt(w, 100, 100);
        float fuel = w.fuel;
        steps(w, 1);
        assertAt(w, 100, 100);
        assertEquals(fuel, w.fuel, 0f);           // no fuel burnt while waiting
        steps(w, 1);
        assertAt(w, 60, 100);
        assertEquals(0, w.lap);
        steps(w, 6);                                  // round the last corner back to node 0
        assertEquals(0, w.getCurrentIndex());
        assertEquals(1, w.lap);
        assertAt(w, 40, 0);
    }

    @Test
    public void aPersistentWalkerStaysAtTheLastNodeOfAnOpenPath() {
        PathProgress w = walker();
        w.path.closed = false;
        steps(w, 10);                                 // arrives at node 3, the last
        steps(w, 5);
        assertEquals(3, w.getCurrentIndex());
        assertAt(w, 0, 100);
        assertTrue(w.active);
    }

    @Test
    public void routeSwitchSpeedJumpAndStun() {
        PathProgress w = walker();
        float[] targets = w.path.nodes.clone();
        targets[3 * 4 + 1] = 150f;                    // the other route ends at (0, 150)
        w.targets = targets;
        w.hasTargets = true;
        steps(w, 1);
        assertTrue(w.hasTargets);                     // node 0: too early to switch
        steps(w, 3);                                  // at node 1, the third-to-last node
        steps(w, 1);
        assertSame(targets, w.path.nodes);
        assertFalse(w.hasTargets);
        steps(w, 5);                                  // the last segment leads to the new end
        assertEquals(3, w.getCurrentIndex());
        assertEquals(0f, w.position.x, 1e-3f);
        assertEquals(150f - 40f, w.position.y, 1e-3f);

        w.addSpeed(60f);                              // applies at once, on the current segment
        assertEquals(100f, w.speed, 0f);
        assertEquals(100f, (float) Math.hypot(w.velocity.x, w.velocity.y), 1e-3f);
        w.addSpeed(-500f);
        assertEquals(0f, w.speed, 0f);
        assertEquals(0f, w.velocity.y, 0f);

        w.addSpeed(40f);
        w.jumpTo(4);                                  // past the last node: wraps and counts a lap
        assertEquals(0, w.getCurrentIndex());
        assertEquals(1, w.lap);
        assertAt(w, 0, 0);

        w.stun(1500L);
        assertTrue(w.stunned);
        steps(w, 2);
        assertAt(w, 0, 0);
        w.pauseStart -= 2000L;                        // the 1.5 s have passed
        steps(w, 1);
        assertFalse(w.stunned);
        assertAt(w, 0, 0);                            // the frame the stun ends does not move
        steps(w, 1);
        assertAt(w, 40, 0);
    }

    @Test
    public void progressOrdersByLapThenPlaceOnTheLap() {
        PathProgress a = walker();
        PathProgress b = walker();
        assertEquals(0, a.compareProgress(b));
        a.jumpTo(1);
        a.update(1f);                                 // 40 along segment 1
        b.jumpTo(1);
        assertTrue(a.compareProgress(b) > 0);
        b.jumpTo(2);
        assertTrue(a.compareProgress(b) < 0);
        a.lap = 1;                                    // a lap ahead beats any node
        assertTrue(a.compareProgress(b) > 0);
        List<PathProgress> list = new ArrayList<>(Arrays.asList(a, b));
        Collections.sort(list);
        assertEquals(Arrays.asList(b, a), list);
    }
}
