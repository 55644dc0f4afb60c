/*
 * Runs the game through a Robolectric host to check three things: the sound and music settings
 * held in u01's statics, the release of audio on pause, and the reload of textures after a resume.
 * The settings are written to u01.store when the game pauses and read back at the next start.
 * newProcess resets those statics both before and after each test, so values never leak between
 * tests.
 */
package app.selvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.ads.Assets;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Settings, sound and music, pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class GameLifecycleTest {
    /** The settings live in statics: each test starts as a new process would. */
    @Before
    @After
    public void newProcess() {
        // A null store is what the next start finds, as on a first launch; the start sets it
        // again.
        u01.store = null;
        u01.soundOn = true;
        u01.musicOn = true;
    }

    /**
     * Starts the host and runs two frames (loading, then the menu), and checks that the menu is
     * showing.
     */
    private static Host menu() {
        Host host = Host.start();
        host.frames(2);
        assertEquals("MenuScreen", host.screenName());
        return host;
    }

    @Test
    public void settingsAreSeededSavedOnPauseAndReadAtStart() {
        Host first = menu();
        // After a first start, both settings read ON.
        assertEquals("ON", u01.store.getSetting("SOUND"));
        assertEquals("ON", u01.store.getSetting("MUSIC"));
        u01.soundOn = false;
        // Pausing writes the current flags. Sound off is stored as OFF, while the music entry
        // reads back as an empty string.
        first.pause();
        assertEquals("OFF", u01.store.getSetting("SOUND"));
        assertEquals("", u01.store.getSetting("MUSIC"));
        first.controller.stop().destroy();

        // A second start, with the statics reset, reads the stored values back: sound stays off
        // and music stays on.
        newProcess();
        menu();
        assertFalse(u01.soundOn);
        assertTrue(u01.musicOn);
    }

    @Test
    public void soundAndMusicFollowTheSettingsAndAreReleasedOnPause() {
        Host host = menu();
        MediaPlayer music = Assets.menuMusic.player;
        assertTrue(music.isPlaying());
        // A nonzero stream id shows that the click was actually played while sound is on.
        host.tap(131, 435); // share: plays the click
        assertNotEquals(0, Assets.clickSound.streamId);

        // Pause releases the sound pool, sets the click and menu music assets to null, and takes
        // the music player to its END state.
        host.pause();
        assertNull(host.game.sound.soundPool);
        assertNull(Assets.clickSound);
        assertNull(Assets.menuMusic);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        // With both switched off before the resume, the reloaded music does not play and a click
        // gets stream id 0.
        u01.soundOn = false;
        u01.musicOn = false;
        host.resume();
        host.frames(2);
        assertFalse(Assets.menuMusic.player.isPlaying());
        host.tap(131, 435);
        assertEquals(0, Assets.clickSound.streamId);
    }

    @Test
    public void aNewSurfaceReloadsTheAssetsAndReturnsToTheRace() {
        Host host = menu();
        host.tap(415, 60); // level 1
        assertEquals("RaceScreen", host.screenName());
        // Keeps the texture ids from the first GL context, so the reload shows up as new ids.
        int menuTexture = Assets.menuTexture.textureId;
        int levelTexture = Assets.variant0Texture.textureId;

        host.pause();
        assertEquals(5, host.game.state); // the render thread answered
        // Resume goes through the loading screen and, two frames later, back to the race on the
        // same variant 0.
        host.resume();
        assertEquals("LoadingScreen", host.screenName());
        host.frames(2);
        assertEquals("RaceScreen", host.screenName());
        assertEquals(0, host.game.raceScreen.controller.world.variant);
        // Both textures get new ids, and the level texture's graphics point at the host's current
        // GL.
        assertNotEquals(menuTexture, Assets.menuTexture.textureId);
        assertNotEquals(levelTexture, Assets.variant0Texture.textureId);
        assertSame(host.gl, Assets.variant0Texture.graphics.gl);
    }
}
