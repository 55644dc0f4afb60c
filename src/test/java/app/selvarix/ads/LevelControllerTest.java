/*
 * Checks LevelController.update on levels built by race. It covers the rubber band that changes
 * rival 1's speed at each 2 s check in free mode, clashes of two racers in a zone, the close-range
 * collision of the player and rival 1, and the standings with the race-mode finish. Each test sets
 * racers' nodes, laps and speeds directly and runs one short update. It then reads back speeds,
 * stun flags, node indexes and places.
 */
package app.selvarix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.path.PathProgress;
import levels.RaceLevel;
import math.Cell;

import org.junit.Test;

public class LevelControllerTest {

    /** A level with its racers at 120, as RaceScreen.prepare sets them up. */
    private static LevelController race(boolean raceMode, int variant) {
        // The constructor takes the race-mode flag and the variant.
        RaceLevel world = new RaceLevel(raceMode, variant);
        world.addPlayer();
        world.addRival1();
        // Variants whose remainder by 6 is 4 or 5 (4, 5, 10, 11 and so on) also get rivals 2 and
        // 3.
        if (variant % 6 >= 4) {
            world.addRival2();
            world.addRival3();
        }
        // standings lists every racer that was added; each one starts at speed 120.
        for (PathProgress car : world.standings) {
            car.speed = 120f;
        }
        LevelController controller = new LevelController();
        controller.world = world;
        return controller;
    }

    /**
     * The player is the first walker.
     */
    private static PathProgress player(LevelController c) {
        return c.world.walkers.get(0);
    }

    /**
     * Rival 1 is the first racer in opponentsA.
     */
    private static PathProgress rival(LevelController c) {
        return c.world.opponentsA.get(0);
    }

    /** Runs one rubber-band check (elapsed past the 2 s checkpoint) and gives rival 1's speed. */
    private static float band(LevelController c, float playerSpeed, float rivalSpeed) {
        player(c).speed = playerSpeed;
        rival(c).speed = rivalSpeed;
        // Putting elapsed 2.5 past checkpointA makes the next update, however short, run the
        // check.
        c.elapsed = c.checkpointA + 2.5f;
        c.update(0.001f);
        return rival(c).speed;
    }

    @Test
    public void rivalOneIsRubberBandedInFreeModeOnly() {
        LevelController c = race(false, 0);
        player(c).jumpTo(3);                          // the player leads
        // The player at 200 leads rival 1 at 120. The gap of 80 is over 40, so the rival rises to
        // 160.
        assertEquals(160f, band(c, 200f, 120f), 0f);  // trails by more than 40: +40
        // A gap of 20 gives only +20: 160 becomes 180.
        assertEquals(180f, band(c, 180f, 160f), 0f);  // otherwise +20
        // A gap of 190 gives +40, so 510 would become 550, but it is capped at 520.
        assertEquals(520f, band(c, 700f, 510f), 0f);  // at most 520
        rival(c).lap = 1;                             // the rival leads
        // With the rival a lap ahead it loses 20: 200 becomes 180. Then 130 - 20 = 110 is raised
        // to the floor of 120.
        assertEquals(180f, band(c, 120f, 200f), 0f);  // -20
        assertEquals(120f, band(c, 120f, 130f), 0f);  // at least 120
        player(c).speed = 400f;
        // Just after a check, a further update 0.001 s later leaves the rival's speed alone,
        // though the player is far faster.
        c.update(0.001f);                             // no check before the next 2 s
        assertEquals(120f, rival(c).speed, 0f);

        LevelController r = race(true, 6);
        player(r).jumpTo(3);
        // In race mode (variant 6), rival 1 stays at 120 however far the player leads.
        assertEquals(120f, band(r, 400f, 120f), 0f);
    }

