/*
 * Runs one race: update turns input into gear, boost, camera and world-object changes and steps
 * the player's speed, present draws the world through the overlay renderer's camera and then the
 * HUD through this screen's own camera, and dispose releases the current variant's texture.
 * prepare must run before the screen is shown, because it builds controller.world from u01.level,
 * adds the player and rival cars, sets their speeds, the starting gear and the sounds, and picks
 * state 0 (countdown, race mode only) or state 1 (playing). The controller is the shared state:
 * update writes its gear, boost, wobble and pause fields, and present and drawHud read them.
 * controller.update advances the race once per playing frame, after input is handled. Each touch
 * is converted twice: into HUD space for the buttons and slider, and into world space for taps on
 * markers, gates, spinners, bonuses and the player's car.
 */
package app.selvarix.ads;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.KeyEvent;

import framework.GameScreen;
import app.path.PathProgress;
import app.path.PathWalker;
import com.pelrano.games.selvarix.SelvaRixGame;
import com.pelrano.games.selvarix.R;
import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.ads.Assets;
import framework.InputEvent;
import framework.Sprite;
import framework.TouchEvent;
import graphics.Canvas;
import graphics.GlRenderState;
import graphics.Texture;
import graphics.TextureRegion;
import graphics.TrueTypeFont;
import app.engine.GameActivity;
import app.engine.MusicPlayer;
import levels.RaceLevel;
import math.Cell;
import math.Rect;
import objects.GearSlider;
import objects.Gate;
import objects.Marker;
import objects.PhysicsBody;
import ui.Particle;
import objects.Spinner;
import graphics.GLGraphics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** Race screen: runs the ready/countdown and playing states, handles touch input and draws the race and its HUD. */
public final class RaceScreen extends GameScreen {
    /**
     * Refilled from the engine's input at the start of each update, in both states, and walked by
     * index in that same frame.
     */
    public ArrayList touchEvents;
    public ArrayList keyEvents;
    /**
     * The event being handled in the current touch loop, kept as a field rather than a local.
     */
    public TouchEvent touchEvent;
    public final Cell backSize = new Cell(28.0F, 28.0F);
    public final Cell backPosition = new Cell(455.0F, 304.0F);
    /**
     * Positions are centres and bounds start at centre minus half size, so the back button covers
     * 441..469 by 290..318 in HUD coordinates.
     */
    public final Rect backBounds = new Rect(backPosition.x - backSize.x / 2.0F, backPosition.y - backSize.y / 2.0F,
            backSize.x, backSize.y);
    /**
     * Set on a press inside backBounds and acted on only if the release is also inside. While it
     * is set, drawHud draws the button 4 units smaller and without the panel slide offset.
     */
    public boolean backPressed = false;
    public final Cell toggleSize = new Cell(36.0F, 33.0F);
    public final Cell togglePosition = new Cell(423.0F, 272.0F);
    /**
     * Same centre-minus-half-size rule: 405..441 by 255.5..288.5. The toggle only works outside
     * race mode.
     */
    public final Rect toggleBounds = new Rect(togglePosition.x - toggleSize.x / 2.0F,
            togglePosition.y - toggleSize.y / 2.0F, toggleSize.x, toggleSize.y);
    public boolean togglePressed = false;
    /**
     * Not final, unlike the other buttons, because prepare replaces the boost size, position and
     * bounds for race mode.
     */
    public Cell boostSize = new Cell(36.0F, 33.0F);
    public Cell boostPosition = new Cell(490.0F, 272.0F);
    public Rect boostBounds = new Rect(boostPosition.x - boostSize.x / 2.0F, boostPosition.y - boostSize.y / 2.0F,
            boostSize.x, boostSize.y);
    public boolean boostPressed = false;
    public final GearSlider speedSlider = new GearSlider();
    /**
     * Inset from the slider sprite by 14 on the left, 16 at the bottom, 16 on the right and 9 at
     * the top, so gear reads use only the inner track. A gear is the touch height above origin.y
     * divided by a tenth of this height.
     */
    public final Rect sliderBounds = new Rect(speedSlider.position.x - speedSlider.bounds.width / 2.0F + 14.0F,
            speedSlider.position.y - speedSlider.bounds.height / 2.0F + 16.0F, speedSlider.bounds.width - 30.0F,
            speedSlider.bounds.height - 25.0F);
    /**
     * Marks a press that began on the slider, so later moves keep setting the gear even though no
     * new press happens.
     */
    public boolean sliderPressed = false;
    public final Cell carIconSize = new Cell(40.0F, 40.0F);
    /**
     * The reference is final, but prepare rewrites y to 210 or 180 depending on how many rivals
     * the level has.
     */
    public final Cell standingsPosition = new Cell(442.0F, 210.0F);
    public final Cell gaugeSize = new Cell(35.0F, 35.0F);
    /**
     * Set once a one-finger move of more than 8 units has panned the camera. On release it makes
     * the camera snap back inside the world instead of treating the touch as a tap.
     */
    public boolean dragging = false;
    /**
     * Last two-finger distance that changed the zoom. It is reset to 0 on each single-pointer
     * press, so the first pinch move counts as fingers spreading apart.
     */
    public float pinchDistance = 0.0F;
    /**
     * While set, releases are neither taps nor drag ends. Only a single-pointer, non-pinch release
     * clears it, along with a new press.
     */
    public boolean pinching = false;
    /**
     * Grows in every update and is reset by prepare. The countdown ends when it passes 6, and
     * drawHud uses it to pick the countdown frame.
     */
    public float stateTime = 0.0F;
    /**
     * 480 puts the panel fully off-screen, 320 right of its resting value of 160. prepare sets
     * it back to 480.
     */
    public float panelX = 480.0F;
    /**
     * The four touched fields hold the last object visited by the tap loops in update, not only
     * the object that was hit.
     */
    public Marker touchedMarker = null;
    public Gate touchedGate = null;
    public Spinner touchedSpinner = null;
    public Marker touchedBonus = null;
    /**
     * Gap from the player's HUD row to rival 1. Rivals 2 and 3 sit a further extraRowSpacing and 2
     * * extraRowSpacing lower. With standings.y 210, the rows fall at 210, 145, 93 and 41.
     */
    public int rowSpacing = 65;
    public int extraRowSpacing = 52;
    /**
     * Makes the countdown sound play only once per prepare, even though drawHud runs every frame
     * of state 0.
     */
    public boolean startSoundPlayed = false;
    /**
     * Collects frame time between 40-unit speed steps, which happen once it passes 0.04. Every
     * single-pointer, non-pinch release resets it.
     */
    public float speedTimer = 0.0F;
    public final SelvaRixGame game;
    /**
     * 0 is the race-mode countdown and 1 is playing. update and the HUD switch in present act only
     * on these two values.
     */
    public int state;
    /**
     * HUD camera: converts touchPoint for the buttons and slider, and is applied before drawHud.
     * The world camera is renderer.renderState.
     */
    public final GlRenderState renderState;
    public final Canvas canvas;
    public final LevelController controller;
    public final OverlayRenderer renderer;
    /**
     * touchPoint is in HUD coordinates and worldTouchPoint is the same touch under the overlay
     * camera's pan and zoom.
     */
    public final Cell touchPoint;
    public final Cell worldTouchPoint;
    /**
     * x of -1 means no drag anchor. A single-pointer press sets it, and moves pan only while x is
     * above 0.
     */
    public final Cell lastDragPoint;
    /**
     * Pinch finger positions, both stored in HUD coordinates: pointer 0 goes into firstPointer and
     * pointer 1 into secondPointer.
     */
    public final Cell firstPointer;
    public final Cell secondPointer;

    /**
     * The renderer gets the same canvas and the controller. present later reads the controller
     * back as overlay.owner. controller.world is not assigned here but by prepare.
     */
    public RaceScreen(SelvaRixGame game) {
        super(game);
        this.game = game;
        state = 0;
        renderState = new GlRenderState(graphics);
        canvas = game.canvas;
        controller = new LevelController();
        renderer = new OverlayRenderer(graphics, canvas, controller);
        touchPoint = new Cell();
        worldTouchPoint = new Cell();
        lastDragPoint = new Cell();
        firstPointer = new Cell();
        secondPointer = new Cell();
    }

    /**
     * Fuel maps to one of nine icons in bands of 10 above 0. For example, 65 falls in the over-60
     * band. Zero or negative fuel gets fuelGaugeEmpty.
     */
    public static TextureRegion fuelIcon(PathWalker car) {
        float fuel = car.fuel;
        // Band edges are exclusive, so exactly 70 fuel gets fuelGauge7 and exactly 10 gets
        // fuelGauge1.
        if (fuel > 70.0F) {
            return Assets.fuelGauge8;
        } else if (fuel > 60.0F) {
            return Assets.fuelGauge7;
        } else if (fuel > 50.0F) {
            return Assets.fuelGauge6;
        } else if (fuel > 40.0F) {
            return Assets.fuelGauge5;
        } else if (fuel > 30.0F) {
            return Assets.fuelGauge4;
        } else if (fuel > 20.0F) {
            return Assets.fuelGauge3;
        } else if (fuel > 10.0F) {
            return Assets.fuelGauge2;
        } else if (fuel > 0.0F) {
            return Assets.fuelGauge1;
        }

        return Assets.fuelGaugeEmpty;
    }

