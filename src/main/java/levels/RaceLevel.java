package levels;

import java.util.ArrayList;

import anim.Animation;

import app.path.PathProgress;

import com.google.android.gms.internal.ads.Assets;
import com.pelrano.games.selvarix.SelvaRixGame;

import graphics.Texture;
import graphics.TextureRegion;

import math.Cell;

import objects.Gate;
import objects.Marker;
import objects.Spinner;

import ui.Zone;

/**
 * One level of the race in the 520 x 320 world: its track, racers, track objects and art. Each
 * racer drives its own lane, the track moved by the lane's offset. The switched route that the
 * gates choose is the main route with its last node moved into the refuel stop; routes change at
 * the third-to-last node (PathWalker), so both share the nodes before it.
 */
public final class RaceLevel {
    /** Closed tracks, x y per node, counter-clockwise from the start (node 0). */
    static final float[][] TRACKS = {
            {90, 45, 240, 35, 340, 70, 355, 170, 320, 265, 180, 285, 55, 250, 40, 140},
            {70, 40, 300, 40, 350, 110, 250, 160, 340, 240, 200, 290, 50, 230, 30, 120},
            {100, 50, 330, 40, 360, 150, 280, 200, 340, 280, 120, 280, 180, 170, 40, 150, 50, 80},
            {60, 40, 200, 70, 340, 40, 360, 160, 340, 280, 200, 250, 60, 280, 30, 160},
            {80, 40, 220, 40, 350, 60, 350, 150, 250, 170, 330, 250, 200, 262, 60, 250, 40, 140},
            {90, 40, 250, 50, 350, 110, 280, 160, 350, 220, 250, 262, 100, 262, 160, 150, 40, 100}};
    /**
     * Per track: the turn (degrees) of the last node about node 0 that gives the refuel stop (the
     * same distance from node 0, so the way back onto the main route ends right at node 0), then
     * spinner x y, sign x y angle, bonus x y.
     */
    static final float[][] EXTRAS = {
            {-14, 200, 160, 300, 160, 20, 150, 100},
            {-14, 150, 140, 200, 100, -15, 130, 220},
            {-25, 220, 110, 250, 230, 30, 120, 220},
            {-14, 200, 160, 120, 120, -15, 280, 160},
            {-14, 170, 150, 290, 110, 10, 150, 95},
            {-14, 220, 200, 300, 175, 45, 170, 100}};
    /** Narrow one-segment zones (segment index, type) of the four-racer tracks. */
    static final int[][] ZONES = {null, null, null, null, {3, 1, 6, 2}, {2, 3, 5, 1}};
    /** Lane offsets: player, rival 1, 2, 3. */
    static final float[] LANES = {0, 0, 0, 14, 0, -14, 0, 28};

    public final int variant;
    public final boolean raceMode;
    public final int track;
    public final int totalLaps = 3;
    public Texture texture;
    public TextureRegion background;
    public Animation walkerAnimation;
    public Animation opponentAAnimation;
    public Animation opponentBAnimation;
    public Animation opponentCAnimation;
    public final ArrayList<PathProgress> walkers = new ArrayList<>();
    public final ArrayList<PathProgress> opponentsA = new ArrayList<>();
    public final ArrayList<PathProgress> opponentsB = new ArrayList<>();
    public final ArrayList<PathProgress> opponentsC = new ArrayList<>();
    public final ArrayList<PathProgress> standings = new ArrayList<>();
    /** The player's current route; switched when it leads through the refuel stop. */
    public ArrayList<Cell> pathPoints;
    public boolean switched;
    public final boolean hasRefuelStop = true;
    /** The refuel stop's node on the player's route, -1 while the car is not on its way to it. */
    public int refuelStopIndex;
    public boolean collisionsEnabled = true;
    public final boolean highlightLeader = true;
    public final Gate[] gates;
    public final Marker[] markers;
    public final Spinner[] spinners;
    public final Marker[] signs;
    public final Marker[] bonuses;
    public final Zone[] obstacles;
    public final Cell flagPosition;
    public final float flagScale = 0.6f;

    public RaceLevel(int variant) {
        this(false, variant);
    }

    public RaceLevel() {
        this(true, 11);
    }

