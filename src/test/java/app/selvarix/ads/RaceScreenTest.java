/*
 * Drives the race screen through the running game on a Host: each test starts the game, gives the
 * menu 30 frames, taps a level button and then plays frames, taps, pinches, drags and key presses
 * while reading the LevelController, its RaceLevel world and the sounds in Assets. Taps are given
 * in world units and mapped to the 800 x 480 screen by tapWorld, which assumes an unmoved camera,
 * so only the camera test pans or zooms. Frames run 60 to a second, so frame counts in the
 * assertions stand for times, such as 1800 frames for 30 s.
 */
package app.selvarix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.KeyEvent;

import app.engine.Sound;
import app.path.PathProgress;
import com.google.android.gms.internal.ads.Assets;
import graphics.GlRenderState;
import host.Host;
import levels.RaceLevel;
import math.Cell;
import math.Rect;
import objects.Gate;
import objects.Marker;
import objects.Spinner;
import ui.Particle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/** The race as the game runs it: a level button on the menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class RaceScreenTest {

    /** A tap at a point of the 520 x 320 world, seen through an unmoved camera. */
    private static void tapWorld(Host host, float x, float y) {
        // x scales 520 world units to 800 pixels; y is flipped because screen y grows downward
        // while world y grows upward, so world (260, 80) lands at screen (400, 360).
        host.tap(x / 520f * 800f, (1f - y / 320f) * 480f);
    }

    private static void tapRect(Host host, Rect r) {
        // Aims at the rectangle's centre, so a button is hit whatever its size.
        tapWorld(host, r.origin.x + r.width / 2f, r.origin.y + r.height / 2f);
    }

    /** Taps a level button of the menu and gives the race screen it opens. */
    private static RaceScreen open(Host host, Rect button) {
        // The tap must switch the host to the screen named RaceScreen before the game's race
        // screen is returned.
        host.frames(30);
        tapRect(host, button);
        assertEquals("RaceScreen", host.screenName());
        return host.game.raceScreen;
    }

    /** Taps the gear slider in the middle of the band of the given gear. */
    private static void gear(Host host, RaceScreen race, int gear) {
        Rect r = race.sliderBounds;
        // The slider is cut into ten equal bands counted from origin.y; the tap goes to the middle
        // of band gear, so gear 5 lands at origin.y plus 0.55 of the height.
        tapWorld(host, r.origin.x + r.width / 2f, r.origin.y + r.height / 10f * (gear + 0.5f));
    }

    @Test
    public void raceModeLevelCountsDownThenRacesWithItsHud() {
        Host host = Host.start();
        RaceScreen race = open(host, host.game.menuScreen.level12Bounds);   // level 12
        RaceLevel world = race.controller.world;
        assertEquals(6, world.variant);
        assertTrue(world.raceMode);
        assertNotNull(world.texture);
        assertEquals(2, world.standings.size());
        PathProgress player = world.walkers.get(0);
        PathProgress rival = world.opponentsA.get(0);
        float x = player.position.x;
        host.frames(60);
        // After 60 frames the countdown sound must have a nonzero stream id and the HUD panel must
        // stand at x 160.
        assertNotEquals(0, Assets.countdownSound.streamId);          // the countdown's sound
        assertEquals(160f, race.panelX, 0f);          // the HUD panel has slid in
        // While state is 0 the countdown runs; each frame the player's x must still equal its
        // start.
        while (race.state == 0) {
            assertEquals(x, player.position.x, 0f);   // nobody moves during the countdown
            host.frames(1);
        }
        // The countdown has taken more than 6 s once the state leaves 0.
        assertTrue(race.stateTime > 6f);
        host.frames(60);
        assertTrue(player.position.x > x);
        // Sets ignore order: the two racers must hold places 1 and 2, whichever is ahead.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(Arrays.asList(player.place, rival.place)));
    }

    @Test
    public void sliderSetsTheGearSpeedStepsToItAndBoostAndToggleAct() {
        Host host = Host.start();
        RaceScreen race = open(host, host.game.menuScreen.level1Bounds);     // level 1
        LevelController c = race.controller;
        PathProgress player = c.world.walkers.get(0);
        // Level 1 starts with state 1, gear 3 and speed 120, so each gear is worth 40 units of
        // speed.
        assertEquals(1, race.state);                  // free mode drives at once
        assertEquals(3, c.gear);
        assertEquals(120f, player.speed, 0f);
        tapRect(host, race.toggleBounds);
        assertFalse(c.world.collisionsEnabled);
        SoundPool pool = Assets.engineSound.soundPool;    // follow the engine loop from here on
        // The engine sound is reloaded into the same pool under the path "engine", so
        // ShadowSoundPool can list its playbacks by that path.
        Assets.engineSound = new Sound(pool, pool.load("engine", 1), "engine");

        gear(host, race, 5);
        assertEquals(5, c.gear);
        host.frames(20);
        // Twenty frames are enough for the speed to step up to gear 5's 200, that is 5 x 40.
        assertEquals(200f, player.speed, 0f);
        List<ShadowSoundPool.Playback> engine = shadowOf(pool).getPathPlaybacks("engine");
        assertEquals(-1, engine.get(0).loop);
        // The loop plays without end (-1); the expected rate is 160 / 40 x 0.1 + 0.2 = 0.6.
        assertEquals(160f / 40f * 0.1f + 0.2f, engine.get(0).rate, 1e-5f);

        tapRect(host, race.boostBounds);
        // The boost sets the gear to 14; after 24 frames (0.4 s) it must be back to 5.
        assertEquals(14, c.gear);
        assertTrue(c.boosting);
        assertNotEquals(0, Assets.boostSound.streamId);
        host.frames(2);
        assertTrue(player.speed > 200f);
        host.frames(24);                              // a boost lasts 0.4 s
        assertFalse(c.boosting);
        assertEquals(5, c.gear);
        // Waits at most 120 frames (2 s) for wobbling to clear before the toggle is tapped again;
        // the bound keeps the loop finite.
        for (int i = 0; i < 120 && c.wobbling; i++) {
            host.frames(1);                           // a boosted car may spin out at a turn
        }
        tapRect(host, race.toggleBounds);
        assertTrue(c.world.collisionsEnabled);
    }

    @Test
    public void pinchZoomsDragPansAndBothStayInTheWorld() {
        Host host = Host.start();
        RaceScreen race = open(host, host.game.menuScreen.level1Bounds);
        // The renderState is cast to GlRenderState to read its zoom and position.
        GlRenderState camera = (GlRenderState) race.renderer.renderState;
        host.pinch(300, 240, 100, 400, 12);
        float zoom = camera.zoom;
        assertTrue(zoom < 0.9f);
        host.drag(100, 400, 780, 20, 10);             // pulls the view past the lower-left corner
        assertEquals(zoom, camera.zoom, 0f);
        // Panning past the corner is clamped: the camera centre can go no lower than 260 x zoom
        // and 160 x zoom, half the visible area, so the view stays inside the world.
        assertEquals(260f * zoom, camera.position.x, 1e-3f);
        assertEquals(160f * zoom, camera.position.y, 1e-3f);
        host.pinch(300, 240, 600, 20, 40);            // back out to the whole world
        // Pinching out stops at zoom 1, where the world's centre (260, 160) is the only position
        // that keeps the view inside.
        assertEquals(1f, camera.zoom, 0f);
        assertEquals(260f, camera.position.x, 0f);
        assertEquals(160f, camera.position.y, 0f);
    }

    @Test
    public void tapsSwitchTheGateAndAnimateMarkersSpinnersAndBonuses() {
        Host host = Host.start();
        RaceScreen race = open(host, host.game.menuScreen.level1Bounds);
        RaceLevel world = race.controller.world;
        PathProgress player = world.walkers.get(0);
        Gate gate = world.gates[0];
        // A tap at the gate's world position must switch both the gate and the world and give the
        // player targets.
        tapWorld(host, gate.position.x, gate.position.y);
        assertTrue(gate.switched);
        assertTrue(world.switched);
        assertTrue(player.hasTargets);                // the car takes the refuel stop's route
        Cell stop = world.pathPoints.get(7);
        assertEquals(7, world.refuelStopIndex);
        // While switched, entry 7 * 4 of targets holds the refuel stop's x; once switched back it
        // holds the last path point's x.
        assertEquals(stop.x, player.targets[7 * 4], 0f);
        assertNotEquals(0, Assets.gateOnSound.streamId);
        tapWorld(host, gate.position.x, gate.position.y);
        assertFalse(gate.switched);
        assertFalse(world.switched);
        assertEquals(world.pathPoints.get(world.pathPoints.size() - 1).x, player.targets[7 * 4], 0f);
        assertNotEquals(0, Assets.gateOffSound.streamId);

        Marker marker = world.markers[0];
        tapWorld(host, marker.position.x, marker.position.y);
        float timer = marker.timer;
        // A tapped marker's timer starts just under 3; after 30 frames (0.5 s) it must have
        // dropped by more than 0.4.
        assertTrue(timer > 2.8f && timer < 3f);
        host.frames(30);
        assertTrue(marker.timer < timer - 0.4f);      // counts down while it plays
        assertNotEquals(0, Assets.markerSound.streamId);

        Spinner spinner = world.spinners[0];
        tapWorld(host, spinner.position.x, spinner.position.y);
        assertTrue(spinner.stateTime < 0.2f);        // replays from the start
        assertNotEquals(0, Assets.spinnerSound.streamId);

        Marker bonus = world.bonuses[0];
        tapWorld(host, bonus.position.x, bonus.position.y);
        assertTrue(bonus.timer < 0.2f);               // its burst restarts
        assertNotEquals(0, Assets.bonusSound.streamId);
    }

    @Test
    public void racersRunOutOfFuelAndTheStopRefillsThePlayer() {
        Host host = Host.start();
        // Level 62 is opened and left with Back before level 1, so the later full tank of 80 shows
        // that level 1 sets its own tank rather than keeping 20.
        open(host, host.game.menuScreen.level62Bounds); // level 62: a tank of 20
        host.key(KeyEvent.KEYCODE_BACK);
        RaceScreen race = open(host, host.game.menuScreen.level1Bounds);
        LevelController c = race.controller;
        RaceLevel world = c.world;
        // Collisions are off so that contact between the cars cannot stop them while positions are
        // compared.
        world.collisionsEnabled = false;
        PathProgress player = world.walkers.get(0);
        PathProgress rival = world.opponentsA.get(0);
        float px = player.position.x;
        float ry = rival.position.y;
        host.frames(30);
        assertTrue(player.position.x > px);
        assertNotEquals(ry, rival.position.y, 0f);

        // The player jumps to the last segment; a zero tank on the next frame must switch the
        // world and the gate.
        player.jumpTo(7);                             // on the last segment, past the stop's node
        player.fuel = 0f;
        host.frames(1);
        assertTrue(world.switched);                   // an empty tank sends the car to the stop
        assertTrue(world.gates[0].switched);
        host.frames(10);
        assertFalse(c.holding);                       // not held on the main route
        // Up to 1200 frames (20 s) for the player to reach the stop and be held there.
        for (int i = 0; i < 1200 && !c.holding; i++) {
            host.frames(1);
        }
        assertTrue(c.holding);
        assertEquals(world.refuelStopIndex, player.getCurrentIndex());
        Cell stop = world.pathPoints.get(world.refuelStopIndex);
        assertTrue(player.position.distance(stop.x, stop.y) < 12f);
        host.frames(30);
        assertTrue(c.holding);
        // A quarter of 80 a second over 31 frames (the 30 plus the one in which holding began)
        // gives 20 x 31 / 60, about 10.33.
        assertEquals(80f / 4f * 31f / 60f, player.fuel, 0.01f); // a quarter of the tank a second
        for (int i = 0; i < 600 && c.holding; i++) {
            host.frames(1);
        }
        assertFalse(c.holding);
        // Once holding ends, the tank is full at 80, the gate and world are switched back and the
        // path's last node x is again 40.
        assertEquals(80f, player.fuel, 0.1f);     // level 1's full tank
        assertFalse(world.switched);
        assertFalse(world.gates[0].switched);
        assertEquals(40f, player.path.nodes[7 * 4], 0f); // back on the main route's last node

        rival.fuel = 0f;
        host.frames(1);
        // A rival with an empty tank is paused in place and refuels at a fifth of 80 a second: 16
        // x 31 / 60, about 8.27.
        assertTrue(c.pausedA);
        float rx = rival.position.x;
        host.frames(30);
        assertEquals(rx, rival.position.x, 0f);
        assertEquals(80f / 5f * 31f / 60f, rival.fuel, 0.01f); // a fifth of the tank a second
    }

    @Test
    public void tooFastIntoASharpTurnHaltsAndATapOnTheCarResumes() {
        Host host = Host.start();
        RaceScreen race = open(host, host.game.menuScreen.level1Bounds);
        LevelController c = race.controller;
        c.world.collisionsEnabled = false;
        PathProgress player = c.world.walkers.get(0);
        // Gear 9 is 9 x 40 = 360.
        gear(host, race, 9);                          // 360, over the 320 a sharp turn allows
        for (int i = 0; i < 300 && !c.wobbling; i++) {
            host.frames(1);
        }
        assertTrue(c.wobbling);
        // On a wobble, stage becomes 1, the gear drops by one to 8, the speed is 0 and the player
        // is stunned.
        assertEquals(1, c.stage);
        assertEquals(8, c.gear);
        assertEquals(0f, player.speed, 0f);
        assertTrue(player.stunned);
        host.frames(4);
        boolean puff = false;
        // Looks for a particle younger than 1 s at the player's position: the puff of the
        // spin-out.
        for (Particle particle : c.particles) {
            puff |= particle.age < 1f && particle.position.distance(player.position.x, player.position.y) < 0.01f;
        }
        assertTrue(puff);
        // A tap on the car ends the wobble; the stun still holds after 80 frames and is gone by
        // 90.
        tapWorld(host, player.position.x, player.position.y);
        assertFalse(c.wobbling);
        host.frames(80);
        assertTrue(player.stunned);               // the stun lasts 1.5 s: 90 frames
        host.frames(10);
        assertFalse(player.stunned);
    }

    @Test
    public void backLeavesForTheMenuAndOnlyARaceUnderwayAsksForAnAd() {
        Host host = Host.start();
        RaceScreen race = open(host, host.game.menuScreen.level1Bounds);
        // 1800 frames (30 s) of racing pass before the back button is tapped, so the interval
        // between ads has passed.
        host.frames(1800);                            // 30 s of play
        tapRect(host, race.backBounds);
        assertEquals("MenuScreen", host.screenName());
        assertNotNull(host.overlay);                  // maybeShowAd showed the interstitial
        long shown = host.game.lastAdTime;

        // Back closes the ad and 1800 more frames pass, yet leaving level 12 during its countdown
        // must leave lastAdTime unchanged.
        host.key(KeyEvent.KEYCODE_BACK);
        host.frames(1800);
        race = open(host, host.game.menuScreen.level12Bounds);
        assertEquals(0, race.state);                  // still counting down
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("MenuScreen", host.screenName());
        assertEquals(shown, host.game.lastAdTime);
    }
}