    /**
     * Places 1 to 4 have their own icons, and any other value falls back to placeOther.
     */
    public static TextureRegion placeIcon(int place) {
        switch (place) {
            case 1: return Assets.place1;
            case 2: return Assets.place2;
            case 3: return Assets.place3;
            case 4: return Assets.place4;
        }
        return Assets.placeOther;
    }

    @Override
    public final void dispose() {
        // Picks the variant by the current world, disposes that variant's texture, nulls its
        // regions, calls releaseMemory and clears its loaded flag. Which regions are nulled
        // differs by variant, and every variant above 10 shares the default case.
        switch (controller.world.variant) {
            case 0: if (Assets.variant0Texture != null) Assets.variant0Texture.dispose(); Assets.variant0Texture = null; Assets.variant0Background = null; Assets.variant0Rival2 = null; Assets.variant0Player = null; Assets.variant0Rival3 = null; Assets.variant0Rival1 = null; Assets.releaseMemory(); Assets.variant0Loaded = false; break;
            case 1: if (Assets.variant1Texture != null) Assets.variant1Texture.dispose(); Assets.variant1Texture = null; Assets.variant1Background = null; Assets.variant1Player = null; Assets.variant1Rival1 = null; Assets.releaseMemory(); Assets.variant1Loaded = false; break;
            case 2: if (Assets.variant2Texture != null) Assets.variant2Texture.dispose(); Assets.variant2Texture = null; Assets.variant2Background = null; Assets.variant2Rival2 = null; Assets.variant2Rival3 = null; Assets.variant2Player = null; Assets.variant2Rival1 = null; Assets.releaseMemory(); Assets.variant2Loaded = false; break;
            case 3: if (Assets.variant3Texture != null) Assets.variant3Texture.dispose(); Assets.variant3Texture = null; Assets.variant3Background = null; Assets.variant3Rival2 = null; Assets.variant3Rival3 = null; Assets.variant3Player = null; Assets.variant3Rival1 = null; Assets.releaseMemory(); Assets.variant3Loaded = false; break;
            case 4: if (Assets.variant4Texture != null) Assets.variant4Texture.dispose(); Assets.variant4Texture = null; Assets.variant4Background = null; Assets.variant4Rival2 = null; Assets.variant4Player = null; Assets.variant4Rival3 = null; Assets.variant4Rival1 = null; Assets.releaseMemory(); Assets.variant4Loaded = false; break;
            case 5: if (Assets.variant5Texture != null) Assets.variant5Texture.dispose(); Assets.variant5Texture = null; Assets.variant5Background = null; Assets.variant5Player = null; Assets.variant5Rival1 = null; Assets.releaseMemory(); Assets.variant5Loaded = false; break;
            case 6: if (Assets.variant6Texture != null) Assets.variant6Texture.dispose(); Assets.variant6Texture = null; Assets.variant6Background = null; Assets.variant6Rival2 = null; Assets.variant6Player = null; Assets.variant6Rival3 = null; Assets.variant6Rival1 = null; Assets.releaseMemory(); Assets.variant6Loaded = false; break;
            case 7: if (Assets.variant7Texture != null) Assets.variant7Texture.dispose(); Assets.variant7Texture = null; Assets.variant7Background = null; Assets.variant7Player = null; Assets.variant7Rival1 = null; Assets.releaseMemory(); Assets.variant7Loaded = false; break;
            case 8: if (Assets.variant8Texture != null) Assets.variant8Texture.dispose(); Assets.variant8Texture = null; Assets.variant8Background = null; Assets.variant8Rival2 = null; Assets.variant8Rival3 = null; Assets.variant8Player = null; Assets.variant8Rival1 = null; Assets.releaseMemory(); Assets.variant8Loaded = false; break;
            case 9: if (Assets.variant9Texture != null) Assets.variant9Texture.dispose(); Assets.variant9Texture = null; Assets.variant9Background = null; Assets.variant9Rival2 = null; Assets.variant9Rival3 = null; Assets.variant9Player = null; Assets.variant9Rival1 = null; Assets.releaseMemory(); Assets.variant9Loaded = false; break;
            case 10: if (Assets.variant10Texture != null) Assets.variant10Texture.dispose(); Assets.variant10Texture = null; Assets.variant10Background = null; Assets.variant10Rival1 = null; Assets.variant10Player = null; Assets.variant10Rival2 = null; Assets.releaseMemory(); Assets.variant10Loaded = false; break;
            default: if (Assets.variant11Texture != null) Assets.variant11Texture.dispose(); Assets.variant11Texture = null; Assets.variant11Background = null; Assets.variant11Player = null; Assets.variant11Rival1 = null; Assets.releaseMemory(); Assets.variant11Loaded = false; break;
        }
        // Race music is paused rather than stopped, and only after the variant's assets are
        // released.
        Assets.pauseMusic(Assets.raceMusic);
    }

