/*
 * Holds the shared assets in static fields, so they must be loaded before any screen draws or
 * plays them. load creates each texture before cutting regions from it, either as fixed pixel
 * rectangles or as numbered 32 x 32 cells through menuRegion and region, then builds animations
 * from those cells, then fonts, then sounds and music through the game's SoundManager. The
 * playback helpers check u01.soundOn or u01.musicOn on each call and skip null assets; stop and
 * pauseMusic skip the flag check, so turning sound or music off does not keep them from stopping
 * what is already playing.
 */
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
public final class Assets {
    // menu atlas and its regions
    public static Texture menuTexture;
    /**
     * menuBackground, logo, panel, menuButton and the share, more and no-ads buttons are fixed
     * rectangles; the twelve level buttons are menu cells 0 to 11 in declaration order.
     */
    public static TextureRegion menuBackground, logo, panel, menuButton, level1Button, level2Button, level3Button, level4Button, level5Button, level6Button, level12Button, level22Button, level32Button, level42Button, level52Button, level62Button, shareButton, moreButton, noAdsButton;
    public static Animation sparkle, logoEffect;
    // pause overlay
    public static Texture pauseTexture;
    public static TextureRegion pauseOverlay;
    // race atlas and its regions
    public static Texture raceTexture;
    /**
     * Race atlas cells 0 to 8 in declaration order, from fuelGauge8 down to fuelGaugeEmpty.
     */
    public static TextureRegion fuelGauge8, fuelGauge7, fuelGauge6, fuelGauge5, fuelGauge4, fuelGauge3, fuelGauge2, fuelGauge1, fuelGaugeEmpty;
    public static TextureRegion place1, place2, place3, place4, placeOther;
    public static TextureRegion gateOn, gateOff, sign, bonusLit, bonus, flyover, hudPanel, slider, sliderBar, backButton, toggleButton, boostButton, refuelIcon, zone3, zone1, zone2;
    public static Animation highlight, marker, markerTap, spinner, boostFlame, flag, smoke, stars, bonusBurst, countdown;
    // fonts
    public static TrueTypeFont lapFont, placeFont;
    // sound effects (Y3 is the engine loop) and music (h4 race, i4 menu)
    public static Sound clickSound, markerSound, spinnerSound, bonusSound, hitSound, crashSound, engineSound, refuelSound, shiftSound, boostSound, gateOnSound, crowdSound, gateOffSound, countdownSound, winSound;
    public static MusicPlayer raceMusic, menuMusic;

    // per-level art, one group a level variant: loaded flag, texture, background, animations
    public static boolean variant0Loaded, variant1Loaded, variant2Loaded, variant3Loaded, variant4Loaded, variant5Loaded, variant6Loaded, variant7Loaded, variant8Loaded, variant9Loaded, variant10Loaded, variant11Loaded;
    public static Texture variant0Texture, variant1Texture, variant2Texture, variant3Texture, variant4Texture, variant5Texture, variant6Texture, variant7Texture, variant8Texture, variant9Texture, variant10Texture, variant11Texture;
    public static TextureRegion variant0Background, variant1Background, variant2Background, variant3Background, variant4Background, variant5Background, variant6Background, variant7Background, variant8Background, variant9Background, variant10Background, variant11Background;
    public static Animation variant0Player, variant0Rival1, variant0Rival2, variant0Rival3;
    public static Animation variant1Player, variant1Rival1;
    public static Animation variant2Player, variant2Rival1, variant2Rival2, variant2Rival3;
    public static Animation variant3Player, variant3Rival1, variant3Rival2, variant3Rival3;
    public static Animation variant4Player, variant4Rival1, variant4Rival2, variant4Rival3;
    public static Animation variant5Player, variant5Rival1;
    public static Animation variant6Player, variant6Rival1, variant6Rival2, variant6Rival3;
    public static Animation variant7Player, variant7Rival1;
    public static Animation variant8Player, variant8Rival1, variant8Rival2, variant8Rival3;
    public static Animation variant9Player, variant9Rival1, variant9Rival2, variant9Rival3;
    public static Animation variant10Player, variant10Rival1, variant10Rival2;
    public static Animation variant11Player, variant11Rival1;

    /**
     * Only static members, so no instance is ever made.
     */
    private Assets() {
    }