    @Test
    public void zoneClashStunsBothAndMovesThemPastTheZone() {
        LevelController c = race(false, 4);          // zones on segments 3 and 6
        // a, b and d are the first racers of opponents A, B and C.
        PathProgress a = rival(c), b = c.world.opponentsB.get(0), d = c.world.opponentsC.get(0);
        // The player and rival 1 share segment 3, b is alone on segment 6, and d is on segment 5,
        // outside both zones.
        player(c).jumpTo(3);
        a.jumpTo(3);
        b.jumpTo(6);
        d.jumpTo(5);
        c.update(0.01f);
        assertTrue(player(c).stunned);
        assertTrue(a.stunned);
        // Each clashing pair is stunned and moved to the node past its zone's end: 4 after the
        // zone on 3, and 7 after the one on 6.
        assertEquals(4, player(c).getCurrentIndex());
        assertEquals(4, a.getCurrentIndex());
        assertFalse(b.stunned);                   // alone in its zone
        assertFalse(d.stunned);                   // next to it
        // Moving d onto segment 6 gives that zone a second racer, so b and d now clash.
        d.jumpTo(6);
        c.update(0.01f);
        assertTrue(b.stunned);
        assertTrue(d.stunned);
        assertEquals(7, b.getCurrentIndex());
        assertEquals(7, d.getCurrentIndex());
    }

    @Test
    public void collisionStunsPlayerAndRivalOneUnlessSwitchedOff() {
        LevelController c = race(false, 0);
        PathProgress p = player(c), a = rival(c);
        // Four units apart on x counts as a collision. Both racers are stunned and moved on from
        // node 0 to node 1.
        a.position.set(new Cell(p.position.x + 4f, p.position.y));
        c.update(0.01f);
        assertTrue(p.stunned);
        assertTrue(a.stunned);
        assertEquals(1, p.getCurrentIndex());
        assertEquals(1, a.getCurrentIndex());
        // The player stays on node 1, so the repeated overlap did not move it on again.
        a.position.set(p.position);                   // stunned racers do not clash again
        c.update(0.01f);
        assertEquals(1, p.getCurrentIndex());

        LevelController off = race(false, 0);
        // With collisionsEnabled off, even an identical position leaves the player unstunned on
        // node 0.
        off.world.collisionsEnabled = false;
        rival(off).position.set(player(off).position);
        off.update(0.01f);
        assertFalse(player(off).stunned);
        assertEquals(0, player(off).getCurrentIndex());
    }

    @Test
    public void standingsAndTheRaceModeFinish() {
        LevelController c = race(true, 6);
        c.world.collisionsEnabled = false;
        PathProgress p = player(c), a = rival(c);
        // The player on node 3 leads rival 1 on node 0, both at lap 0.
        p.jumpTo(3);
        c.update(0.01f);
        assertEquals(1, p.place);
        assertEquals(2, a.place);
        a.lap = 1;                                    // laps count before the node
        c.update(0.01f);
        assertEquals(2, p.place);
        assertEquals(1, a.place);

        p.lap = c.world.totalLaps;                    // the player crosses the line first
        // Boost on and savedGear 4 show what finishing does: boost is cleared and the gear goes
        // back to the saved one.
        c.boosting = true;
        c.savedGear = 4;
        c.world.bonuses[0].timer = 10f;
        c.update(0.01f);
        assertTrue(p.finished);
        assertEquals(1, p.place);
        assertFalse(c.boosting);
        assertEquals(4, c.gear);
        assertEquals(160f - 4f / 3f, p.speed, 1e-3f); // the saved gear's speed, then slowing
        assertEquals(0f, c.world.bonuses[0].timer, 0f); // the winner's burst
        // An extra lap after finishing is undone, back to totalLaps, and 200 updates of 1 ms leave
        // the winner at 20.
        p.lap++;
        for (int i = 0; i < 200; i++) {
            c.update(0.001f);
        }
        assertEquals(20f, p.speed, 0f);
        assertEquals(c.world.totalLaps, p.lap);

        // Rival 1, finishing after the player, gets place 2. A later move, such as a jump to node
        // 7, changes neither finished place.
        a.lap = c.world.totalLaps;
        c.update(0.01f);
        assertTrue(a.finished);
        assertEquals(2, a.place);
        a.jumpTo(7);                                  // finished places are kept
        c.update(0.01f);
        assertEquals(1, p.place);
        assertEquals(2, a.place);
    }
}
