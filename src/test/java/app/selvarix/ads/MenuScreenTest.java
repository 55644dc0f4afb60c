/*
 * Drives the game through the host as a device would. It checks the start-up layout and the ads
 * and billing state, and taps the menu's buttons by their view pixels. Each level button opens a
 * race whose variant is the button's index and whose level is the matching entry of LEVELS. The
 * last test puts a recording GL10 proxy in front of the host's GL and reads each draw call's
 * texture and quads. That lets it follow the menu's slide-in, its sparkles and the pause overlay
 * frame by frame.
 */
package app.selvarix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.ads.Assets;
import com.pelrano.games.selvarix.R;
import com.pelrano.games.selvarix.SelvaRixGame;

import host.Host;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start and the menu, driven through the host as the device would. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    // View pixels (800 x 480) of the buttons' centres.
    static final float[][] LEVEL_BUTTONS = {{415, 60}, {538, 60}, {662, 60}, {462, 165}, {585, 165}, {708, 165},
            {446, 300}, {569, 300}, {692, 300}, {492, 412}, {615, 412}, {738, 412}};
    /**
     * The level number u01.level takes for each button, in LEVEL_BUTTONS order. The race variant
     * is the index, 0 to 11.
     */
    static final int[] LEVELS = {1, 2, 3, 4, 5, 6, 12, 22, 32, 42, 52, 62};

    /**
     * Starts the host, runs two frames into the menu, and drains the host's events so a test sees
     * only what its own actions add.
     */
    private static Host menu() {
        Host host = Host.start();
        host.frames(2);
        assertEquals("MenuScreen", host.screenName());
        host.events();
        return host;
    }

    @Test
    public void startLaysOutStartsAdsAndBillingAndLoadsIntoTheMenu() {
        Host host = Host.start();
        SelvaRixGame game = host.game;
        // The GL surface is the layout's glSurface view, and the banner is the first child of the
        // relative layout.
        assertSame(game.glView, game.findViewById(R.id.glSurface));
        assertSame(game.bannerView, ((RelativeLayout) game.findViewById(R.id.intRelLayout)).getChildAt(0));
        // Among the start's events is a log line from SelvaRixGame ending in State=READY.
        assertTrue(host.events().stream().anyMatch(e -> e.startsWith("log SelvaRixGame:") && e.endsWith("State=READY")));
        assertTrue(game.premiumFlag);                 // the device's Play Store: billing is ready
        // The first screen is loading. Two frames later the menu shows, with the menu texture on
        // the game's graphics and the click sound on its sound pool.
        assertEquals("LoadingScreen", host.screenName());
        host.frames(2);
        assertEquals("MenuScreen", host.screenName());
        assertSame(game.graphics, Assets.menuTexture.graphics);
        assertSame(game.sound.soundPool, Assets.clickSound.soundPool);
    }

    @Test
    public void eachLevelButtonOpensTheRaceOnItsLevel() {
        Host host = menu();
        for (int i = 0; i < LEVELS.length; i++) {
            // Each button opens the race on its level. The back key returns to the menu, so the
            // next button can be tried.
            host.tap(LEVEL_BUTTONS[i][0], LEVEL_BUTTONS[i][1]);
            assertEquals("RaceScreen", host.screenName());
            assertEquals(LEVELS[i], u01.level);
            assertEquals(i, host.game.raceScreen.controller.world.variant);
            host.key(KeyEvent.KEYCODE_BACK);
            assertEquals("MenuScreen", host.screenName());
        }
        // a press that slides off its button and lifts elsewhere does nothing
        host.drag(415, 60, 415, 240, 3);
        assertEquals("MenuScreen", host.screenName());
    }

    @Test
    public void backKeyOrMenuIconClosesTheGame() {
        Host host = menu();
        host.drag(31, 30, 300, 240, 3); // slid off the icon: kept
        assertFalse(host.game.isFinishing());
        // On the menu, the back key finishes the activity, and so does a plain tap on the icon at
        // 31, 30.
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.game.isFinishing());

        host = menu();
        host.tap(31, 30);
        assertTrue(host.game.isFinishing());
    }

    @Test
    public void shareOpensAChooserWithTheStoresShareText() {
        Host host = menu();
        // Share at 131, 435 starts a chooser wrapping a plain-text send intent. Its text names the
        // game and links the store page built from this app's package name.
        host.tap(131, 435);
        Intent chooser = shadowOf(host.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via \"SelvaRix\"", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("I am racing in \"SelvaRix\"\n\nGet it on Google Play:\nhttps://play.google.com/store/apps/details?id="
                + host.game.getPackageName() + "\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensTheStorePageElseTheWebPage() {
        Host host = menu();
        // More, at 49, 435, first starts a market details URI.
        host.tap(49, 435);
        assertEquals(Uri.parse("market://details?id=com.example.sweeper"), shadowOf(host.game).getNextStartedActivity().getData());

        // no store app: only a browser answers
        shadowOf(host.game.getApplication()).checkActivities(true);
        // checkActivities(true) makes a start fail when nothing resolves. With only a browser
        // registered for the web URI, the fallback web page is the one started.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Uri web = Uri.parse("https://games.example/");
        shadowOf(host.game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        host.tap(49, 435);
        assertEquals(web, shadowOf(host.game).getNextStartedActivity().getData());
    }

    @Test
    public void noAdsButtonShowsTheStoreErrorWhileBillingIsNotReady() {
        // Without the store, billing does not become ready. premiumFlag stays false, and tapping
        // no-ads at 212, 435 yields just the store error dialog.
        Host host = Host.startWithoutPlayStore();
        host.frames(2);
        host.events();
        assertFalse(host.game.premiumFlag);
        host.tap(212, 435);
        assertEquals(List.of("dialog shown: " + host.game.getString(R.string.play_store_err)), host.events());
    }

    /** The quads of one glDrawElements: the bound texture and each quad's centre x, y and size w, h. */
    static final class Batch {
        /**
         * The texture name bound when the draw call was made.
         */
        int texture;
        final List<float[]> quads = new ArrayList<>();
    }

    /** Puts a recording GL10 in front of the host's, for the frames drawn after this call. */
    private static List<Batch> record(Host host) {
        // bound and vertices are one-element arrays so the proxy's lambda can change them between
        // calls.
        List<Batch> batches = new ArrayList<>();
        GL10 gl = host.gl;
        int[] bound = {0};
        FloatBuffer[] vertices = {null};
        // Both the host and the game's graphics get the proxy, so every GL call of the following
        // frames passes through it.
        host.gl = host.game.graphics.gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glBindTexture")) {
                        // In glBindTexture(target, texture), the second argument is the texture
                        // name.
                        bound[0] = (Integer) args[1];
                    } else if (method.getName().equals("glVertexPointer")) {
                        // In glVertexPointer(size, type, stride, pointer), the last argument is
                        // the vertex buffer, kept for the next draw.
                        vertices[0] = (FloatBuffer) args[3];
                    } else if (method.getName().equals("glDrawElements")) {
                        Batch batch = new Batch();
                        batch.texture = bound[0];
                        // Six indices make one quad, and each quad takes 16 floats, four per
                        // vertex. The first and third vertices are taken as opposite corners:
                        // corners (10, 20) and (30, 60) give centre (20, 40) and size 20 by 40.
                        for (int q = 0; q < (Integer) args[1] / 6; q++) {
                            FloatBuffer v = vertices[0];
                            float x1 = v.get(q * 16), y1 = v.get(q * 16 + 1), x2 = v.get(q * 16 + 8), y2 = v.get(q * 16 + 9);
                            batch.quads.add(new float[]{(x1 + x2) / 2, (y1 + y2) / 2, x2 - x1, y2 - y1});
                        }
                        batches.add(batch);
                    }
                    // Every call, recorded or not, is forwarded to the real GL10, so the frames
                    // still render.
                    return method.invoke(gl, args);
                });
        return batches;
    }

    @Test
    public void menuSlidesInDrawsLogoAndSparklesAndHoldingPauseShowsTheOverlay() {
        Host host = Host.start();
        // Recording begins before the first frame, so the menu's first draw is captured.
        List<Batch> drawn = record(host);
        host.frames(2); // loading, then the menu's first frame
        // The last batch of those two frames is the menu's, drawn with the menu texture.
        List<float[]> first = drawn.get(drawn.size() - 1).quads;
        assertEquals(Assets.menuTexture.textureId, drawn.get(drawn.size() - 1).texture);
        assertEquals(325f, first.get(3)[0], 0.01f); // the menu icon, 305 units right of its place
        assertEquals(565.9f, first.get(1)[0], 0.5f); // the logo, off screen to the right

        boolean logoSparkles = false;
        float[] buttonSparkle = null;
        // Runs up to 240 single frames, stopping once a button sparkle appears. Each frame's first
        // batch holds the menu's quads.
        for (int frame = 0; frame < 240 && buttonSparkle == null; frame++) {
            drawn.clear();
            host.frames(1);
            List<float[]> quads = drawn.get(0).quads;
            if (frame == 20) {
                assertEquals(20f, quads.get(3)[0], 0.01f); // settled
            }
            logoSparkles |= quads.size() == 22; // the logo's three sparkles
            // A frame of 20 quads holds the button sparkle as its last quad.
            if (quads.size() == 20) {
                buttonSparkle = quads.get(19);
            }
        }
        assertTrue(logoSparkles);
        assertEquals(270f, buttonSparkle[0], 0.01f); // on the level 1 button, after 3 s
        assertEquals(54.6f, buttonSparkle[2], 0.01f);
        assertTrue(drawn.get(0).quads.get(1)[0] < 565.9f - 40f); // the logo slides in

        drawn.clear();
        // A hold of 60 does not bring up the pause overlay; the hold of 130 below does.
        host.hold(72, 64, 60);
        assertTrue(drawn.stream().noneMatch(b -> b.texture == Assets.pauseTexture.textureId));
        host.hold(72, 64, 130);
        Batch overlay = drawn.get(drawn.size() - 2); // the last frame held, before the release
        assertEquals(Assets.pauseTexture.textureId, overlay.texture);
        assertEquals(260f, overlay.quads.get(0)[0], 0.01f);
        drawn.clear();
        host.frames(1);
        assertEquals(1, drawn.size()); // released: gone
    }
}
