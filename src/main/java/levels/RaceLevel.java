package levels;

import java.util.ArrayList;

import anim.Animation;

import app.path.PathProgress;

import com.google.android.gms.internal.ads.v31;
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
    public Animation copAnimation;
    public Animation pedestrianAnimation;
    public Animation ufoAnimation;
    public final ArrayList<PathProgress> walkers = new ArrayList<>();
    public final ArrayList<PathProgress> opponentsA = new ArrayList<>();
    public final ArrayList<PathProgress> opponentsB = new ArrayList<>();
    public final ArrayList<PathProgress> opponentsC = new ArrayList<>();
    public final ArrayList<PathProgress> standings = new ArrayList<>();
    /** The player's current route; switched when it leads through the refuel stop. */
    public ArrayList<Cell> pathPoints;
    public boolean switched;
    public final boolean hasFinish = true;
    /** The refuel stop's node on the player's route, -1 while the car is not on its way to it. */
    public int finishIndex;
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
        getPoints();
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
    public final void getPoints() {
        pathPoints = route(0);
        finishIndex = -1;
        switched = false;
    }

    /**
     * Makes the switched route, through the refuel stop, the player's route. checkFinish puts the
     * stop's node in finishIndex once the car drives a segment before it.
     */
    public final void getPathNodes() {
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
        add(opponentsA, copAnimation, 1, 2);
    }

    public final void addRival2() {
        add(opponentsB, pedestrianAnimation, 2, 3);
    }

    public final void addRival3() {
        add(opponentsC, ufoAnimation, 3, 4);
    }

    /**
     * The world's check each frame. On the switched route, the stop holds the car from when it
     * drives a segment before the stop: a car that was on the last segment when the route switched
     * has passed the stop's node, and goes round to it. Then, whether the player's car spins out:
     * faster than gear 8 (320) on a segment that ends in a turn of more than 60 degrees. Returns
     * how hard (2 above 440, else 1), or 0.
     */
    public final int checkFinish() {
        PathProgress car = walkers.get(0);
        float[] n = car.path.nodes;
        int count = n.length / 4;
        if (switched && car.getCurrentIndex() < count - 1) {
            finishIndex = count - 1;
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
                if (!v31.V1) {
                    v31.W1 = texture(game);
                    v31.X1 = background(v31.W1);
                    v31.Y1 = car(v31.W1, 0);
                    v31.Z1 = car(v31.W1, 1);
                    v31.a2 = car(v31.W1, 2);
                    v31.b2 = car(v31.W1, 3);
                    v31.V1 = true;
                }
                take(v31.W1, v31.X1, v31.Y1, v31.Z1, v31.a2, v31.b2);
                break;
            case 1:
                if (!v31.c2) {
                    v31.d2 = texture(game);
                    v31.e2 = background(v31.d2);
                    v31.h2 = car(v31.d2, 0);
                    v31.i2 = car(v31.d2, 1);
                    v31.c2 = true;
                }
                take(v31.d2, v31.e2, v31.h2, v31.i2);
                break;
            case 2:
                if (!v31.j2) {
                    v31.k2 = texture(game);
                    v31.l2 = background(v31.k2);
                    v31.m2 = car(v31.k2, 0);
                    v31.n2 = car(v31.k2, 1);
                    v31.o2 = car(v31.k2, 2);
                    v31.p2 = car(v31.k2, 3);
                    v31.j2 = true;
                }
                take(v31.k2, v31.l2, v31.m2, v31.n2, v31.o2, v31.p2);
                break;
            case 3:
                if (!v31.q2) {
                    v31.r2 = texture(game);
                    v31.s2 = background(v31.r2);
                    v31.t2 = car(v31.r2, 0);
                    v31.u2 = car(v31.r2, 1);
                    v31.v2 = car(v31.r2, 2);
                    v31.w2 = car(v31.r2, 3);
                    v31.q2 = true;
                }
                take(v31.r2, v31.s2, v31.t2, v31.u2, v31.v2, v31.w2);
                break;
            case 4:
                if (!v31.x2) {
                    v31.y2 = texture(game);
                    v31.z2 = background(v31.y2);
                    v31.B2 = car(v31.y2, 0);
                    v31.D2 = car(v31.y2, 1);
                    v31.E2 = car(v31.y2, 2);
                    v31.F2 = car(v31.y2, 3);
                    v31.x2 = true;
                }
                take(v31.y2, v31.z2, v31.B2, v31.D2, v31.E2, v31.F2);
                break;
            case 5:
                if (!v31.I2) {
                    v31.J2 = texture(game);
                    v31.K2 = background(v31.J2);
                    v31.R2 = car(v31.J2, 0);
                    v31.S2 = car(v31.J2, 1);
                    v31.I2 = true;
                }
                take(v31.J2, v31.K2, v31.R2, v31.S2);
                break;
            case 6:
                if (!v31.T2) {
                    v31.U2 = texture(game);
                    v31.V2 = background(v31.U2);
                    v31.W2 = car(v31.U2, 0);
                    v31.X2 = car(v31.U2, 1);
                    v31.Y2 = car(v31.U2, 2);
                    v31.Z2 = car(v31.U2, 3);
                    v31.T2 = true;
                }
                take(v31.U2, v31.V2, v31.W2, v31.X2, v31.Y2, v31.Z2);
                break;
            case 7:
                if (!v31.a3) {
                    v31.b3 = texture(game);
                    v31.c3 = background(v31.b3);
                    v31.f3 = car(v31.b3, 0);
                    v31.g3 = car(v31.b3, 1);
                    v31.a3 = true;
                }
                take(v31.b3, v31.c3, v31.f3, v31.g3);
                break;
            case 8:
                if (!v31.h3) {
                    v31.i3 = texture(game);
                    v31.j3 = background(v31.i3);
                    v31.k3 = car(v31.i3, 0);
                    v31.l3 = car(v31.i3, 1);
                    v31.m3 = car(v31.i3, 2);
                    v31.n3 = car(v31.i3, 3);
                    v31.h3 = true;
                }
                take(v31.i3, v31.j3, v31.k3, v31.l3, v31.m3, v31.n3);
                break;
            case 9:
                if (!v31.o3) {
                    v31.p3 = texture(game);
                    v31.q3 = background(v31.p3);
                    v31.r3 = car(v31.p3, 0);
                    v31.s3 = car(v31.p3, 1);
                    v31.t3 = car(v31.p3, 2);
                    v31.u3 = car(v31.p3, 3);
                    v31.o3 = true;
                }
                take(v31.p3, v31.q3, v31.r3, v31.s3, v31.t3, v31.u3);
                break;
            case 10:
                if (!v31.v3) {
                    v31.w3 = texture(game);
                    v31.x3 = background(v31.w3);
                    v31.z3 = car(v31.w3, 0);
                    v31.B3 = car(v31.w3, 1);
                    v31.C3 = car(v31.w3, 2);
                    v31.v3 = true;
                }
                take(v31.w3, v31.x3, v31.z3, v31.B3, v31.C3);
                break;
            default:
                if (!v31.F3) {
                    v31.G3 = texture(game);
                    v31.H3 = background(v31.G3);
                    v31.O3 = car(v31.G3, 0);
                    v31.P3 = car(v31.G3, 1);
                    v31.F3 = true;
                }
                take(v31.G3, v31.H3, v31.O3, v31.P3);
                break;
        }
        v31.C(v31.h4);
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
        copAnimation = cars[1];
        pedestrianAnimation = cars[Math.min(2, cars.length - 1)];
        ufoAnimation = cars[Math.min(3, cars.length - 1)];
    }
}
