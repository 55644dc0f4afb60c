package com.google.android.gms.internal.ads;

import android.util.Log;

import com.pelrano.games.selvarix.SelvaRixGame;

import java.util.ArrayList;
import java.util.List;

import anim.Animation;

import app.engine.MusicPlayer;
import app.engine.Sound;
import app.engine.SoundManager;

import graphics.Texture;
import graphics.TextureRegion;
import graphics.TrueTypeFont;

/**
 * The game's assets: the shared textures, regions, animations, fonts, sounds and music loaded by
 * load (on the GL thread), the per-level art that RaceLevel.loadStage fills in and
 * RaceScreen.dispose drops, and the helpers that play sounds and music as u01's settings allow.
 */
public final class v31 {
    // menu atlas and its regions
    public static Texture p;
    public static TextureRegion q, r, D, B, L, N, P, R, T, V, K, M, O, Q, S, U, F, C, E;
    public static Animation W, X;
    // pause overlay
    public static Texture Y;
    public static TextureRegion Z;
    // race atlas and its regions
    public static Texture b0;
    public static TextureRegion C0, B0, A0, z0, y0, x0_3, w0, v0_3, u0;
    public static TextureRegion x1, y1, z1, A1, i0;
    public static TextureRegion e0, f0, B1, w1, v1, h0, h1, c0, d0_3, g0, Z0, C1, Y0, t0, r0, s0;
    public static Animation H1, D1, E1, I1, L1, K1, F1, G1, J1, M1;
    // fonts
    public static TrueTypeFont Q3, R3;
    // sound effects (Y3 is the engine loop) and music (h4 race, i4 menu)
    public static Sound S3, T3, U3, V3, W3, X3, Y3, Z3, a4, b4, c4, d4, e4, f4, g4;
    public static MusicPlayer h4, i4;

    // per-level art, one group a level variant: loaded flag, texture, background, animations
    public static boolean V1, c2, j2, q2, x2, I2, T2, a3, h3, o3, v3, F3;
    public static Texture W1, d2, k2, r2, y2, J2, U2, b3, i3, p3, w3, G3;
    public static TextureRegion X1, e2, l2, s2, z2, K2, V2, c3, j3, q3, x3, H3;
    public static Animation Y1, Z1, a2, b2;
    public static Animation h2, i2;
    public static Animation m2, n2, o2, p2;
    public static Animation t2, u2, v2, w2;
    public static Animation B2, D2, E2, F2;
    public static Animation R2, S2;
    public static Animation W2, X2, Y2, Z2;
    public static Animation f3, g3;
    public static Animation k3, l3, m3, n3;
    public static Animation r3, s3, t3, u3;
    public static Animation z3, B3, C3;
    public static Animation O3, P3;

    private v31() {
    }