    public RaceLevel(boolean raceMode, int variant) {
        this.raceMode = raceMode;
        this.variant = variant;
        this.track = variant % TRACKS.length;
        float[] n = TRACKS[track];
        float[] e = EXTRAS[track];
        int last = n.length / 2 - 1;
        Cell stop = stop();
        // The gate stands where the routes part, a third of the way from the second-to-last node.
        float dx = n[last * 2] - n[last * 2 - 2];
        float dy = n[last * 2 + 1] - n[last * 2 - 1];
        gates = new Gate[] {new Gate(n[last * 2 - 2] + dx / 3f, n[last * 2 - 1] + dy / 3f, 24f, 24f,
                (float) Math.toDegrees(Math.atan2(dy, dx)), track % 2 == 1)};
        flagPosition = new Cell(stop.x + 16f, stop.y + 18f);
        markers = new Marker[] {new Marker(stop.x + 20f, stop.y - 10f, 20f, 20f, 0f)};
        spinners = new Spinner[] {new Spinner(e[1], e[2], 30f, 30f, track % 2 == 0 ? 1 : -1)};
        signs = new Marker[] {new Marker(e[3], e[4], 22f, 22f, e[5])};
        // A bonus starts past its burst (5.1).
        bonuses = new Marker[] {new Marker(e[6], e[7], 26f, 26f, 10f)};
        int[] z = ZONES[track];
        obstacles = z == null ? null : new Zone[z.length / 2];
        for (int i = 0; z != null && i < z.length; i += 2) {
            int a = z[i] * 2;
            int b = (z[i] + 1) * 2 % n.length;
            float length = (float) Math.hypot(n[b] - n[a], n[b + 1] - n[a + 1]);
            obstacles[i / 2] = new Zone(z[i], z[i], z[i + 1], (n[a] + n[b]) / 2f, (n[a + 1] + n[b + 1]) / 2f + 7f,
                    length + 16f, 56f, (float) Math.toDegrees(Math.atan2(n[b + 1] - n[a + 1], n[b] - n[a])));
        }
        useMainRoute();
    }

    /** The refuel stop: the last node turned about node 0. */
    private Cell stop() {
        float[] n = TRACKS[track];
        int last = n.length - 2;
        double turn = Math.toRadians(EXTRAS[track][0]);
        float x = n[last] - n[0];
        float y = n[last + 1] - n[1];
        return new Cell((float) (n[0] + x * Math.cos(turn) - y * Math.sin(turn)),
                (float) (n[1] + x * Math.sin(turn) + y * Math.cos(turn)));
    }

    private ArrayList<Cell> route(int lane) {
        float[] n = TRACKS[track];
        ArrayList<Cell> cells = new ArrayList<>();
        for (int i = 0; i < n.length; i += 2) {
            cells.add(new Cell(n[i] + LANES[lane * 2], n[i + 1] + LANES[lane * 2 + 1]));
        }
        return cells;
    }

    /** Makes the main route the player's route. */
    public final void useMainRoute() {
        pathPoints = route(0);
        refuelStopIndex = -1;
        switched = false;
    }

    /**
     * Makes the switched route, through the refuel stop, the player's route. checkSpinOut puts the
     * stop's node in refuelStopIndex once the car drives a segment before it.
     */
    public final void useSwitchedRoute() {
        pathPoints = route(0);
        pathPoints.set(pathPoints.size() - 1, stop());
        switched = true;
    }

    private void add(ArrayList<PathProgress> list, Animation animation, int lane, int index) {
        PathProgress car = new PathProgress(route(lane), animation, 12f, index);
        list.add(car);
        standings.add(car);
    }

    public final void addPlayer() {
        add(walkers, walkerAnimation, 0, 1);
    }

    public final void addRival1() {
        add(opponentsA, opponentAAnimation, 1, 2);
    }

    public final void addRival2() {
        add(opponentsB, opponentBAnimation, 2, 3);
    }

    public final void addRival3() {
        add(opponentsC, opponentCAnimation, 3, 4);
    }

    /**
     * The world's check each frame. On the switched route, the stop holds the car from when it
     * drives a segment before the stop: a car that was on the last segment when the route switched
     * has passed the stop's node, and goes round to it. Then, whether the player's car spins out:
     * faster than gear 8 (320) on a segment that ends in a turn of more than 60 degrees. Returns
     * how hard (2 above 440, else 1), or 0.
     */
    public final int checkSpinOut() {
        PathProgress car = walkers.get(0);
        float[] n = car.path.nodes;
        int count = n.length / 4;
        if (switched && car.getCurrentIndex() < count - 1) {
            refuelStopIndex = count - 1;
        }
        int a = car.getCurrentIndex() * 4;
        int b = (car.getCurrentIndex() + 1) % count * 4;
        int c = (car.getCurrentIndex() + 2) % count * 4;
        double turn = Math.abs(Math.atan2(n[c + 1] - n[b + 1], n[c] - n[b]) - Math.atan2(n[b + 1] - n[a + 1], n[b] - n[a]));
        if (car.speed <= 320f || Math.toDegrees(Math.min(turn, 2 * Math.PI - turn)) <= 60) {
            return 0;
        }
        return car.speed > 440f ? 2 : 1;
    }