    @Override
    public final void present(float deltaTime) {

        GL10 gl = graphics.gl;
        // The colour buffer is cleared every frame, even on the path that hands off to the loading
        // screen.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // gateOn and gateOff are the two images drawn for every gate below. If either is null, the
        // screen cannot draw, so it hands off to the loading screen with the menu as its next screen.
        if (Assets.gateOn == null || Assets.gateOff == null) {
            Assets.stop(Assets.engineSound);
            Assets.pauseMusic(Assets.raceMusic);
            LoadingScreen loading = game.loadingScreen;
            loading.setNextScreen(loading.game.menuScreen);
            ((GameActivity) engine).setScreen(loading);
        } else {
            // Everything up to the blend disable below is drawn with the overlay renderer's world
            // camera and canvas. The HUD afterwards uses this screen's renderState.
            OverlayRenderer overlay = renderer;
            ((GlRenderState) overlay.renderState).apply();
            Canvas batch = (Canvas) overlay.canvas;
            LevelController level = (LevelController) overlay.owner;
            batch.beginBatch(level.world.texture);
            // The background fills 520 by 320 around 260,160, the same world rectangle the camera
            // is clamped to in update.
            batch.drawTexture(260.0F, 160.0F, 520.0F, 320.0F, level.world.background);
            batch.endBatch();
            GL10 overlayGl = ((GLGraphics) overlay.input).gl;
            // Blending is turned on only after the opaque background, so the sprites drawn next
            // can blend over it with alpha.
            overlayGl.glEnable(GL10.GL_BLEND);
            overlayGl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            // Each object goes through an overlay field such as buildUrlProvider and is read back
            // from it. Gate highlights start once introTime passes 37, markers at 22, spinners at
            // 27 and bonuses at 32, so a rising introTime lights them in that order.
            Gate[] gates = level.world.gates;
            if (gates != null && gates.length != 0) {
                batch.beginBatch(Assets.raceTexture);
                for (int i = 0; i < level.world.gates.length; i++) {
                    Gate gate = level.world.gates[i];
                    overlay.buildUrlProvider = gate;
                    int flip;
                    // A flipped gate is drawn with negative width, which mirrors it around its
                    // position.
                    if (gate.flipped) {
                        flip = -1;
                    } else {
                        flip = 1;
                    }
                    Rect bounds = gate.bounds;
                    Cell position = gate.position;
                    if (gate.switched) {
                        batch.draw(position.x, position.y, bounds.width * flip, bounds.height, gate.angle, Assets.gateOn);
                    } else {
                        batch.draw(position.x, position.y, bounds.width * flip, bounds.height, gate.angle, Assets.gateOff);
                    }
                    float intro = level.introTime;
                    if (intro > 37.0F) {
                        Cell current = ((Gate) overlay.buildUrlProvider).position;
                        batch.drawTexture(current.x, current.y, 54.6F, 54.6F, Assets.highlight.getKeyFrame(1, intro - 37.0F));
                    }
                }
                batch.endBatch();
            }

            Marker[] markers = level.world.markers;
            if (markers != null && markers.length != 0) {
                batch.beginBatch(Assets.raceTexture);
                for (int i = 0; i < level.world.markers.length; i++) {
                    Sprite sprite = level.world.markers[i];
                    overlay.httpProvider = sprite;
                    Cell position = sprite.position;
                    Rect bounds = sprite.bounds;
                    // Marker frames follow level.elapsed. A tap in update sets timer to 3. Here
                    // the tap overlay is drawn 2 units smaller and 2 lower, and timer drops by
                    // deltaTime each frame while positive, so the overlay lasts 3 time units.
                    batch.drawTexture(position.x, position.y, bounds.width, bounds.height, Assets.marker.getKeyFrame(0, level.elapsed));
                    Marker marker = (Marker) overlay.httpProvider;
                    float timer = marker.timer;
                    if (timer > 0.0F) {
                        Cell current = marker.position;
                        Rect currentBounds = marker.bounds;
                        batch.drawTexture(current.x, current.y - 2.0F, currentBounds.width - 2.0F, currentBounds.height - 2.0F,
                                Assets.markerTap.getKeyFrame(0, timer));
                        ((Marker) overlay.httpProvider).timer -= deltaTime;
                    }
                    float intro = level.introTime;
                    if (intro > 22.0F) {
                        Cell current = ((Marker) overlay.httpProvider).position;
                        batch.drawTexture(current.x, current.y, 54.6F, 54.6F, Assets.highlight.getKeyFrame(1, intro - 22.0F));
                    }
                }
                batch.endBatch();
            }

            Spinner[] spinners = level.world.spinners;
            if (spinners != null && spinners.length != 0) {
                batch.beginBatch(Assets.raceTexture);
                for (int i = 0; i < level.world.spinners.length; i++) {
                    Spinner spinner = level.world.spinners[i];
                    overlay.preProcessBundle = spinner;
                    // Spinner stateTime advances only here, while drawing. A tap resets it to 0 so
                    // the animation restarts. A negative direction mirrors the sprite through its
                    // width.
                    float time = spinner.stateTime += deltaTime;
                    Cell position = spinner.position;
                    Rect bounds = spinner.bounds;
                    batch.drawTexture(position.x, position.y, spinner.direction * bounds.width, bounds.height,
                            Assets.spinner.getKeyFrame(1, time));
                    float intro = level.introTime;
                    if (intro > 27.0F) {
                        Cell current = ((Spinner) overlay.preProcessBundle).position;
                        batch.drawTexture(current.x, current.y, 54.6F, 54.6F, Assets.highlight.getKeyFrame(1, intro - 27.0F));
                    }
                }
                batch.endBatch();
            }

            overlay.drawItems();

            // boost flame behind the player's car
            ArrayList players = level.world.walkers;
            if (players != null && players.size() > 0) {
                overlay.currentItem = level.world.walkers.get(0);
                if (level.boosting) {
                    batch.beginBatch(Assets.raceTexture);
                    PathWalker car = (PathWalker) overlay.currentItem;
                    Cell position = car.position;
                    float height = car.size.height;
                    // Flame width is 1.1 * height * 786 / 264 and height is 1.2 * height. For a
                    // car 20 high, that is about 65.5 by 24, drawn at the car's rotation while
                    // level.boosting is set.
                    batch.draw(position.x, position.y, 1.1F * height * 786.0F / 264.0F, 1.2F * height, car.getRotation(),
                            Assets.boostFlame.getKeyFrame(0, level.boostTime));
                    batch.endBatch();
                }
            }

            if (level.world.flagPosition != null) {
                batch.beginBatch(Assets.raceTexture);
                // The flag animates from holdTime only while the controller is holding. Otherwise
                // it shows its first frame. Both are sized by world.flagScale.
                if (level.holding) {
                    RaceLevel world = level.world;
                    Cell flag = world.flagPosition;
                    float scale = world.flagScale;
                    batch.drawTexture(flag.x, flag.y, scale * 39.7F, scale * 40.0F, Assets.flag.getKeyFrame(1, level.holdTime));
                } else {
                    RaceLevel world = level.world;
                    Cell flag = world.flagPosition;
                    float scale = world.flagScale;
                    batch.drawTexture(flag.x, flag.y, scale * 39.7F, scale * 40.0F, Assets.flag.keyFrames[0]);
                }
                batch.endBatch();
            }

            ArrayList effects = level.effects;
            if (effects.size() != 0) {
                batch.beginBatch(Assets.raceTexture);
                if (effects.size() > 0) {
                    Assets.checkNotNull(effects.get(0));
                    throw null;
                }
                batch.endBatch();
            }

            ArrayList smokeCars = level.world.walkers;
            if (smokeCars != null && smokeCars.size() != 0) {
                batch.beginBatch(Assets.raceTexture);
                PathWalker car = level.world.walkers.get(0);
                overlay.currentItem = car;
                // updateSmoke runs on the player's car before the particles are drawn. Every
                // particle in level.particles is then aged by deltaTime here, so smoke only
                // progresses on frames that reach this block.
                car.updateSmoke();
                for (int i = 0; i < level.particles.length; i++) {
                    Particle smoke = level.particles[i];
                    overlay.signalsProvider = smoke;
                    Cell position = smoke.position;
                    batch.draw(position.x, position.y, 33.600002F, 25.6F, smoke.angle,
                            Assets.smoke.getKeyFrame(1, smoke.age));
                    ((Particle) overlay.signalsProvider).age += deltaTime;
                }
                batch.endBatch();
            }

            ArrayList playerList = level.world.walkers;
            if (playerList != null && playerList.size() > 0) {
                PathWalker car = level.world.walkers.get(0);
                overlay.currentItem = car;
                // Stars are drawn over the first car of each of the four lists while that car is
                // stunned. Each list is checked on its own, so rivals missing from a variant are
                // skipped.
                if (car.stunned) {
                    batch.beginBatch(Assets.raceTexture);
                    Cell position = ((PathWalker) overlay.currentItem).position;
                    batch.drawTexture(position.x, position.y, 33.600002F, 25.6F, Assets.stars.getKeyFrame(0, level.elapsed));
                    batch.endBatch();
                }
            }
            ArrayList rival1List = level.world.opponentsA;
            if (rival1List != null && rival1List.size() > 0) {
                PathWalker car = level.world.opponentsA.get(0);
                overlay.currentItem = car;
                if (car.stunned) {
                    batch.beginBatch(Assets.raceTexture);
                    Cell position = ((PathWalker) overlay.currentItem).position;
                    batch.drawTexture(position.x, position.y, 33.600002F, 25.6F, Assets.stars.getKeyFrame(0, level.elapsed));
                    batch.endBatch();
                }
            }
            ArrayList rival2List = level.world.opponentsB;
            if (rival2List != null && rival2List.size() > 0) {
                PathWalker car = level.world.opponentsB.get(0);
                overlay.currentItem = car;
                if (car.stunned) {
                    batch.beginBatch(Assets.raceTexture);
                    Cell position = ((PathWalker) overlay.currentItem).position;
                    batch.drawTexture(position.x, position.y, 33.600002F, 25.6F, Assets.stars.getKeyFrame(0, level.elapsed));
                    batch.endBatch();
                }
            }
            ArrayList rival3List = level.world.opponentsC;
            if (rival3List != null && rival3List.size() > 0) {
                PathWalker car = level.world.opponentsC.get(0);
                overlay.currentItem = car;
                if (car.stunned) {
                    batch.beginBatch(Assets.raceTexture);
                    Cell position = ((PathWalker) overlay.currentItem).position;
                    batch.drawTexture(position.x, position.y, 33.600002F, 25.6F, Assets.stars.getKeyFrame(0, level.elapsed));
                    batch.endBatch();
                }
            }

            Marker[] signs = level.world.signs;
            if (signs != null && signs.length != 0) {
                batch.beginBatch(Assets.raceTexture);
                for (int i = 0; i < level.world.signs.length; i++) {
                    Marker sign = level.world.signs[i];
                    overlay.frameProvider = sign;
                    Cell position = sign.position;
                    Rect bounds = sign.bounds;
                    // The sign's timer value is passed in the rotation slot of draw.
                    batch.draw(position.x, position.y, bounds.width, bounds.height, sign.timer, Assets.sign);
                }
                batch.endBatch();
            }

            Marker[] bonuses = level.world.bonuses;
            if (bonuses != null && bonuses.length != 0) {
                batch.beginBatch(Assets.raceTexture);
                for (int i = 0; i < level.world.bonuses.length; i++) {
                    Marker bonus = level.world.bonuses[i];
                    overlay.rendererProvider = bonus;
                    // Bonus timers count up. A tap resets one to 0, which redraws the burst above
                    // it for 5.1 time units and uses bonusLit instead of bonus for the first 0.4.
                    float time = bonus.timer + deltaTime;
                    bonus.timer = time;
                    if (time < 5.1F) {
                        Cell position = bonus.position;
                        batch.drawTexture(position.x, 55.0F + position.y, 100.0F, 100.0F, Assets.bonusBurst.getKeyFrame(1, time));
                    }
                    Marker current = (Marker) overlay.rendererProvider;
                    Rect bounds = current.bounds;
                    Cell position = current.position;
                    if (current.timer < 0.4F) {
                        batch.drawTexture(position.x, position.y, bounds.width, bounds.height, Assets.bonusLit);
                    } else {
                        batch.drawTexture(position.x, position.y, bounds.width, bounds.height, Assets.bonus);
                    }
                    float intro = level.introTime;
                    if (intro > 32.0F) {
                        Cell currentPosition = ((Marker) overlay.rendererProvider).position;
                        batch.drawTexture(currentPosition.x, currentPosition.y, 54.6F, 54.6F,
                                Assets.highlight.getKeyFrame(1, intro - 32.0F));
                    }
                }
                batch.endBatch();
            }

            PhysicsBody body = level.physics;
            if (body.active) {
                batch.beginBatch(Assets.raceTexture);
                Cell position = body.position;
                Rect bounds = body.size;
                // The flyover sprite is drawn 90 degrees less than the body's rotation and only
                // while physics.active is set. prepare clears that flag.
                batch.draw(position.x, position.y, bounds.width, bounds.height, body.getRotation() - 90.0F, Assets.flyover);
                batch.endBatch();
            }
            // Blending is turned off before the HUD camera is applied, then turned back on for the
            // HUD below.
            overlayGl.glDisable(GL10.GL_BLEND);

            renderState.apply();

            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            // Both states draw the same HUD. drawHud adds the countdown animation itself when
            // state is 0.
            switch (state) {
                case 0:
                    drawHud();
                    break;
                case 1:
                    drawHud();
                    break;
            }

            gl.glDisable(GL10.GL_BLEND);
        }
    }