    /** Loads every shared asset. Runs on the GL thread. */
    public static void load(SelvaRixGame game) {
        p = new Texture(game, "textures/menu.png");
        q = new TextureRegion(p, 0, 0, 256, 160);
        r = new TextureRegion(p, 0, 160, 92, 40);
        D = new TextureRegion(p, 0, 200, 134, 45);
        B = new TextureRegion(p, 96, 160, 35, 35);
        L = menuRegion(0);
        N = menuRegion(1);
        P = menuRegion(2);
        R = menuRegion(3);
        T = menuRegion(4);
        V = menuRegion(5);
        K = menuRegion(6);
        M = menuRegion(7);
        O = menuRegion(8);
        Q = menuRegion(9);
        S = menuRegion(10);
        U = menuRegion(11);
        F = new TextureRegion(p, 136, 200, 56, 35);
        C = new TextureRegion(p, 192, 200, 56, 35);
        E = new TextureRegion(p, 136, 236, 56, 20);
        W = new Animation(0.1f, menuRegion(12), menuRegion(13), menuRegion(14), menuRegion(15));
        X = new Animation(0.1f, menuRegion(16), menuRegion(17), menuRegion(18));
        Y = new Texture(game, "textures/pause.png");
        Z = new TextureRegion(Y, 0, 0, Y.width, Y.height);

        b0 = new Texture(game, "textures/race.png");
        C0 = region(b0, 0);
        B0 = region(b0, 1);
        A0 = region(b0, 2);
        z0 = region(b0, 3);
        y0 = region(b0, 4);
        x0_3 = region(b0, 5);
        w0 = region(b0, 6);
        v0_3 = region(b0, 7);
        u0 = region(b0, 8);
        x1 = region(b0, 9);
        y1 = region(b0, 10);
        z1 = region(b0, 11);
        A1 = region(b0, 12);
        i0 = region(b0, 13);
        e0 = region(b0, 14);
        f0 = region(b0, 15);
        B1 = region(b0, 16);
        w1 = region(b0, 17);
        v1 = region(b0, 18);
        h0 = region(b0, 19);
        h1 = region(b0, 20);
        c0 = region(b0, 21);
        d0_3 = region(b0, 22);
        g0 = region(b0, 23);
        Z0 = region(b0, 24);
        C1 = region(b0, 25);
        Y0 = region(b0, 26);
        t0 = region(b0, 27);
        r0 = region(b0, 28);
        s0 = region(b0, 29);
        H1 = new Animation(0.1f, region(b0, 30), region(b0, 31), region(b0, 32), region(b0, 33));
        D1 = new Animation(0.3f, region(b0, 34), region(b0, 35));
        E1 = new Animation(0.1f, region(b0, 36), region(b0, 37), region(b0, 38));
        I1 = new Animation(0.15f, region(b0, 39), region(b0, 40), region(b0, 41), region(b0, 42));
        L1 = new Animation(0.05f, region(b0, 43), region(b0, 44));
        K1 = new Animation(0.2f, region(b0, 45), region(b0, 46), region(b0, 47));
        F1 = new Animation(0.1f, region(b0, 48), region(b0, 49), region(b0, 50), region(b0, 51));
        G1 = new Animation(0.1f, region(b0, 52), region(b0, 53));
        J1 = new Animation(0.2f, region(b0, 54), region(b0, 55), region(b0, 56), region(b0, 57), region(b0, 58));
        M1 = new Animation(1.5f, region(b0, 59), region(b0, 60), region(b0, 61), region(b0, 62));

        Q3 = new TrueTypeFont(game, "fonts/lap.ttf", 48);
        R3 = new TrueTypeFont(game, "fonts/place.ttf", 48);

        SoundManager sounds = game.sound;
        S3 = sounds.loadSound("sounds/click.wav");
        T3 = sounds.loadSound("sounds/marker.wav");
        U3 = sounds.loadSound("sounds/spinner.wav");
        V3 = sounds.loadSound("sounds/bonus.wav");
        W3 = sounds.loadSound("sounds/hit.wav");
        X3 = sounds.loadSound("sounds/crash.wav");
        Y3 = sounds.loadSound("sounds/engine.wav");
        Z3 = sounds.loadSound("sounds/refuel.wav");
        a4 = sounds.loadSound("sounds/shift.wav");
        b4 = sounds.loadSound("sounds/boost.wav");
        c4 = sounds.loadSound("sounds/gate_on.wav");
        d4 = sounds.loadSound("sounds/crowd.wav");
        e4 = sounds.loadSound("sounds/gate_off.wav");
        f4 = sounds.loadSound("sounds/countdown.wav");
        g4 = sounds.loadSound("sounds/win.wav");
        h4 = sounds.loadMusic("music/race.wav");
        i4 = sounds.loadMusic("music/menu.wav");
    }

    /** Cell number n of the menu atlas's 32 x 32 pixel cells, row by row below its first 256 rows. */
    private static TextureRegion menuRegion(int n) {
        return new TextureRegion(p, (n % 8) * 32, 256 + (n / 8) * 32, 32, 32);
    }

    /** Cell number n of a texture cut into 32 x 32 pixel cells, row by row. */
    private static TextureRegion region(Texture texture, int n) {
        int columns = texture.width / 32;
        return new TextureRegion(texture, (n % columns) * 32, (n / columns) * 32, 32, 32);
    }

    /** Plays the sound once when sound is on. */
    public static void D(Sound sound) {
        if (u01.i && sound != null) {
            sound.play(0, 1f);
        }
    }

    /** Stops the sound's last stream. */
    public static void B(Sound sound) {
        if (sound != null) {
            sound.stop();
        }
    }

    /** Plays the sound once more from its start, stopping the stream it may still be playing. */
    public static void E(Sound sound) {
        if (u01.i && sound != null) {
            sound.stop();
            sound.play(0, 1f);
        }
    }

    /** The engine loop: starts it looping at the rate when it is not running, else sets its rate. */
    public static void F(Sound sound, float rate) {
        if (u01.i && sound != null) {
            if (sound.streamId == 0) {
                sound.play(-1, rate);
            } else {
                sound.setRate(rate);
            }
        }
    }

    /** Starts the music looping when music is on and it is not already playing. */
    public static void C(MusicPlayer music) {
        if (u01.j && music != null && music.player != null) {
            try {
                if (!music.player.isPlaying()) {
                    music.player.setLooping(true);
                    music.player.start();
                }
            } catch (Exception e) {
                Log.w("AndroidMusic", "play()", e);
            }
        }
    }

    /** Pauses the music when it is playing. */
    public static void M(MusicPlayer music) {
        if (music != null && music.player != null) {
            try {
                if (music.player.isPlaying()) {
                    music.player.pause();
                }
            } catch (Exception e) {
                Log.w("AndroidMusic", "pause()", e);
            }
        }
    }

    /** Called once a level's art has been dropped: lets the memory it held be reclaimed. */
    public static void h() {
        System.gc();
    }

    public static List j0(int size) {
        return new ArrayList(size);
    }

    public static void f0(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
