/*
 * Runs one frame of a race level. It moves a background body along a two-point path and lets
 * walker 0 refuel over a timed hold. It advances three opponent groups, tuning each group's lead
 * opponent against walker 0 when unpaused and refilling its tank over five seconds when paused. It
 * resolves crashes inside obstacle zones and between bounding circles, updates the standings near
 * the finish, and releases burst particles. The constructor builds the particles and the
 * background path, and update(deltaTime) does the rest. The constructor never sets world, and
 * update reads it on every call, so world must be assigned before the first update.
 */
package app.selvarix.ads;

import levels.RaceLevel;
import objects.Marker;
import math.Circle;
import math.Cell;
import math.Jitter;
import app.path.PathProgress;
import app.path.PathWalker;
import game.Path;
import objects.PhysicsBody;
import ui.Particle;
import ui.Zone;
import com.google.android.gms.internal.ads.Assets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public final class LevelController {
    /**
     * Only written when a boost ends at the finish, where it is copied from savedGear and
     * multiplied by 40 to give that entry's speed.
     */
    public int gear = 0;
    /**
     * Stun length passed to every stun call below, for zone crashes and circle collisions alike.
     */
    public final long duration;
    /**
     * Running total of frame time in seconds, which checkpointA, checkpointB and checkpointC are
     * measured against.
     */
    public float elapsed = 0.0f;
    /**
     * Holds whichever walker or opponent update last touched. The refuel-end branch depends on it
     * still being walker 0 at that point.
     */
    public PathWalker currentRacer = null;
    public Zone currentZone = null;
    public RaceLevel world;
    /**
     * Width and height of the background body. The height also fixes the y of both path ends, one
     * below the start and one above the top.
     */
    public final Cell bodySize = new Cell(125.28749f, 164.28748f);
    public final Random random = new Random();
    public float introTime = 0.0f;
    /**
     * Thirty reusable slots that are created once in the constructor. A burst reuses the first
     * slot whose age is over 1 instead of allocating a new particle.
     */
    public final Particle[] particles = new Particle[30];
    public final PhysicsBody physics;
    /**
     * burstTime counts down and burstStep counts up. Together they release at most one particle
     * per 0.05 s while burstTime stays positive.
     */
    public float burstTime = 0.0f;
    public float burstStep = 0.0f;
    public final ArrayList effects = new ArrayList();
    /**
     * Radius-14 circles that are centred on walker 0 and opponent A's lead, but only when effects
     * is non-empty.
     */
    public final Circle walkerEffectBounds = new Circle(14.0f);
    public final Circle opponentEffectBounds = new Circle(14.0f);

    /**
     * Radius-6 circles used for the walker-versus-opponent-A collision test. Two of them touch
     * once their centres are 12 or less apart.
     */
    public final Circle walkerBounds = new Circle(6.0f);
    public final Circle opponentBounds = new Circle(6.0f);
    /**
     * holding is true during a refuel stop for walker 0, and holdTime counts the seconds of that
     * hold.
     */
    public boolean holding = false;
    public float holdTime = 0.0f;
    /**
     * update adds to wobbleTime only while wobbling is set, and it clears both once wobbleTime
     * passes 0.765 s.
     */
    public boolean wobbling = false;
    public float wobbleTime = 0.0f;
    public int stage = 0;
    /**
     * While boosting, boostTime grows each frame. Both are cleared when the entry whose index is 1
     * finishes the race.
     */
    public boolean boosting = false;
    public float boostTime = 0.0f;
    public int savedGear = 0;
    /**
     * Value of elapsed when each group's lead opponent last had its speed tuned. Groups A, B and C
     * are retuned after 2, 3 and 4 s respectively.
     */
    public float checkpointA = 0.0f;
    public float checkpointB = 0.0f;
    public float checkpointC = 0.0f;
    /**
     * When a group's flag is set, its opponents stop moving and its lead refuels. The matching
     * pauseTime counts up to 5 s, then clears the flag.
     */
    public boolean pausedA = false;
    public float pauseTimeA = 0.0f;
    public boolean pausedB = false;
    public float pauseTimeB = 0.0f;
    public boolean pausedC = false;
    public float pauseTimeC = 0.0f;

    public LevelController() {
        // Every slot is filled before use, so the burst loop can read particle.age without a null
        // check.
        for (int i = 0; i < this.particles.length; i++) {
            this.particles[i] = new Particle();
        }
        this.duration = 1500L;
        Path path = new Path(2, false, false);
        // nextInt(420) - 100 gives an x from -100 to 319. The y is bodySize.y + 320, which is
        // 484.28748.
        float startX = this.random.nextInt(420) - 100;
        path.addPoint(startX, this.bodySize.y + 320.0f, 30.0f, 1);
        float endX = this.random.nextInt(320);
        // The second point's x is from 0 to 319, and its y is minus half of bodySize.y, which is
        // -82.14374.
        path.addPoint(endX, -(this.bodySize.y / 2.0f), 30.0f, 0);
        // The body is built from the finished two-point path and from the same bodySize that
        // placed those points.
        this.physics = new PhysicsBody(path, this.bodySize.x, this.bodySize.y);
    }

    /**
     * deltaTime is the frame time in seconds, the same unit the 4 s and 5 s ramps count in.
     */
    public final void update(float deltaTime) {
        PhysicsBody body = this.physics;
        // An inactive body gets a one-in-5000 chance per call to restart, because nextInt(5000)
        // matches the single value 9.
        if (!body.active) {
            Random random = this.random;
            // rarely restarts the animation along freshly placed points
            if (random.nextInt(5000) == 9) {
                float startX = random.nextInt(420) - 100;
                float startY = this.bodySize.y + 320.0f;
                Path path = body.path;
                // New points use the same ranges as the constructor: start x from -100 to 319 at y
                // 484.28748, and end x from 0 to 319 at y -82.14374.
                path.addPoint(startX, startY, 30.0f, 1);
                path.addPoint(random.nextInt(320), -(this.bodySize.y / 2.0f), 30.0f, 0);
                // Setting step and nodeTime to zero makes the body run from the first point again
                // rather than resume where it stopped.
                body.setStep(0);
                body.active = true;
                body.nodeTime = 0.0f;
            }
        }
        // The body gets its update on every call, whether it is active or not.
        body.update(deltaTime);
        this.elapsed += deltaTime;
        this.introTime += deltaTime;
        if (this.wobbling) {
            this.wobbleTime += deltaTime;
        }
        // This check sits outside the wobbling branch, but wobbleTime only grows while wobbling.
        // With 60 fps frames of about 0.0167 s, the wobble clears on the 46th frame, at about
        // 0.767 s.
        if (this.wobbleTime > 0.765f) {
            this.wobbleTime = 0.0f;
            this.wobbling = false;
        }
        if (this.boosting) {
            this.boostTime += deltaTime;
        }
        // introTime wraps back to 0 after 50.
        if (this.introTime > 50.0f) {
            this.introTime = 0.0f;
        }
        // With walkers null or empty, all race logic is skipped, including opponents, zones,
        // collisions and standings. Only effects and bursts still run.
        if (this.world.walkers != null && this.world.walkers.size() != 0) {
            for (int i = 0; i < this.world.walkers.size(); i++) {
                this.currentRacer = this.world.walkers.get(i);
                // Only walker 0 is checked against the refuel stop's node. The holding guard keeps a
                // hold from restarting while one is already running.
                if (!this.holding && i == 0) {
                    // A hold starts only on a frame where walker 0's current index is exactly
                    // refuelStopIndex. A walker that skips past that index, for example by jumpTo,
                    // never triggers it.
                    if (this.world.hasRefuelStop && this.world.walkers.get(0).getCurrentIndex() == this.world.refuelStopIndex) {
                        this.holding = true;
                        this.holdTime = 0.0f;
                        Assets.playLoop(Assets.engineSound, 0.2f);
                        Assets.play(Assets.refuelSound);
                    }
                }
                // Because the start check comes first, a hold that began this frame already adds
                // this frame's deltaTime.
                if (i == 0 && this.holding) {
                    // the tank fills up over four seconds while holding
                    this.holdTime += deltaTime;
                    // This only ever raises the fuel, so fuel already above the ramp is left
                    // alone. At 1 s the tank is a quarter full, and at 2 s it is half full.
                    if ((PathWalker.FULL_TANK * this.holdTime) / 4.0f > this.world.walkers.get(0).fuel) {
                        this.world.walkers.get(0).fuel = (this.holdTime * PathWalker.FULL_TANK) / 4.0f;
                    }
                    // When the hold ends, the tank is filled, the world is reset, and
                    // every walker is given the start points as targets.
                    if (this.holdTime > 4.0f) {
                        this.world.walkers.get(0).fuel = PathWalker.FULL_TANK;
                        this.holding = false;
                        this.holdTime = 0.0f;
                        this.world.useMainRoute();
                        this.world.gates[0].switched = false;
                        // Packs four floats per path point: x, y, walker 0's speed, then 0. With 3
                        // points the array has 12 floats, and point 1 occupies slots 4 to 7.
                        int size = this.world.pathPoints.size() * 4;
                        float[] targets = new float[size];
                        for (int node = 0; node < size / 4; node++) {
                            int base = node * 4;
                            targets[base + 0] = this.world.pathPoints.get(node).x;
                            targets[base + 1] = this.world.pathPoints.get(node).y;
                            targets[base + 2] = this.world.walkers.get(0).speed;
                            targets[base + 3] = 0.0f;
                        }
                        // currentRacer is walker 0 here because this branch runs only at index 0.
                        // Every walker receives the same array object, so a change made through
                        // one walker is seen by all.
                        PathWalker walker = this.currentRacer;
                        walker.targets = targets;
                        walker.hasTargets = true;
                        for (int j = 1; j < this.world.walkers.size(); j++) {
                            PathWalker follower = this.world.walkers.get(j);
                            follower.targets = targets;
                            follower.hasTargets = true;
                        }
                        // Engine volume grows with speed. At speed 120 it is 120/40 × 0.1 + 0.2 =
                        // 0.5.
                        Assets.playLoop(Assets.engineSound, ((this.world.walkers.get(0).speed / 40.0f) * 0.1f) + 0.2f);
                    }
                }
                // holding is one shared flag, so during a hold no walker advances at all, not only
                // walker 0. On the frame the hold ends, holding is already false, so they all
                // update.
                if (!this.holding) {
                    this.currentRacer.update(deltaTime);
                }
            }
            ArrayList opponentsA = this.world.opponentsA;
            if (opponentsA != null && opponentsA.size() > 0) {
                // Every opponent in the group advances, but only opponent 0 is tuned. The tuning
                // is off in raceMode.
                if (!this.pausedA) {
                    for (int i = 0; i < this.world.opponentsA.size(); i++) {
                        PathWalker opponent = this.world.opponentsA.get(i);
                        this.currentRacer = opponent;
                        opponent.update(deltaTime);
                    }
                    if (!this.world.raceMode) {
                        // checkpointA is reset to the current elapsed, so the next tuning comes at
                        // least 2 s after the frame that fired, not on a fixed grid.
                        if (this.elapsed > this.checkpointA + 2.0f) {
                            this.checkpointA = this.elapsed;
                            // When compareProgress returns zero or more, opponent 0 gains speed.
                            // For example, walker 300 against opponent 250 differs by 50, which is
                            // over 40, so the opponent gains 40 and reaches 290. Speed is capped
                            // at 520.
                            if (this.world.walkers.get(0).compareProgress(this.world.opponentsA.get(0)) >= 0) {
                                if (this.world.walkers.get(0).speed - this.world.opponentsA.get(0).speed > 40.0f) {
                                    this.world.opponentsA.get(0).addSpeed(40.0f);
                                } else {
                                    this.world.opponentsA.get(0).addSpeed(20.0f);
                                }
                                if (this.world.opponentsA.get(0).speed >= 520.0f) {
                                    this.world.opponentsA.get(0).speed = 520.0f;
                                }
                            } else {
                                // Otherwise opponent 0 loses 20 per check but never drops below
                                // 120, so an opponent at 130 ends at 120.
                                this.world.opponentsA.get(0).addSpeed(-20.0f);
                                if (this.world.opponentsA.get(0).speed < 120.0f) {
                                    this.world.opponentsA.get(0).speed = 120.0f;
                                }
                            }
                        }
                    }
                } else {
                    // While paused, opponents in A do not advance. Opponent 0's tank fills
                    // up again over 5 seconds, a fifth of FULL_TANK after each second.
                    this.pauseTimeA += deltaTime;
                    // Fuel is only ever raised by the ramp. At 2.5 s the floor is half of
                    // FULL_TANK, and an opponent already fuller keeps its own fuel.
                    if ((PathWalker.FULL_TANK * this.pauseTimeA) / 5.0f > this.world.opponentsA.get(0).fuel) {
                        this.world.opponentsA.get(0).fuel = (this.pauseTimeA * PathWalker.FULL_TANK) / 5.0f;
                    }
                    if (this.pauseTimeA > 5.0f) {
                        this.world.opponentsA.get(0).fuel = PathWalker.FULL_TANK;
                        this.pausedA = false;
                        this.pauseTimeA = 0.0f;
                    }
                }
            }
            ArrayList opponentsB = this.world.opponentsB;
            if (opponentsB != null && opponentsB.size() > 0) {
                // Same rules as group A, except the tuning interval is 3 s.
                if (!this.pausedB) {
                    for (int i = 0; i < this.world.opponentsB.size(); i++) {
                        PathWalker opponent = this.world.opponentsB.get(i);
                        this.currentRacer = opponent;
                        opponent.update(deltaTime);
                    }
                    if (!this.world.raceMode) {
                        if (this.elapsed > this.checkpointB + 3.0f) {
                            this.checkpointB = this.elapsed;
                            if (this.world.walkers.get(0).compareProgress(this.world.opponentsB.get(0)) >= 0) {
                                if (this.world.walkers.get(0).speed - this.world.opponentsB.get(0).speed > 40.0f) {
                                    this.world.opponentsB.get(0).addSpeed(40.0f);
                                } else {
                                    this.world.opponentsB.get(0).addSpeed(20.0f);
                                }
                                if (this.world.opponentsB.get(0).speed >= 520.0f) {
                                    this.world.opponentsB.get(0).speed = 520.0f;
                                }
                            } else {
                                this.world.opponentsB.get(0).addSpeed(-20.0f);
                                if (this.world.opponentsB.get(0).speed < 120.0f) {
                                    this.world.opponentsB.get(0).speed = 120.0f;
                                }
                            }
                        }
                    }
                } else {
                    // Same five-second refill of opponent 0 as in group A.
                    this.pauseTimeB += deltaTime;
                    if ((PathWalker.FULL_TANK * this.pauseTimeB) / 5.0f > this.world.opponentsB.get(0).fuel) {
                        this.world.opponentsB.get(0).fuel = (this.pauseTimeB * PathWalker.FULL_TANK) / 5.0f;
                    }
                    if (this.pauseTimeB > 5.0f) {
                        this.world.opponentsB.get(0).fuel = PathWalker.FULL_TANK;
                        this.pausedB = false;
                        this.pauseTimeB = 0.0f;
                    }
                }
            }
            ArrayList opponentsC = this.world.opponentsC;
            if (opponentsC != null && opponentsC.size() > 0) {
                // Same rules as group A, except the tuning interval is 4 s.
                if (!this.pausedC) {
                    for (int i = 0; i < this.world.opponentsC.size(); i++) {
                        PathWalker opponent = this.world.opponentsC.get(i);
                        this.currentRacer = opponent;
                        opponent.update(deltaTime);
                    }
                    if (!this.world.raceMode) {
                        if (this.elapsed > this.checkpointC + 4.0f) {
                            this.checkpointC = this.elapsed;
                            if (this.world.walkers.get(0).compareProgress(this.world.opponentsC.get(0)) >= 0) {
                                if (this.world.walkers.get(0).speed - this.world.opponentsC.get(0).speed > 40.0f) {
                                    this.world.opponentsC.get(0).addSpeed(40.0f);
                                } else {
                                    this.world.opponentsC.get(0).addSpeed(20.0f);
                                }
                                if (this.world.opponentsC.get(0).speed >= 520.0f) {
                                    this.world.opponentsC.get(0).speed = 520.0f;
                                }
                            } else {
                                this.world.opponentsC.get(0).addSpeed(-20.0f);
                                if (this.world.opponentsC.get(0).speed < 120.0f) {
                                    this.world.opponentsC.get(0).speed = 120.0f;
                                }
                            }
                        }
                    }
                } else {
                    this.pauseTimeC += deltaTime;
                    if ((PathWalker.FULL_TANK * this.pauseTimeC) / 5.0f > this.world.opponentsC.get(0).fuel) {
                        this.world.opponentsC.get(0).fuel = (this.pauseTimeC * PathWalker.FULL_TANK) / 5.0f;
                    }
                    if (this.pauseTimeC > 5.0f) {
                        this.world.opponentsC.get(0).fuel = PathWalker.FULL_TANK;
                        this.pausedC = false;
                        this.pauseTimeC = 0.0f;
                    }
                }
            }
            // A racer is inside a zone when its current index lies in the inclusive range from
            // startIndex to end. Unlike the group blocks above, this code reads opponent 0 of all
            // three groups directly, so each group needs at least one opponent whenever obstacles
            // is non-null.
            Zone[] zones = this.world.obstacles;
            if (zones != null) {
                for (int i = 0; i < this.world.obstacles.length; i++) {
                    this.currentZone = this.world.obstacles[i];
                    // Walker 0 is paired with each group's lead, and then the leads are paired
                    // with each other, A with B, A with C and B with C. Any pair found together in
                    // one zone is stunned and moved to end + 1, just past it. For example, in zone
                    // 10 to 14 with the walker at 12 and A at 11, both go to 15.
                    if (this.world.walkers.get(0).getCurrentIndex() >= this.currentZone.startIndex && this.world.walkers.get(0).getCurrentIndex() <= this.currentZone.end) {
                        if (this.world.opponentsA.get(0).getCurrentIndex() >= this.currentZone.startIndex && this.world.opponentsA.get(0).getCurrentIndex() <= this.currentZone.end) {
                            this.world.walkers.get(0).stun(duration);
                            this.world.walkers.get(0).jumpTo(this.currentZone.end + 1);
                            this.world.opponentsA.get(0).stun(duration);
                            this.world.opponentsA.get(0).jumpTo(this.currentZone.end + 1);
                            // The crash sound plays once for each colliding pair, so several pairs
                            // in one zone on one frame play it several times.
                            Assets.play(Assets.crashSound);
                        }
                        if (this.world.opponentsB.get(0).getCurrentIndex() >= this.currentZone.startIndex && this.world.opponentsB.get(0).getCurrentIndex() <= this.currentZone.end) {
                            this.world.walkers.get(0).stun(duration);
                            this.world.walkers.get(0).jumpTo(this.currentZone.end + 1);
                            this.world.opponentsB.get(0).stun(duration);
                            this.world.opponentsB.get(0).jumpTo(this.currentZone.end + 1);
                            Assets.play(Assets.crashSound);
                        }
                        if (this.world.opponentsC.get(0).getCurrentIndex() >= this.currentZone.startIndex && this.world.opponentsC.get(0).getCurrentIndex() <= this.currentZone.end) {
                            this.world.walkers.get(0).stun(duration);
                            this.world.walkers.get(0).jumpTo(this.currentZone.end + 1);
                            this.world.opponentsC.get(0).stun(duration);
                            this.world.opponentsC.get(0).jumpTo(this.currentZone.end + 1);
                            Assets.play(Assets.crashSound);
                        }
                    }
                    if (this.world.opponentsA.get(0).getCurrentIndex() >= this.currentZone.startIndex && this.world.opponentsA.get(0).getCurrentIndex() <= this.currentZone.end) {
                        if (this.world.opponentsB.get(0).getCurrentIndex() >= this.currentZone.startIndex && this.world.opponentsB.get(0).getCurrentIndex() <= this.currentZone.end) {
                            this.world.opponentsA.get(0).stun(duration);
                            this.world.opponentsA.get(0).jumpTo(this.currentZone.end + 1);
                            this.world.opponentsB.get(0).stun(duration);
                            this.world.opponentsB.get(0).jumpTo(this.currentZone.end + 1);
                            Assets.play(Assets.crashSound);
                        }
                        if (this.world.opponentsC.get(0).getCurrentIndex() >= this.currentZone.startIndex && this.world.opponentsC.get(0).getCurrentIndex() <= this.currentZone.end) {
                            this.world.opponentsA.get(0).stun(duration);
                            this.world.opponentsA.get(0).jumpTo(this.currentZone.end + 1);
                            this.world.opponentsC.get(0).stun(duration);
                            this.world.opponentsC.get(0).jumpTo(this.currentZone.end + 1);
                            Assets.play(Assets.crashSound);
                        }
                    }
                    // The B and C test is a single combined condition and does not depend on
                    // whether A is in the zone.
                    if (this.world.opponentsB.get(0).getCurrentIndex() >= this.currentZone.startIndex && this.world.opponentsB.get(0).getCurrentIndex() <= this.currentZone.end && this.world.opponentsC.get(0).getCurrentIndex() >= this.currentZone.startIndex && this.world.opponentsC.get(0).getCurrentIndex() <= this.currentZone.end) {
                        this.world.opponentsB.get(0).stun(duration);
                        this.world.opponentsB.get(0).jumpTo(this.currentZone.end + 1);
                        this.world.opponentsC.get(0).stun(duration);
                        this.world.opponentsC.get(0).jumpTo(this.currentZone.end + 1);
                        Assets.play(Assets.crashSound);
                    }
                }
            }
            // Only walker 0 and opponent A's lead are tested against each other, and only when
            // neither is already stunned. This stops the same contact from re-triggering during
            // the stun.
            if (this.world.collisionsEnabled) {
                this.walkerBounds.center.set(this.world.walkers.get(0).position);
                this.opponentBounds.center.set(this.world.opponentsA.get(0).position);
                if (!this.world.walkers.get(0).stunned && !this.world.opponentsA.get(0).stunned) {
                    float dx = this.walkerBounds.center.x - this.opponentBounds.center.x;
                    float dy = this.walkerBounds.center.y - this.opponentBounds.center.y;
                    float radii = this.walkerBounds.radius + this.opponentBounds.radius;
                    // the two bounding circles overlap
                    if ((dy * dy) + (dx * dx) <= radii * radii) {
                        this.world.walkers.get(0).stun(duration);
                        // Each racer moves one index ahead of its own current index rather than to
                        // a shared point.
                        this.world.walkers.get(0).jumpTo(this.world.walkers.get(0).getCurrentIndex() + 1);
                        this.world.opponentsA.get(0).stun(duration);
                        this.world.opponentsA.get(0).jumpTo(this.world.opponentsA.get(0).getCurrentIndex() + 1);
                        Assets.stop(Assets.hitSound);
                        Assets.play(Assets.crashSound);
                    }
                }
            }
            // After sorting by the entries' natural order, place is size minus position, so the
            // last entry gets place 1. With 4 entries, positions 0 to 3 get places 4, 3, 2 and 1.
            // Entries already finished keep the place they had.
            Collections.sort(this.world.standings);
            for (int i = 0; i < this.world.standings.size(); i++) {
                if (!this.world.standings.get(i).finished) {
                    this.world.standings.get(i).place = this.world.standings.size() - i;
                }
                // In race mode, an entry counts as done once its lap reaches totalLaps.
                if (this.world.raceMode && this.world.standings.get(i).lap >= this.world.totalLaps) {
                    // Because finished is set just below, the sounds, boost end and win check for
                    // the entry with index 1 run only on the first frame it is done.
                    if (this.world.standings.get(i).index == 1 && !this.world.standings.get(i).finished) {
                        Assets.playLoop(Assets.engineSound, 0.2f);
                        Assets.play(Assets.shiftSound);
                        if (this.boosting) {
                            this.boosting = false;
                            this.boostTime = 0.0f;
                            // The restored speed is savedGear times 40, so savedGear 3 gives 120.
                            this.gear = this.savedGear;
                            this.world.standings.get(i).speed = this.gear * 40.0f;
                        }
                        // The win sound and the reset of the first bonus timer depend on the place
                        // just assigned above, which uses this frame's sort.
                        if (this.world.standings.get(i).place == 1) {
                            Assets.play(Assets.winSound);
                            Marker[] bonuses = this.world.bonuses;
                            if (bonuses != null && bonuses.length > 0) {
                                bonuses[0].timer = 0.0f;
                                Assets.play(Assets.bonusSound);
                            }
                        }
                    }
                    this.world.standings.get(i).finished = true;
                    // On every later frame a done entry loses about 1.333 speed per call, not
                    // scaled by deltaTime, and stops at 20. Slowing from 100 to 20 takes 60 calls.
                    this.world.standings.get(i).addSpeed(-1.3333334f);
                    if (this.world.standings.get(i).speed < 20.0f) {
                        this.world.standings.get(i).speed = 20.0f;
                    }
                    // Lap is clamped to totalLaps, so an entry that overshoots still reads as
                    // exactly done.
                    this.world.standings.get(i).lap = this.world.totalLaps;
                }
            }
        }
        ArrayList effects = this.effects;
        if (effects != null && effects.size() != 0) {
            this.walkerEffectBounds.center.set(this.world.walkers.get(0).position);
            ArrayList opponentsA = this.world.opponentsA;
            if (opponentsA != null && opponentsA.size() > 0) {
                // With no opponents in group A, the second effect circle is parked at (-100, 100)
                // instead of following a racer.
                this.opponentEffectBounds.center.set(this.world.opponentsA.get(0).position);
            } else {
                Cell center = this.opponentEffectBounds.center;
                center.x = -100.0f;
                center.y = 100.0f;
            }
            if (effects.size() > 0) {
                Assets.checkNotNull(effects.get(0));
                throw null;
            }
        }
        // burstTime drops by deltaTime and is not clamped at zero. Bursts stop once it is no
        // longer positive. A burstTime of 0.5 gives about ten ticks of 0.05 s.
        if (this.burstTime > 0.0f) {
            this.burstStep += deltaTime;
            this.burstTime -= deltaTime;
            if (this.burstStep >= 0.05f) {
                this.burstStep = 0.0f;
                for (Particle particle : this.particles) {
                    // Only the first slot whose age is over 1 is respawned at walker 0's position,
                    // with an angle from 0 to 360. The return then ends update, since this is its
                    // last step, so at most one particle starts per tick.
                    if (particle.age > 1.0f) {
                        Cell position = particle.position;
                        position.x = this.world.walkers.get(0).position.x;
                        position.y = this.world.walkers.get(0).position.y;
                        particle.angle = Jitter.rng.nextFloat() * 360.0f;
                        particle.age = 0.0f;
                        return;
                    }
                }
            }
        }
    }
}