    @Override
    public final void resume() {
        // Reloads the stage and restarts the engine loop only when a player car exists, so a
        // resume before prepare has built a world does nothing.
        if (controller != null && controller.world != null && controller.world.walkers != null
                && controller.world.walkers.size() >= 1 && controller.world.walkers.get(0) != null) {
            controller.world.loadStage(game);
            Assets.playLoop(Assets.engineSound, controller.world.walkers.get(0).speed / 40.0F * 0.1F + 0.2F);
        }
    }

    @Override
    public final void update(float deltaTime) {
        // Counts in both states, but only the countdown reads it here.
        stateTime += deltaTime;

        if (state == 0) {// ready/countdown
            touchEvents = ((GameActivity) engine).input.getTouchEvents();
            keyEvents = ((GameActivity) engine).input.getKeyEvents();
            // A back key release returns to the menu. It stops the engine, countdown and crowd
            // sounds and swaps race music for menu music. The loops do not break, so the rest of
            // this update still runs after setScreen.
            for (int i = 0; i < keyEvents.size(); i++) {
                InputEvent event = (InputEvent) keyEvents.get(i);
                // Type 1 is the same event type used for touch releases below.
                if (event.type == 1 && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    Assets.play(Assets.clickSound);
                    Assets.stop(Assets.engineSound);
                    Assets.stop(Assets.countdownSound);
                    Assets.stop(Assets.crowdSound);
                    Assets.pauseMusic(Assets.raceMusic);
                    Assets.playMusic(Assets.menuMusic);
                    MenuScreen menu = game.menuScreen;
                    menu.reset();
                    ((GameActivity) engine).setScreen(menu);
                }
            }
            // During the countdown the only touch acted on is a release that passes u01.contains
            // for backBounds, tested in HUD coordinates. All other touches are dropped.
            for (int i = 0; i < touchEvents.size(); i++) {

                touchEvent = (TouchEvent) touchEvents.get(i);
                touchPoint.x = touchEvent.x;
                touchPoint.y = touchEvent.y;
                renderState.touchToWorld(touchPoint);

                if (touchEvent.type == 1 && u01.contains(backBounds, touchPoint)) {
                    Assets.play(Assets.clickSound);
                    Assets.stop(Assets.engineSound);
                    Assets.stop(Assets.countdownSound);
                    Assets.stop(Assets.crowdSound);
                    Assets.pauseMusic(Assets.raceMusic);
                    Assets.playMusic(Assets.menuMusic);
                    MenuScreen menu = game.menuScreen;
                    menu.reset();
                    ((GameActivity) engine).setScreen(menu);
                }
            }
            // After more than 6 time units the race starts: state 1 and the engine loop at the
            // current speed's pitch.
            if (stateTime > 6.0F) {
                state = 1;
                Assets.playLoop(Assets.engineSound, controller.world.walkers.get(0).speed / 40.0F * 0.1F + 0.2F);
            }
        } else if (state == 1) {// playing
            touchEvents = ((GameActivity) engine).input.getTouchEvents();
            keyEvents = ((GameActivity) engine).input.getKeyEvents();
            for (int i = 0; i < keyEvents.size(); i++) {
                InputEvent event = (InputEvent) keyEvents.get(i);
                if (event.type == 1 && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    Assets.play(Assets.clickSound);
                    Assets.stop(Assets.engineSound);
                    Assets.pauseMusic(Assets.raceMusic);
                    Assets.playMusic(Assets.menuMusic);
                    // Leaving from the playing state also calls maybeShowAd, which the ready-state
                    // exit does not.
                    game.maybeShowAd();
                    MenuScreen menu = game.menuScreen;
                    menu.reset();
                    ((GameActivity) engine).setScreen(menu);
                }
            }
            // Type 0 is handled as a press, type 2 as a move and type 1 as a release. One event
            // can match only one of these blocks.
            for (int i = 0; i < touchEvents.size(); i++) {

                touchEvent = (TouchEvent) touchEvents.get(i);
                GlRenderState overlayCamera = (GlRenderState) renderer.renderState;

                // A press clears every pressed flag and the drag anchor. It then claims the first
                // match in this order: slider (not race mode), boost, toggle (not race mode),
                // back, and otherwise a camera gesture.
                if (touchEvent.type == 0) {
                    togglePressed = false;
                    backPressed = false;
                    dragging = false;
                    pinching = false;
                    sliderPressed = false;
                    boostPressed = false;
                    touchPoint.x = touchEvent.x;
                    touchPoint.y = touchEvent.y;
                    renderState.touchToWorld(touchPoint);
                    worldTouchPoint.x = touchEvent.x;
                    worldTouchPoint.y = touchEvent.y;
                    overlayCamera.touchToWorld(worldTouchPoint);
                    lastDragPoint.x = -1.0F;
                    lastDragPoint.y = -1.0F;
                    if (!controller.wobbling && !controller.world.raceMode && u01.contains(sliderBounds, touchPoint)) {
                        sliderPressed = true;
                        // sliderPressed is set even with no fuel, but the gear is left as it is.
                        if (controller.world.walkers.get(0).fuel > 0.0F) {
                            float step = sliderBounds.height / 10.0F;
                            // With the step at a tenth of the slider height, a touch 2.3 steps up
                            // gives gear 2. The shift sound plays only when the gear drops by two
                            // or more: from gear 5 to 3, 5 > 4 plays it, but from 4 to 3, 4 > 4
                            // does not.
                            if (controller.gear > (int) ((touchPoint.y - sliderBounds.origin.y) / step) + 1) {
                                Assets.play(Assets.shiftSound);
                            }
                            controller.gear = (int) ((touchPoint.y - sliderBounds.origin.y) / step);
                        }
                    } else if (!controller.world.walkers.get(0).finished && !controller.wobbling
                            && !controller.holding
                            && !controller.world.walkers.get(0).stunned
                            && u01.contains(boostBounds, touchPoint)) {
                        boostPressed = true;
                    } else if (!controller.wobbling && !controller.world.raceMode && u01.contains(toggleBounds, touchPoint)) {
                        togglePressed = true;
                    } else if (u01.contains(backBounds, touchPoint)) {
                        backPressed = true;
                    } else {
                        // One finger sets the drag anchor and firstPointer and zeroes
                        // pinchDistance. continue skips the later blocks, which cannot match a
                        // press anyway. A second finger stores secondPointer and starts a pinch.
                        if (touchEvent.pointerCount != 2) {
                            firstPointer.x = touchPoint.x;
                            firstPointer.y = touchPoint.y;
                            pinchDistance = 0.0F;
                            lastDragPoint.x = touchPoint.x;
                            lastDragPoint.y = touchPoint.y;
                            continue;
                        }
                        secondPointer.x = touchPoint.x;
                        secondPointer.y = touchPoint.y;
                        pinching = true;
                    }
                }
                if (touchEvent.type == 2) {
                    touchPoint.x = touchEvent.x;
                    touchPoint.y = touchEvent.y;
                    renderState.touchToWorld(touchPoint);
                    worldTouchPoint.x = touchEvent.x;
                    worldTouchPoint.y = touchEvent.y;
                    overlayCamera.touchToWorld(worldTouchPoint);

                    // Each move updates only the finger named by pointer. The distance must change
                    // by more than 1 unit before the zoom steps by 0.01, which keeps jitter from
                    // zooming.
                    if (touchEvent.pointerCount == 2) {

                        if (touchEvent.pointer == 0) {
                            firstPointer.x = touchPoint.x;
                            firstPointer.y = touchPoint.y;
                        }
                        if (touchEvent.pointer == 1) {
                            secondPointer.x = touchPoint.x;
                            secondPointer.y = touchPoint.y;
                        }

                        float a = firstPointer.x - secondPointer.x;
                        float b = firstPointer.y - secondPointer.y;
                        float distance = (float) Math.sqrt(b * b + a * a);
                        float lastDistance = pinchDistance;

                        if (distance > lastDistance + 1.0F) {
                            pinchDistance = distance;
                            // fingers apart: zoom in
                            if ((overlayCamera.zoom -= 0.01F) < 0.1F) {
                                overlayCamera.zoom = 0.1F;
                            }
                        } else if (distance < lastDistance - 1.0F) {
                            pinchDistance = distance;
                            // fingers together: zoom out
                            if ((overlayCamera.zoom += 0.01F) > 1.0F) {
                                overlayCamera.zoom = 1.0F;
                            }
                            // Only zooming out re-clamps the camera, since a wider view can cross
                            // the world edge. At zoom 1 the half width is 260, so x is forced to
                            // 260.
                            Cell position = overlayCamera.position;
                            float zoom = overlayCamera.zoom;
                            float halfWidth = zoom * 260.0F;
                            if (position.x + halfWidth > 520.0F) {
                                position.x = 520.0F - halfWidth;
                            }
                            if (position.x - halfWidth < 0.0F) {
                                position.x = halfWidth;
                            }
                            float halfHeight = zoom * 160.0F;
                            if (position.y + halfHeight > 320.0F) {
                                position.y = 320.0F - halfHeight;
                            }
                            if (position.y - halfHeight < 0.0F) {
                                position.y = halfHeight;
                            }
                        }

                        pinching = true;
                    } else if (!controller.wobbling && sliderPressed) {
                        if (controller.world.walkers.get(0).fuel > 0.0F
                                && u01.contains(sliderBounds, touchPoint)) {
                            controller.gear = (int) ((touchPoint.y - sliderBounds.origin.y) / (sliderBounds.height / 10.0F));
                        }
                    } else if (lastDragPoint.x > 0.0F) {
                        float a = touchPoint.x - lastDragPoint.x;
                        float b = touchPoint.y - lastDragPoint.y;
                        float move = (float) Math.sqrt(b * b + a * a);
                        // The anchor moves only after a move of more than 8 units, so small
                        // movements add up until they pass the threshold. The pan is scaled by
                        // zoom: at zoom 0.5, a 20-unit finger move shifts the camera 10.
                        if (move > 8.0F) {
                            Cell position = overlayCamera.position;
                            float moveX = touchPoint.x - lastDragPoint.x;
                            float newX = position.x - moveX;
                            float zoom = overlayCamera.zoom;
                            float halfWidth = zoom * 260.0F;
                            // While dragging, the camera may overshoot the world by up to 100
                            // units on each side (-100..620 horizontally, -100..420 vertically).
                            // The release snaps it back inside 0..520 by 0..320.
                            if (halfWidth + newX <= 620.0F && newX - halfWidth >= -100.0F) {
                                position.sub(moveX * zoom, 0.0F);
                            }
                            Cell positionAfter = overlayCamera.position;
                            float moveY = touchPoint.y - lastDragPoint.y;
                            float newY = positionAfter.y - moveY;
                            float zoomY = overlayCamera.zoom;
                            float halfHeight = zoomY * 160.0F;
                            if (halfHeight + newY <= 420.0F && newY - halfHeight >= -100.0F) {
                                positionAfter.sub(0.0F, moveY * zoomY);
                            }
                            lastDragPoint.x = touchPoint.x;
                            lastDragPoint.y = touchPoint.y;
                            dragging = true;
                        }
                    }
                }
                // Releases while two pointers are down, or after a pinch, are ignored apart from
                // no flag reset.
                if (touchEvent.type == 1 && touchEvent.pointerCount == 1 && !pinching) {
                    if (dragging) {
                        Cell position = overlayCamera.position;
                        float zoom = overlayCamera.zoom;
                        // Snaps the camera back inside 0..520 by 0..320 after a pan overshoot. At
                        // zoom 0.5, an x of 600 becomes 520 - 130 = 390.
                        if (position.x + 260.0F * zoom > 520.0F) {
                            position.x = 520.0F - 260.0F * zoom;
                        }
                        if (position.x - 260.0F * zoom < 0.0F) {
                            position.x = 260.0F * zoom;
                        }
                        if (position.y + 160.0F * zoom > 320.0F) {
                            position.y = 320.0F - 160.0F * zoom;
                        }
                        if (position.y - 160.0F * zoom < 0.0F) {
                            position.y = 160.0F * zoom;
                        }
                    } else {
                        touchPoint.x = touchEvent.x;
                        touchPoint.y = touchEvent.y;
                        renderState.touchToWorld(touchPoint);
                        worldTouchPoint.x = touchEvent.x;
                        worldTouchPoint.y = touchEvent.y;
                        overlayCamera.touchToWorld(worldTouchPoint);
                        // While wobbling, a tap on the player's car clears wobbling and nothing
                        // else in the tap happens. That tap is tested against the car's size rect
                        // in world coordinates.
                        if (controller.wobbling
                                && u01.contains(controller.world.walkers.get(0).size, worldTouchPoint)) {
                            controller.wobbling = false;
                        } else {
                            // Buttons fire only when both the press and the release are inside the
                            // same button, because the pressed flag comes from the press and the
                            // bounds test from the release.
                            if (!controller.wobbling && togglePressed && u01.contains(toggleBounds, touchPoint)) {
                                // XOR with true flips collisionsEnabled on each toggle tap.
                                controller.world.collisionsEnabled ^= true;
                            }
                            if (backPressed && u01.contains(backBounds, touchPoint)) {
                                Assets.stop(Assets.engineSound);
                                Assets.pauseMusic(Assets.raceMusic);
                                Assets.playMusic(Assets.menuMusic);
                                game.maybeShowAd();
                                MenuScreen menu = game.menuScreen;
                                menu.reset();
                                ((GameActivity) engine).setScreen(menu);
                            }
                            if (!controller.wobbling && boostPressed && u01.contains(boostBounds, touchPoint)
                                    && controller.world.walkers.get(0).fuel > 0.0F) {
                                // savedGear is taken only when no boost is running, so a second
                                // tap during a boost keeps the gear from before the first tap.
                                // Resetting boostTime restarts the 0.4 window.
                                if (!controller.world.raceMode) Assets.replay(Assets.boostSound);
                                if (!controller.boosting) controller.savedGear = controller.gear;
                                // Gear 14 targets a speed of 14 * 40 = 560. Once boostTime passes
                                // 0.4, the boost check in update restores savedGear.
                                controller.gear = 14;
                                controller.boosting = true;
                                controller.boostTime = 0.0F;
                            }
                            // Every marker under the touch reacts, not just the first, because the
                            // loop does not stop at a hit. The same goes for spinners and bonuses
                            // below.
                            if (controller.world.markers != null && controller.world.markers.length > 0) {
                                for (int j = 0; j < controller.world.markers.length; j++) {
                                    touchedMarker = controller.world.markers[j];
                                    if (u01.contains(touchedMarker.bounds, worldTouchPoint)) {
                                        touchedMarker.timer = 3.0F;
                                        Assets.play(Assets.markerSound);
                                    }
                                }
                            }
                            // Gates ignore taps while the controller is holding. continue below
                            // skips only the gate that was hit and moves on to the next gate.
                            if (!controller.holding && controller.world.gates != null
                                    && controller.world.gates.length > 0) {
                                for (int j = 0; j < controller.world.gates.length; j++) {
                                    touchedGate = controller.world.gates[j];
                                    if (u01.contains(touchedGate.bounds, worldTouchPoint)) {
                                        // only switch while the player's car is ahead of the last car
                                        if (controller.world.walkers.size() != 1) {
                                            int first = controller.world.walkers.get(0).getCurrentIndex();
                                            ArrayList cars = controller.world.walkers;
                                            if (first <= ((PathWalker) cars.get(cars.size() - 1)).getCurrentIndex()) {
                                                continue;
                                            }
                                        }
                                        RaceLevel world = controller.world;
                                        // The world's switched flag decides the direction. When it
                                        // is set, the path is rebuilt with useMainRoute and the gate
                                        // cleared; otherwise the gate is set and useSwitchedRoute is
                                        // used.
                                        if (world.switched) {
                                            world.useMainRoute();
                                            touchedGate.switched = false;
                                            Assets.play(Assets.gateOffSound);
                                        } else {
                                            touchedGate.switched = true;
                                            world.useSwitchedRoute();
                                            Assets.play(Assets.gateOnSound);
                                        }
                                        // Each car in walkers gets its own new array of 4 floats
                                        // per path point: x, y, the player's current speed and 0.
                                        // Three path points make a 12-float array. The opponent
                                        // lists are not given new targets here.
                                        for (int y = 0; y < controller.world.walkers.size(); y++) {
                                            int count = controller.world.pathPoints.size() * 4;
                                            float[] setPoints = new float[count];
                                            for (int z = 0; z < count / 4; z++) {
                                                int base = z * 4;
                                                setPoints[base + 0] = controller.world.pathPoints.get(z).x;
                                                setPoints[base + 1] = controller.world.pathPoints.get(z).y;
                                                setPoints[base + 2] = controller.world.walkers.get(0).speed;
                                                setPoints[base + 3] = 0.0F;
                                            }
                                            PathWalker racer = controller.world.walkers.get(y);
                                            racer.targets = setPoints;
                                            racer.hasTargets = true;
                                        }
                                    }
                                }
                            }
                            if (controller.world.spinners != null && controller.world.spinners.length > 0) {
                                for (int j = 0; j < controller.world.spinners.length; j++) {
                                    touchedSpinner = controller.world.spinners[j];
                                    if (u01.contains(touchedSpinner.bounds, worldTouchPoint)) {
                                        touchedSpinner.stateTime = 0.0F;
                                        Assets.play(Assets.spinnerSound);
                                    }
                                }
                            }
                            if (controller.world.bonuses != null && controller.world.bonuses.length > 0) {
                                for (int j = 0; j < controller.world.bonuses.length; j++) {
                                    touchedBonus = controller.world.bonuses[j];
                                    if (u01.contains(touchedBonus.bounds, worldTouchPoint)) {
                                        touchedBonus.timer = 0.0F;
                                        Assets.play(Assets.bonusSound);
                                    }
                                }
                            }
                        }
                    }
                    // Runs after every single-pointer, non-pinch release, tap or drag end, so no
                    // pressed state carries into the next touch.
                    speedTimer = 0.0F;
                    togglePressed = false;
                    backPressed = false;
                    dragging = false;
                    pinching = false;
                    sliderPressed = false;
                    boostPressed = false;
                }
            }
            // Once the player's fuel reaches 0, the first gate is forced on and the switched route
            // is built, as a gate tap would. world.switched guards it, and it needs gates to have
            // at least one entry.
            if (controller.world.walkers.get(0).fuel <= 0.0F) {
                RaceLevel world = controller.world;
                if (!world.switched) {
                    world.gates[0].switched = true;
                    Assets.play(Assets.gateOnSound);
                    controller.world.useSwitchedRoute();
                    for (int y = 0; y < controller.world.walkers.size(); y++) {
                        int count = controller.world.pathPoints.size() * 4;
                        float[] setPoints = new float[count];
                        for (int z = 0; z < count / 4; z++) {
                            int base = z * 4;
                            setPoints[base + 0] = controller.world.pathPoints.get(z).x;
                            setPoints[base + 1] = controller.world.pathPoints.get(z).y;
                            setPoints[base + 2] = controller.world.walkers.get(0).speed;
                            setPoints[base + 3] = 0.0F;
                        }
                        PathWalker racer = controller.world.walkers.get(y);
                        racer.targets = setPoints;
                        racer.hasTargets = true;
                    }
                }
            }
            // opponentsA is read without a size check. Every variant in prepare adds rival 1,
            // so it always has an entry. rival2 and rival3 exist only in variants 4, 5, 10 and the
            // default case, which is why they are size-checked.
            if (controller.world.opponentsA.get(0).fuel <= 0.0F && !controller.pausedA) {
                controller.pausedA = true;
                controller.pauseTimeA = 0.0F;
            }
            if (controller.world.opponentsB.size() > 0
                    && controller.world.opponentsB.get(0).fuel <= 0.0F && !controller.pausedB) {
                controller.pausedB = true;
                controller.pauseTimeB = 0.0F;
            }
            if (controller.world.opponentsC.size() > 0
                    && controller.world.opponentsC.get(0).fuel <= 0.0F && !controller.pausedC) {
                controller.pausedC = true;
                controller.pauseTimeC = 0.0F;
            }
            // Each time more than 0.04 time units pass, the player's speed moves 40 toward gear *
            // 40. From 120 at gear 5 (target 200), that takes two steps. At the target, neither
            // branch runs and speedTimer does not grow.
            if (!controller.wobbling && !controller.world.walkers.get(0).finished
                    && controller.world.walkers.get(0).speed < controller.gear * 40.0F) {
                if ((speedTimer += deltaTime) > 0.04F) {
                    controller.world.walkers.get(0).addSpeed(40.0F);
                    // The value passed here is speed / 40 * 0.1 + 0.2. At speed 120 that is 3 *
                    // 0.1 + 0.2 = 0.5, and at speed 0 it is 0.2. This matches the 0.2 set at a
                    // race-mode start. The same formula appears in resume, the countdown's end,
                    // the slow-down below and prepare, and must stay in step.
                    Assets.playLoop(Assets.engineSound, controller.world.walkers.get(0).speed / 40.0F * 0.1F + 0.2F);
                    speedTimer = 0.0F;
                }
            } else if (!controller.wobbling && !controller.world.walkers.get(0).finished
                    && controller.world.walkers.get(0).speed > controller.gear * 40.0F
                    && (speedTimer += deltaTime) > 0.04F) {
                controller.world.walkers.get(0).addSpeed(-40.0F);
                Assets.playLoop(Assets.engineSound, controller.world.walkers.get(0).speed / 40.0F * 0.1F + 0.2F);
                speedTimer = 0.0F;
            }
            // This ends a boost 0.4 time units after it started. It is the only place besides the
            // spin-out handling that puts the saved gear back.
            if (controller.boostTime > 0.4F) {
                controller.boosting = false;
                controller.boostTime = 0.0F;
                controller.gear = controller.savedGear;
            }
            int spinOut = controller.world.checkSpinOut();
            // checkSpinOut runs every frame, but its result is ignored while the race is halted.
            // This way one spin-out triggers the halt only once.
            if (!controller.wobbling && spinOut != 0) {
                if (controller.boosting) controller.gear = controller.savedGear;
                controller.boosting = false;
                controller.boostTime = 0.0F;
                // wobbling blocks the slider, toggle, boost and speed stepping in this screen.
                // Here it is cleared by a tap on the player's car.
                controller.wobbling = true;
                controller.wobbleTime = 0.0F;
                controller.stage = spinOut;
                controller.burstTime = 0.765F; // smoke puffs for as long as the spin lasts
                // The player is stunned for 1500 and stopped at once, and the engine loop is
                // silenced until the next speed step restarts it.
                controller.world.walkers.get(0).stun(1500L);
                controller.world.walkers.get(0).speed = 0.0F;
                Assets.stop(Assets.engineSound);
                Assets.play(Assets.crashSound);
                // After a spin-out, the gear is capped at 8, which is a target speed of 320, so a
                // boosted or high gear does not carry over.
                if (controller.gear > 8) {
                    controller.gear = 8;
                }
            }
            // Runs only in the playing state, after all input and speed changes for the frame.
            controller.update(deltaTime);
        }
    }