    /** Loads every shared asset. Runs on the GL thread. */
    public static void load(SelvaRixGame game) {
        // menuTexture has to be assigned before the first menuRegion call, because menuRegion
        // reads this static field; moving a menuRegion call above this line would cut from a null
        // texture.
        menuTexture = new Texture(game, "textures/menu.png");
        menuBackground = new TextureRegion(menuTexture, 0, 0, 256, 160);
        logo = new TextureRegion(menuTexture, 0, 160, 92, 40);
        panel = new TextureRegion(menuTexture, 0, 200, 134, 45);
        menuButton = new TextureRegion(menuTexture, 96, 160, 35, 35);
        // With 8 cells a row, cells 0 to 7 fill the row starting at y 256 and cells 8 to 11 the
        // next; cell 9 is at (32, 288).
        level1Button = menuRegion(0);
        level2Button = menuRegion(1);
        level3Button = menuRegion(2);
        level4Button = menuRegion(3);
        level5Button = menuRegion(4);
        level6Button = menuRegion(5);
        level12Button = menuRegion(6);
        level22Button = menuRegion(7);
        level32Button = menuRegion(8);
        level42Button = menuRegion(9);
        level52Button = menuRegion(10);
        level62Button = menuRegion(11);
        shareButton = new TextureRegion(menuTexture, 136, 200, 56, 35);
        moreButton = new TextureRegion(menuTexture, 192, 200, 56, 35);
        noAdsButton = new TextureRegion(menuTexture, 136, 236, 56, 20);
        // Cell 12 is column 4 of the second row, (128, 288); its four frames at 0.1 s each loop
        // every 0.4 s when played in mode 0.
        sparkle = new Animation(0.1f, menuRegion(12), menuRegion(13), menuRegion(14), menuRegion(15));
        // Cells 16 to 18 start the third cell row, at y 320.
        logoEffect = new Animation(0.1f, menuRegion(16), menuRegion(17), menuRegion(18));
        pauseTexture = new Texture(game, "textures/pause.png");
        // Covers the whole pause texture, using its own width and height instead of fixed numbers.
        pauseOverlay = new TextureRegion(pauseTexture, 0, 0, pauseTexture.width, pauseTexture.height);

        // raceTexture must exist before region is called on it; region derives the column count
        // from its width, so for a 256-pixel-wide texture (8 columns) cell 20 lies at (128, 64).
        raceTexture = new Texture(game, "textures/race.png");
        fuelGauge8 = region(raceTexture, 0);
        fuelGauge7 = region(raceTexture, 1);
        fuelGauge6 = region(raceTexture, 2);
        fuelGauge5 = region(raceTexture, 3);
        fuelGauge4 = region(raceTexture, 4);
        fuelGauge3 = region(raceTexture, 5);
        fuelGauge2 = region(raceTexture, 6);
        fuelGauge1 = region(raceTexture, 7);
        fuelGaugeEmpty = region(raceTexture, 8);
        place1 = region(raceTexture, 9);
        place2 = region(raceTexture, 10);
        place3 = region(raceTexture, 11);
        place4 = region(raceTexture, 12);
        placeOther = region(raceTexture, 13);
        gateOn = region(raceTexture, 14);
        gateOff = region(raceTexture, 15);
        sign = region(raceTexture, 16);
        bonusLit = region(raceTexture, 17);
        bonus = region(raceTexture, 18);
        flyover = region(raceTexture, 19);
        hudPanel = region(raceTexture, 20);
        slider = region(raceTexture, 21);
        sliderBar = region(raceTexture, 22);
        backButton = region(raceTexture, 23);
        toggleButton = region(raceTexture, 24);
        boostButton = region(raceTexture, 25);
        refuelIcon = region(raceTexture, 26);
        zone3 = region(raceTexture, 27);
        zone1 = region(raceTexture, 28);
        zone2 = region(raceTexture, 29);
        // Animation cells continue the numbering after zone2 with no gaps; adding a still region
        // before them shifts every later cell number.
        highlight = new Animation(0.1f, region(raceTexture, 30), region(raceTexture, 31), region(raceTexture, 32), region(raceTexture, 33));
        marker = new Animation(0.3f, region(raceTexture, 34), region(raceTexture, 35));
        markerTap = new Animation(0.1f, region(raceTexture, 36), region(raceTexture, 37), region(raceTexture, 38));
        spinner = new Animation(0.15f, region(raceTexture, 39), region(raceTexture, 40), region(raceTexture, 41), region(raceTexture, 42));
        boostFlame = new Animation(0.05f, region(raceTexture, 43), region(raceTexture, 44));
        flag = new Animation(0.2f, region(raceTexture, 45), region(raceTexture, 46), region(raceTexture, 47));
        smoke = new Animation(0.1f, region(raceTexture, 48), region(raceTexture, 49), region(raceTexture, 50), region(raceTexture, 51));
        stars = new Animation(0.1f, region(raceTexture, 52), region(raceTexture, 53));
        bonusBurst = new Animation(0.2f, region(raceTexture, 54), region(raceTexture, 55), region(raceTexture, 56), region(raceTexture, 57), region(raceTexture, 58));
        // Four frames of 1.5 s each: played once (mode 1) the index is min(3, (int)(t / 1.5)), so
        // at t = 3.2 it shows frame 2 and from t = 4.5 on it holds frame 3; in mode 0 it would
        // start again at t = 6.
        countdown = new Animation(1.5f, region(raceTexture, 59), region(raceTexture, 60), region(raceTexture, 61), region(raceTexture, 62));

        // Both fonts are built with the same third argument, 48.
        lapFont = new TrueTypeFont(game, "fonts/lap.ttf", 48);
        placeFont = new TrueTypeFont(game, "fonts/place.ttf", 48);

        // Effects and music are loaded through the game's SoundManager; the helpers below treat a
        // null field as nothing to play or stop.
        SoundManager sounds = game.sound;
        clickSound = sounds.loadSound("sounds/click.wav");
        markerSound = sounds.loadSound("sounds/marker.wav");
        spinnerSound = sounds.loadSound("sounds/spinner.wav");
        bonusSound = sounds.loadSound("sounds/bonus.wav");
        hitSound = sounds.loadSound("sounds/hit.wav");
        crashSound = sounds.loadSound("sounds/crash.wav");
        engineSound = sounds.loadSound("sounds/engine.wav");
        refuelSound = sounds.loadSound("sounds/refuel.wav");
        shiftSound = sounds.loadSound("sounds/shift.wav");
        boostSound = sounds.loadSound("sounds/boost.wav");
        gateOnSound = sounds.loadSound("sounds/gate_on.wav");
        crowdSound = sounds.loadSound("sounds/crowd.wav");
        gateOffSound = sounds.loadSound("sounds/gate_off.wav");
        countdownSound = sounds.loadSound("sounds/countdown.wav");
        winSound = sounds.loadSound("sounds/win.wav");
        // Music is loaded separately as MusicPlayer objects, whose player field is what playMusic
        // and pauseMusic drive.
        raceMusic = sounds.loadMusic("music/race.wav");
        menuMusic = sounds.loadMusic("music/menu.wav");
    }