    /**
     * Loads the level's art into the assets class once (again after RaceScreen.dispose dropped
     * it, as on a new GL surface), takes it from there and starts the race music.
     */
    public final void loadStage(SelvaRixGame game) {
        switch (variant) {
            case 0:
                if (!Assets.variant0Loaded) {
                    Assets.variant0Texture = texture(game);
                    Assets.variant0Background = background(Assets.variant0Texture);
                    Assets.variant0Player = car(Assets.variant0Texture, 0);
                    Assets.variant0Rival1 = car(Assets.variant0Texture, 1);
                    Assets.variant0Rival2 = car(Assets.variant0Texture, 2);
                    Assets.variant0Rival3 = car(Assets.variant0Texture, 3);
                    Assets.variant0Loaded = true;
                }
                take(Assets.variant0Texture, Assets.variant0Background, Assets.variant0Player, Assets.variant0Rival1, Assets.variant0Rival2, Assets.variant0Rival3);
                break;
            case 1:
                if (!Assets.variant1Loaded) {
                    Assets.variant1Texture = texture(game);
                    Assets.variant1Background = background(Assets.variant1Texture);
                    Assets.variant1Player = car(Assets.variant1Texture, 0);
                    Assets.variant1Rival1 = car(Assets.variant1Texture, 1);
                    Assets.variant1Loaded = true;
                }
                take(Assets.variant1Texture, Assets.variant1Background, Assets.variant1Player, Assets.variant1Rival1);
                break;
            case 2:
                if (!Assets.variant2Loaded) {
                    Assets.variant2Texture = texture(game);
                    Assets.variant2Background = background(Assets.variant2Texture);
                    Assets.variant2Player = car(Assets.variant2Texture, 0);
                    Assets.variant2Rival1 = car(Assets.variant2Texture, 1);
                    Assets.variant2Rival2 = car(Assets.variant2Texture, 2);
                    Assets.variant2Rival3 = car(Assets.variant2Texture, 3);
                    Assets.variant2Loaded = true;
                }
                take(Assets.variant2Texture, Assets.variant2Background, Assets.variant2Player, Assets.variant2Rival1, Assets.variant2Rival2, Assets.variant2Rival3);
                break;
            case 3:
                if (!Assets.variant3Loaded) {
                    Assets.variant3Texture = texture(game);
                    Assets.variant3Background = background(Assets.variant3Texture);
                    Assets.variant3Player = car(Assets.variant3Texture, 0);
                    Assets.variant3Rival1 = car(Assets.variant3Texture, 1);
                    Assets.variant3Rival2 = car(Assets.variant3Texture, 2);
                    Assets.variant3Rival3 = car(Assets.variant3Texture, 3);
                    Assets.variant3Loaded = true;
                }
                take(Assets.variant3Texture, Assets.variant3Background, Assets.variant3Player, Assets.variant3Rival1, Assets.variant3Rival2, Assets.variant3Rival3);
                break;
            case 4:
                if (!Assets.variant4Loaded) {
                    Assets.variant4Texture = texture(game);
                    Assets.variant4Background = background(Assets.variant4Texture);
                    Assets.variant4Player = car(Assets.variant4Texture, 0);
                    Assets.variant4Rival1 = car(Assets.variant4Texture, 1);
                    Assets.variant4Rival2 = car(Assets.variant4Texture, 2);
                    Assets.variant4Rival3 = car(Assets.variant4Texture, 3);
                    Assets.variant4Loaded = true;
                }
                take(Assets.variant4Texture, Assets.variant4Background, Assets.variant4Player, Assets.variant4Rival1, Assets.variant4Rival2, Assets.variant4Rival3);
                break;
            case 5:
                if (!Assets.variant5Loaded) {
                    Assets.variant5Texture = texture(game);
                    Assets.variant5Background = background(Assets.variant5Texture);
                    Assets.variant5Player = car(Assets.variant5Texture, 0);
                    Assets.variant5Rival1 = car(Assets.variant5Texture, 1);
                    Assets.variant5Loaded = true;
                }
                take(Assets.variant5Texture, Assets.variant5Background, Assets.variant5Player, Assets.variant5Rival1);
                break;
            case 6:
                if (!Assets.variant6Loaded) {
                    Assets.variant6Texture = texture(game);
                    Assets.variant6Background = background(Assets.variant6Texture);
                    Assets.variant6Player = car(Assets.variant6Texture, 0);
                    Assets.variant6Rival1 = car(Assets.variant6Texture, 1);
                    Assets.variant6Rival2 = car(Assets.variant6Texture, 2);
                    Assets.variant6Rival3 = car(Assets.variant6Texture, 3);
                    Assets.variant6Loaded = true;
                }
                take(Assets.variant6Texture, Assets.variant6Background, Assets.variant6Player, Assets.variant6Rival1, Assets.variant6Rival2, Assets.variant6Rival3);
                break;
            case 7:
                if (!Assets.variant7Loaded) {
                    Assets.variant7Texture = texture(game);
                    Assets.variant7Background = background(Assets.variant7Texture);
                    Assets.variant7Player = car(Assets.variant7Texture, 0);
                    Assets.variant7Rival1 = car(Assets.variant7Texture, 1);
                    Assets.variant7Loaded = true;
                }
                take(Assets.variant7Texture, Assets.variant7Background, Assets.variant7Player, Assets.variant7Rival1);
                break;
            case 8:
                if (!Assets.variant8Loaded) {
                    Assets.variant8Texture = texture(game);
                    Assets.variant8Background = background(Assets.variant8Texture);
                    Assets.variant8Player = car(Assets.variant8Texture, 0);
                    Assets.variant8Rival1 = car(Assets.variant8Texture, 1);
                    Assets.variant8Rival2 = car(Assets.variant8Texture, 2);
                    Assets.variant8Rival3 = car(Assets.variant8Texture, 3);
                    Assets.variant8Loaded = true;
                }
                take(Assets.variant8Texture, Assets.variant8Background, Assets.variant8Player, Assets.variant8Rival1, Assets.variant8Rival2, Assets.variant8Rival3);
                break;
            case 9:
                if (!Assets.variant9Loaded) {
                    Assets.variant9Texture = texture(game);
                    Assets.variant9Background = background(Assets.variant9Texture);
                    Assets.variant9Player = car(Assets.variant9Texture, 0);
                    Assets.variant9Rival1 = car(Assets.variant9Texture, 1);
                    Assets.variant9Rival2 = car(Assets.variant9Texture, 2);
                    Assets.variant9Rival3 = car(Assets.variant9Texture, 3);
                    Assets.variant9Loaded = true;
                }
                take(Assets.variant9Texture, Assets.variant9Background, Assets.variant9Player, Assets.variant9Rival1, Assets.variant9Rival2, Assets.variant9Rival3);
                break;
            case 10:
                if (!Assets.variant10Loaded) {
                    Assets.variant10Texture = texture(game);
                    Assets.variant10Background = background(Assets.variant10Texture);
                    Assets.variant10Player = car(Assets.variant10Texture, 0);
                    Assets.variant10Rival1 = car(Assets.variant10Texture, 1);
                    Assets.variant10Rival2 = car(Assets.variant10Texture, 2);
                    Assets.variant10Loaded = true;
                }
                take(Assets.variant10Texture, Assets.variant10Background, Assets.variant10Player, Assets.variant10Rival1, Assets.variant10Rival2);
                break;
            default:
                if (!Assets.variant11Loaded) {
                    Assets.variant11Texture = texture(game);
                    Assets.variant11Background = background(Assets.variant11Texture);
                    Assets.variant11Player = car(Assets.variant11Texture, 0);
                    Assets.variant11Rival1 = car(Assets.variant11Texture, 1);
                    Assets.variant11Loaded = true;
                }
                take(Assets.variant11Texture, Assets.variant11Background, Assets.variant11Player, Assets.variant11Rival1);
                break;
        }
        Assets.playMusic(Assets.raceMusic);
    }

    private Texture texture(SelvaRixGame game) {
        return new Texture(game, "textures/level" + variant + ".png");
    }

    /** The level image: background on top (128 x 64), then two 32 x 16 frames a racer colour. */
    private static TextureRegion background(Texture texture) {
        return new TextureRegion(texture, 0, 0, 128, 64);
    }

    private static Animation car(Texture texture, int racer) {
        float x = racer % 2 * 64;
        float y = 64 + racer / 2 * 16;
        return new Animation(0.1f, new TextureRegion(texture, x, y, 32, 16), new TextureRegion(texture, x + 32, y, 32, 16));
    }

    /** Racers without an animation of their own in the assets class share the last one there. */
    private void take(Texture texture, TextureRegion background, Animation... cars) {
        this.texture = texture;
        this.background = background;
        walkerAnimation = cars[0];
        opponentAAnimation = cars[1];
        opponentBAnimation = cars[Math.min(2, cars.length - 1)];
        opponentCAnimation = cars[Math.min(3, cars.length - 1)];
    }
}