    /** Draw the race HUD and touch widgets (camera: 520x320). */
    public final void drawHud() {
        // The panel slides left 15 units per frame from 480 to rest at 160, which takes 22 frames
        // with the last step clamped. Every HUD element adds panelX - 160, so it slides with the
        // panel.
        if (panelX > 160.0F) panelX -= 15.0F;
        if (panelX < 160.0F) panelX = 160.0F;
        canvas.beginBatch(Assets.raceTexture);
        // The panel sprite is drawn rotated 90 degrees, which is why its 318 by 145 size fills a
        // tall strip at the right edge.
        canvas.draw(455.0F + (panelX - 160.0F), 160.0F, 318.0F, 145.0F, 90.0F, Assets.hudPanel);
        canvas.endBatch();
        canvas.beginBatch(Assets.raceTexture);
        LevelController level = controller;
        Cell standings = standingsPosition;
        // In race mode, a car that has finished shows its place icon 50 units right of its row.
        // The player's icon is larger (35 wide) than the rivals' (30).
        if (level.world.raceMode) {
            if (state == 0) {
                canvas.drawTexture(187.5F, 160.0F, 90.0F, 64.57399F, Assets.countdown.getKeyFrame(1, stateTime));
                if (!startSoundPlayed) {
                    Assets.play(Assets.countdownSound);
                    startSoundPlayed = true;
                }
            }
            if (level.world.walkers.get(0).finished) {
                canvas.draw(panelX - 160.0F + standings.x + 50.0F, standings.y, 35.0F, 45.526318F, 0.0F,
                        placeIcon(level.world.walkers.get(0).place));
            }
            if (level.world.opponentsA.size() > 0 && level.world.opponentsA.get(0).finished) {
                canvas.draw(panelX - 160.0F + standings.x + 50.0F, standings.y - 4.0F - rowSpacing, 30.0F,
                        39.022556F, 0.0F, placeIcon(level.world.opponentsA.get(0).place));
            }
            if (level.world.opponentsB.size() > 0 && level.world.opponentsB.get(0).finished) {
                canvas.draw(panelX - 160.0F + standings.x + 50.0F, standings.y - 4.0F - rowSpacing - extraRowSpacing,
                        30.0F, 39.022556F, 0.0F, placeIcon(level.world.opponentsB.get(0).place));
            }
            if (level.world.opponentsC.size() > 0 && level.world.opponentsC.get(0).finished) {
                canvas.draw(panelX - 160.0F + standings.x + 50.0F,
                        standings.y - 4.0F - rowSpacing - extraRowSpacing * 2, 30.0F, 39.022556F, 0.0F,
                        placeIcon(level.world.opponentsC.get(0).place));
            }
        }
        // Outside race mode, the slider shows one bar per 40 units of speed, up to 9. Bar i sits
        // at bottom + i * step, with step a tenth of the height plus 0.6, so speed 120 lights bars
        // 1 to 3.
        if (!level.world.raceMode) {
            Sprite slider = speedSlider;
            canvas.draw(slider.position.x + (panelX - 160.0F), slider.position.y, slider.bounds.width,
                    slider.bounds.height, 0.0F, Assets.slider);
            for (int i = 1; i <= 9; i++) {
                if (level.world.walkers.get(0).speed >= i * 40.0F) {
                    float bottom = sliderBounds.origin.y + 7.8F;
                    float step = (sliderBounds.height + 0.6F) / 10.0F;
                    float width = sliderBounds.width;
                    canvas.drawTexture(panelX - 160.0F + slider.position.x, (i + 1) * step + bottom - step, width,
                            45.0F * width / 78.0F, Assets.sliderBar);
                }
            }
        }
        // A pressed button is drawn 4 units smaller and without the slide offset, so it stays in
        // place while the panel slides.
        if (!backPressed) {
            canvas.drawTexture(panelX - 160.0F + backPosition.x, backPosition.y, backSize.x, backSize.y, Assets.backButton);
        } else {
            canvas.drawTexture(backPosition.x, backPosition.y, backSize.x - 4.0F, backSize.y - 4.0F, Assets.backButton);
        }
        if (!level.world.raceMode) {
            if (!togglePressed) {
                canvas.drawTexture(panelX - 160.0F + togglePosition.x, togglePosition.y, toggleSize.x, toggleSize.y, Assets.toggleButton);
            } else {
                canvas.drawTexture(togglePosition.x, togglePosition.y, toggleSize.x - 4.0F, toggleSize.y - 4.0F, Assets.toggleButton);
            }
        }

        if (!level.world.walkers.get(0).finished) {
            if (!boostPressed) {
                canvas.drawTexture(panelX - 160.0F + boostPosition.x, boostPosition.y, boostSize.x, boostSize.y, Assets.boostButton);
            } else {
                canvas.drawTexture(boostPosition.x, boostPosition.y, boostSize.x - 4.0F, boostSize.y - 4.0F, Assets.boostButton);
            }
        }
        // The gauges start at standings.x - 32 and follow the row rule. Rival 1's gauge and place
        // are drawn without a size check, as in update.
        canvas.drawTexture(panelX - 160.0F + (standings.x - 32.0F), standings.y, gaugeSize.x, gaugeSize.y,
                fuelIcon(level.world.walkers.get(0)));
        canvas.drawTexture(panelX - 160.0F + (standings.x - 32.0F), standings.y - rowSpacing, gaugeSize.x, gaugeSize.y,
                fuelIcon(level.world.opponentsA.get(0)));
        if (level.world.opponentsB.size() > 0) {
            canvas.drawTexture(panelX - 160.0F + (standings.x - 32.0F), standings.y - rowSpacing - extraRowSpacing,
                    gaugeSize.x, gaugeSize.y, fuelIcon(level.world.opponentsB.get(0)));
        }
        if (level.world.opponentsC.size() > 0) {
            canvas.drawTexture(panelX - 160.0F + (standings.x - 32.0F), standings.y - rowSpacing - extraRowSpacing * 2,
                    gaugeSize.x, gaugeSize.y, fuelIcon(level.world.opponentsC.get(0)));
        }
        canvas.endBatch();
        if (level.world.raceMode) {
            Assets.placeFont.begin();
            TrueTypeFont font = Assets.placeFont;
            font.scaleY = 0.5F;
            font.scaleX = 0.5F;
            // The lap counter shows the lap of the last entry in standings over totalLaps, such as
            // "2 / 3", at half scale 40 units below the back button.
            ArrayList finishers = level.world.standings;
            String text = ((PathProgress) finishers.get(finishers.size() - 1)).lap + " / " + level.world.totalLaps;
            font.drawText(text, panelX - 160.0F + backPosition.x, backPosition.y - 40.0F);
            Assets.placeFont.end();
        }
        Assets.placeFont.begin();
        TrueTypeFont placeFont = Assets.placeFont;
        // Font scale is set before each block of text, because the same placeFont is used at 0.5
        // for laps and 0.3 for places.
        placeFont.scaleY = 0.3F;
        placeFont.scaleX = 0.3F;
        placeFont.drawText("" + level.world.walkers.get(0).place,
                panelX - 160.0F + (standings.x - 32.0F), standings.y);
        Assets.placeFont.drawText("" + level.world.opponentsA.get(0).place,
                panelX - 160.0F + (standings.x - 32.0F), standings.y - rowSpacing);
        if (level.world.opponentsB.size() > 0) {
            Assets.placeFont.drawText("" + level.world.opponentsB.get(0).place,
                    panelX - 160.0F + (standings.x - 32.0F), standings.y - rowSpacing - extraRowSpacing);
        }
        if (level.world.opponentsC.size() > 0) {
            Assets.placeFont.drawText("" + level.world.opponentsC.get(0).place,
                    panelX - 160.0F + (standings.x - 32.0F), standings.y - rowSpacing - extraRowSpacing * 2);
        }
        Assets.placeFont.end();
        Assets.lapFont.begin();
        TrueTypeFont lapFont = Assets.lapFont;
        lapFont.scaleY = 0.17F;
        lapFont.scaleX = 0.17F;
        // The lap label uses the localized lap string and the car's lap, 24 units below each row's
        // place number.
        lapFont.drawText(game.getResources().getString(R.string.lap) + " "
                + level.world.walkers.get(0).lap,
                panelX - 160.0F + (standings.x - 32.0F), standings.y - 24.0F);
        Assets.lapFont.drawText(game.getResources().getString(R.string.lap) + " "
                + level.world.opponentsA.get(0).lap,
                panelX - 160.0F + (standings.x - 32.0F), standings.y - rowSpacing - 24.0F);
        if (level.world.opponentsB.size() > 0) {
            Assets.lapFont.drawText(game.getResources().getString(R.string.lap) + " "
                    + level.world.opponentsB.get(0).lap,
                    panelX - 160.0F + (standings.x - 32.0F), standings.y - rowSpacing - extraRowSpacing - 24.0F);
        }
        if (level.world.opponentsC.size() > 0) {
            Assets.lapFont.drawText(game.getResources().getString(R.string.lap) + " "
                    + level.world.opponentsC.get(0).lap,
                    panelX - 160.0F + (standings.x - 32.0F), standings.y - rowSpacing - extraRowSpacing * 2 - 24.0F);
        }
        Assets.lapFont.end();
        // Car icons use the level's own texture, so they need a batch separate from the race
        // texture. The player's icon is 15 units larger than the rivals'.
        canvas.beginBatch(level.world.texture);
        canvas.draw(panelX - 160.0F + standings.x, standings.y, carIconSize.x + 15.0F, carIconSize.y + 15.0F,
                90.0F, level.world.walkerAnimation.getKeyFrame(0, 0.0F));
        canvas.draw(panelX - 160.0F + standings.x, standings.y - 4.0F - rowSpacing, carIconSize.x,
                carIconSize.y, 90.0F, level.world.opponentAAnimation.getKeyFrame(0, 0.0F));
        if (level.world.opponentsB.size() > 0) {
            canvas.draw(panelX - 160.0F + standings.x, standings.y - 4.0F - rowSpacing - extraRowSpacing,
                    carIconSize.x, carIconSize.y, 90.0F, level.world.opponentBAnimation.getKeyFrame(0, 0.0F));
        }
        if (level.world.opponentsC.size() > 0) {
            canvas.draw(panelX - 160.0F + standings.x, standings.y - 4.0F - rowSpacing - extraRowSpacing * 2,
                    carIconSize.x, carIconSize.y, 90.0F, level.world.opponentCAnimation.getKeyFrame(0, 0.0F));
        }
        canvas.endBatch();
        canvas.beginBatch(Assets.raceTexture);
        // The refuel icon marks the player while the controller is holding, and each rival while
        // its paused flag is set.
        if (level.holding) {
            canvas.drawTexture(panelX - 160.0F + (standings.x - 10.0F), standings.y, carIconSize.x / 2.0F,
                    carIconSize.y / 2.0F, Assets.refuelIcon);
        }
        if (level.pausedA) {
            canvas.drawTexture(panelX - 160.0F + (standings.x - 10.0F), standings.y - rowSpacing, carIconSize.x / 2.0F,
                    carIconSize.y / 2.0F, Assets.refuelIcon);
        }
        if (level.pausedB) {
            canvas.drawTexture(panelX - 160.0F + (standings.x - 10.0F), standings.y - rowSpacing - extraRowSpacing,
                    carIconSize.x / 2.0F, carIconSize.y / 2.0F, Assets.refuelIcon);
        }
        if (level.pausedC) {
            canvas.drawTexture(panelX - 160.0F + (standings.x - 10.0F), standings.y - rowSpacing - extraRowSpacing * 2,
                    carIconSize.x / 2.0F, carIconSize.y / 2.0F, Assets.refuelIcon);
        }
        canvas.endBatch();
    }