    /** Cell number n of the menu atlas's 32 x 32 pixel cells, row by row below its first 256 rows. */
    private static TextureRegion menuRegion(int n) {
        // Eight cells per row starting below y 256; for n = 17, column 17 % 8 = 1 and row 17 / 8 =
        // 2 give (32, 320).
        return new TextureRegion(menuTexture, (n % 8) * 32, 256 + (n / 8) * 32, 32, 32);
    }

    /** Cell number n of a texture cut into 32 x 32 pixel cells, row by row. */
    private static TextureRegion region(Texture texture, int n) {
        // Integer division drops leftover pixels at the right edge; the texture must be at least
        // 32 pixels wide, since zero columns would make n % columns throw ArithmeticException.
        int columns = texture.width / 32;
        return new TextureRegion(texture, (n % columns) * 32, (n / columns) * 32, 32, 32);
    }

    /** Plays the sound once when sound is on. */
    public static void play(Sound sound) {
        // The flag is read at each call, so turning sound off only stops new plays; streams
        // already started keep going until stop is called.
        if (u01.soundOn && sound != null) {
            sound.play(0, 1f);
        }
    }

    /** Stops the sound's last stream. */
    public static void stop(Sound sound) {
        // No soundOn check here, so a looping sound can still be stopped after sound has been
        // switched off.
        if (sound != null) {
            sound.stop();
        }
    }

    /** Plays the sound once more from its start, stopping the stream it may still be playing. */
    public static void replay(Sound sound) {
        if (u01.soundOn && sound != null) {
            // Stopping first ends the earlier stream and clears streamId, so the new play replaces
            // it rather than overlapping and the remembered stream is the new one.
            sound.stop();
            sound.play(0, 1f);
        }
    }

    /** The engine loop: starts it looping at the rate when it is not running, else sets its rate. */
    public static void playLoop(Sound sound, float rate) {
        if (u01.soundOn && sound != null) {
            // streamId is 0 until a stream starts and is reset to 0 by Sound.stop, so after
            // stop(engineSound) the next call starts a fresh loop (loop -1 repeats until stopped);
            // SoundPool.play returns 0 on failure, which makes the next call try again.
            if (sound.streamId == 0) {
                sound.play(-1, rate);
            } else {
                // While the loop runs, later calls only change its playback rate, for example
                // following engine speed, without restarting it.
                sound.setRate(rate);
            }
        }
    }

    /** Starts the music looping when music is on and it is not already playing. */
    public static void playMusic(MusicPlayer music) {
        // Checking isPlaying first keeps a running track from being restarted from the top;
        // setLooping(true) before start makes it repeat.
        if (u01.musicOn && music != null && music.player != null) {
            try {
                if (!music.player.isPlaying()) {
                    music.player.setLooping(true);
                    music.player.start();
                }
            } catch (Exception e) {
                // A failing player call is logged and swallowed, so a bad player state never
                // reaches the calling screen.
                Log.w("AndroidMusic", "play()", e);
            }
        }
    }

    /** Pauses the music when it is playing. */
    public static void pauseMusic(MusicPlayer music) {
        // No musicOn check, so music can still be paused after it has been switched off.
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
    public static void releaseMemory() {
        // System.gc only requests a collection; memory is reclaimed only if no other references to
        // the dropped art remain.
        System.gc();
    }

    public static List newList(int size) {
        // An untyped ArrayList with size as its initial capacity; a negative size throws
        // IllegalArgumentException.
        return new ArrayList(size);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            // Thrown with no message, so the stack trace is the only hint of which value was null.
            throw new NullPointerException();
        }
    }
}