    public final void prepare() {
        // Every timer and flag update and present read is reset here, so a repeated race starts
        // clean on the same screen object.
        stateTime = 0.0F;
        startSoundPlayed = false;
        LevelController level = controller;
        level.elapsed = 0.0F;
        level.introTime = 0.0F;
        level.checkpointA = 0.0F;
        level.checkpointB = 0.0F;
        level.checkpointC = 0.0F;
        level.burstTime = 0.0F;
        level.effects.clear();
        // Level numbers 1 to 6 map to variants 0 to 5, and 12, 22, 32, 42, 52 map to variants 6 to
        // 10 with the true flag. 62 uses the no-argument level. Any other value leaves world null,
        // and the code below dereferences it.
        switch (u01.level) {
            case 1:
                level.world = new RaceLevel(0);
                break;
            case 2:
                level.world = new RaceLevel(1);
                break;
            case 3:
                level.world = new RaceLevel(2);
                break;
            case 4:
                level.world = new RaceLevel(3);
                break;
            case 5:
                level.world = new RaceLevel(4);
                break;
            case 6:
                level.world = new RaceLevel(false, 5);
                break;
            case 12:
                level.world = new RaceLevel(true, 6);
                break;
            case 22:
                level.world = new RaceLevel(true, 7);
                break;
            case 32:
                level.world = new RaceLevel(true, 8);
                break;
            case 42:
                level.world = new RaceLevel(true, 9);
                break;
            case 52:
                level.world = new RaceLevel(true, 10);
                break;
            case 62:
                level.world = new RaceLevel();
                break;
            default:
                level.world = null;
                break;
        }
        // loadStage runs only for a known level number.
        if (level.world != null) level.world.loadStage(game);

        level.holding = false;
        level.holdTime = 0.0F;
        level.boosting = false;
        level.boostTime = 0.0F;
        level.savedGear = 0;
        level.wobbleTime = 0.0F;
        level.wobbling = false;
        level.pausedA = false;
        level.pauseTimeA = 0.0F;
        level.pausedB = false;
        level.pauseTimeB = 0.0F;
        level.pausedC = false;
        level.pauseTimeC = 0.0F;
        PhysicsBody body = level.physics;
        // Clearing active hides the flyover until something sets it again, and setStep(0) resets
        // its step.
        body.active = false;
        body.setStep(0);

        GlRenderState overlayCamera = (GlRenderState) renderer.renderState;
        // Full view: zoom 1 centred on 260,160 shows the whole 520 by 320 world, the same limits
        // the pan and pinch clamps use.
        overlayCamera.zoom = 1.0F;
        overlayCamera.position.x = 260.0F;
        overlayCamera.position.y = 160.0F;
        RaceLevel world = level.world;
        ArrayList rival3 = world.opponentsC;
        ArrayList rival2 = world.opponentsB;
        ArrayList rival1 = world.opponentsA;
        ArrayList players = world.walkers;
        // A full tank, unless the variant below makes it smaller: the static is set each level.
        PathWalker.FULL_TANK = 80.0F;
        // Every variant adds the player at speed 120 and rival 1. Variants 4, 5, 10 and the
        // default case also add rivals 2 and 3. Outside race mode, rivals start at 120. In race
        // mode, each variant gives them its own faster speed.
        switch (world.variant) {
            case 0:
            case 1:
            case 2:
            case 3:
                world.addPlayer();
                ((PathWalker) players.get(0)).speed = 120.0F;
                world.addRival1();
                if (world.raceMode) {
                    ((PathWalker) rival1.get(0)).speed = 152.0F;
                } else {
                    ((PathWalker) rival1.get(0)).speed = 120.0F;
                }
                break;
            case 4:
            case 5:
                world.addPlayer();
                ((PathWalker) players.get(0)).speed = 120.0F;
                world.addRival1();
                if (world.raceMode) {
                    ((PathWalker) rival1.get(0)).speed = 152.0F;
                } else {
                    ((PathWalker) rival1.get(0)).speed = 120.0F;
                }
                world.addRival2();
                if (world.raceMode) {
                    ((PathWalker) rival2.get(0)).speed = 152.0F;
                } else {
                    ((PathWalker) rival2.get(0)).speed = 120.0F;
                }
                world.addRival3();
                if (world.raceMode) {
                    ((PathWalker) rival3.get(0)).speed = 152.0F;
                } else {
                    ((PathWalker) rival3.get(0)).speed = 120.0F;
                }
                break;
            case 6:
                world.addPlayer();
                ((PathWalker) players.get(0)).speed = 120.0F;
                world.addRival1();
                if (world.raceMode) {
                    ((PathWalker) rival1.get(0)).speed = 140.0F;
                } else {
                    ((PathWalker) rival1.get(0)).speed = 120.0F;
                }
                break;
            case 7:
                // Variants 7 to 10 halve the tank to 40, and the default case cuts it to 20.
                PathWalker.FULL_TANK = 40.0F;
                world.addPlayer();
                ((PathWalker) players.get(0)).speed = 120.0F;
                world.addRival1();
                if (world.raceMode) {
                    ((PathWalker) rival1.get(0)).speed = 144.0F;
                } else {
                    ((PathWalker) rival1.get(0)).speed = 120.0F;
                }
                break;
            case 8:
                PathWalker.FULL_TANK = 40.0F;
                world.addPlayer();
                ((PathWalker) players.get(0)).speed = 120.0F;
                world.addRival1();
                if (world.raceMode) {
                    ((PathWalker) rival1.get(0)).speed = 148.0F;
                } else {
                    ((PathWalker) rival1.get(0)).speed = 120.0F;
                }
                break;
            case 9:
                PathWalker.FULL_TANK = 40.0F;
                world.addPlayer();
                ((PathWalker) players.get(0)).speed = 120.0F;
                world.addRival1();
                if (world.raceMode) {
                    ((PathWalker) rival1.get(0)).speed = 152.0F;
                } else {
                    ((PathWalker) rival1.get(0)).speed = 120.0F;
                }
                break;
            case 10: {
                PathWalker.FULL_TANK = 40.0F;
                world.addPlayer();
                ((PathWalker) players.get(0)).speed = 120.0F;
                // Arrays.asList allows shuffling in place, so the three speeds go to the three
                // rivals in random order and the fastest rival changes from race to race.
                List<Float> speeds = Arrays.asList(144.0F, 140.0F, 136.0F);
                Collections.shuffle(speeds);
                world.addRival1();
                if (world.raceMode) {
                    ((PathWalker) rival1.get(0)).speed = speeds.get(0);
                } else {
                    ((PathWalker) rival1.get(0)).speed = 120.0F;
                }
                world.addRival2();
                if (world.raceMode) {
                    ((PathWalker) rival2.get(0)).speed = speeds.get(1);
                } else {
                    ((PathWalker) rival2.get(0)).speed = 120.0F;
                }
                world.addRival3();
                if (world.raceMode) {
                    ((PathWalker) rival3.get(0)).speed = speeds.get(2);
                } else {
                    ((PathWalker) rival3.get(0)).speed = 120.0F;
                }
                break;
            }
            default: {
                PathWalker.FULL_TANK = 20.0F;
                world.addPlayer();
                ((PathWalker) players.get(0)).speed = 120.0F;
                List<Float> speeds = Arrays.asList(140.0F, 136.0F, 132.0F);
                Collections.shuffle(speeds);
                world.addRival1();
                if (world.raceMode) {
                    ((PathWalker) rival1.get(0)).speed = speeds.get(0);
                } else {
                    ((PathWalker) rival1.get(0)).speed = 120.0F;
                }
                world.addRival2();
                if (world.raceMode) {
                    ((PathWalker) rival2.get(0)).speed = speeds.get(1);
                } else {
                    ((PathWalker) rival2.get(0)).speed = 120.0F;
                }
                world.addRival3();
                if (world.raceMode) {
                    ((PathWalker) rival3.get(0)).speed = speeds.get(2);
                } else {
                    ((PathWalker) rival3.get(0)).speed = 120.0F;
                }
                break;
            }
        }
        // The starting gear is derived from the start speed: 120 / 40 = gear 3. This way the speed
        // stepping in update does not move the car before the first touch.
        level.gear = (int) (level.world.walkers.get(0).speed / 40.0F);
        // Menu music is paused here only if its player is playing. Any exception from the
        // MediaPlayer call is logged instead of stopping prepare.
        MusicPlayer music = Assets.menuMusic;
        if (music != null) {
            MediaPlayer player = music.player;
            if (player != null) {
                try {
                    if (player.isPlaying()) {
                        music.player.pause();
                    }
                } catch (Exception e) {
                    Log.w("AndroidMusic", "pause()", e);
                }
            }
        }
        RaceLevel current = level.world;
        // A race-mode level starts in the countdown with the engine at the fixed 0.2 and the crowd
        // sound. Other levels start playing at once, with the pitch taken from the player's speed.
        if (current.raceMode) {
            Assets.playLoop(Assets.engineSound, 0.2F);
            Assets.play(Assets.crowdSound);
            state = 0;
        } else {
            Assets.playLoop(Assets.engineSound, current.walkers.get(0).speed / 40.0F * 0.1F + 0.2F);
            state = 1;
        }
        // Moves the HUD panel off-screen so drawHud slides it in again.
        panelX = 480.0F;
        Cell standings = standingsPosition;
        // With rival 2 present there are four rows from y 210, spaced 65 then 52. Otherwise two
        // rows from y 180 spaced 85, which puts rival 1 at 95.
        if (level.world.opponentsB.size() > 0) {
            standings.y = 210.0F;
            rowSpacing = 65;
            extraRowSpacing = 52;
        } else {
            standings.y = 180.0F;
            rowSpacing = 85;
            extraRowSpacing = 52;
        }
        // In race mode the boost button grows to 50 by 46 and moves to the player's row. With four
        // rows that is centre 490,210 and bounds 465..515 by 187..233. Otherwise the default
        // button is rebuilt.
        if (level.world.raceMode) {
            Cell size = new Cell(50.0F, 46.0F);
            boostSize = size;
            Cell position = new Cell(490.0F, standings.y);
            boostPosition = position;
            boostBounds = new Rect(position.x - size.x / 2.0F, position.y - size.y / 2.0F, size.x, size.y);
        } else {
            Cell size = new Cell(36.0F, 33.0F);
            boostSize = size;
            Cell position = new Cell(490.0F, 272.0F);
            boostPosition = position;
            boostBounds = new Rect(position.x - size.x / 2.0F, position.y - size.y / 2.0F, size.x, size.y);
        }
    }

    /**
     * Does nothing. The stage reload and engine restart happen in resume.
     */
    @Override
    public final void pause() {}

    public final void onResume() {}
}
