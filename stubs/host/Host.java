// Stand-in for the device: plays the part of Android's GLSurfaceView render thread and of the
// touch screen and keys for SelvaRixGame running in Robolectric. No GPU exists here, so a plain
// GL10 stand-in takes the engine's GL calls. Like the phones the game runs on, the device has the
// Play Store, whose in-app billing service the game binds, and shows an activity that the game
// starts (the interstitial's) over it. Used by the start (GameHost) and by the tests.
package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelrano.games.selvarix.SelvaRixGame;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    /**
     * One frame: 1/60 s on every clock the game reads, as at 60 frames a second. The game's
     * packages are instrumented (robolectric.properties), so that their System.nanoTime and
     * currentTimeMillis follow Robolectric's SystemClock, which frames() moves on.
     */
    public static final long FRAME_NANOS = 16_666_667L;

    /** Android's and Robolectric's own log tags, left out of events(). */
    private static final List<String> QUIET_TAGS = Arrays.asList("LifecycleMonitor", "OverlayConfig",
            "WindowOnBackDispatcher", "MediaPlayer");

    public final ActivityController<SelvaRixGame> controller;
    public final SelvaRixGame game;
    public GL10 gl;
    /** The activity that shows over the game (the interstitial), or null. */
    public ActivityController<? extends Activity> overlay;
    private int nextTextureId = 1;
    private int logsSeen;
    private int dialogsSeen;
    private boolean finishingSaid;
    private boolean bannerShown;
    private long downTime;

    private Host(boolean playStore) {
        if (playStore) {
            installPlayStore();
        }
        // Media lasts an hour here: Robolectric restarts a looping player by scheduling its next
        // event twice, so the game's looping music would double its events on every loop.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        controller = Robolectric.buildActivity(SelvaRixGame.class).setup();
        game = controller.get();
        newSurface();
    }

    /**
     * Starts the game on a device with the Play Store: the activity is created, started and
     * resumed and gets its GL surface.
     */
    public static Host start() {
        return new Host(true);
    }

    /** Starts the game on a device without the Play Store: billing is unavailable there. */
    public static Host startWithoutPlayStore() {
        return new Host(false);
    }

    /**
     * The Play Store's in-app billing service resolves for the game's bind intent and binds. The
     * store holds the purchases of billingclient.BillingClientImpl.ownedPurchases: none, unless a
     * test adds one.
     */
    private static void installPlayStore() {
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(service.getPackageName());
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = service.getPackageName();
        info.serviceInfo.name = service.getClassName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(bind).setComponent(service), service, new Binder());
    }

    /** A GL10 that accepts every call; glGenTextures hands out fresh texture ids. */
    private GL10 newGl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int n = (Integer) args[0];
                        for (int i = 0; i < n; i++) {
                            if (args[1] instanceof int[]) {
                                ((int[]) args[1])[(Integer) args[2] + i] = nextTextureId++;
                            } else {
                                ((IntBuffer) args[1]).put(i, nextTextureId++);
                            }
                        }
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    } else if (type == int.class) {
                        return 0;
                    } else if (type == String.class) {
                        return "";
                    }
                    return null;
                });
    }

    /** What GLSurfaceView's thread does when it gets a new EGL surface. */
    private void newSurface() {
        gl = newGl();
        game.onSurfaceCreated(gl, null);
        game.onSurfaceChanged(gl, game.glView.getWidth(), game.glView.getHeight());
    }

    /**
     * Draws n frames, each 1/60 s later, and runs what the main looper has queued. While an
     * activity shows over the game, the game is paused and draws nothing.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            ShadowSystemClock.advanceBy(Duration.ofNanos(FRAME_NANOS));
            if (overlay == null) {
                game.onDrawFrame(gl);
            }
            ShadowLooper.idleMainLooper();
            showStartedActivity();
        }
    }

    /**
     * An activity of the game's own that it started (the interstitial's) shows over it: the game
     * pauses and stops under it, as on a phone.
     */
    private void showStartedActivity() {
        Intent intent = shadowOf(game).peekNextStartedActivity();
        if (overlay != null || intent == null || intent.getComponent() == null) {
            return;
        }
        shadowOf(game).getNextStartedActivity();
        pause();
        controller.stop();
        try {
            overlay = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user closes the activity over the game (its close button or the back key): the game
     * restarts and resumes with a new surface, then the closed activity stops and is destroyed.
     */
    public void closeOverlay() {
        overlay.get().finish();
        overlay.pause();
        controller.restart();
        resume();
        overlay.stop().destroy();
        overlay = null;
    }

    private void touch(int action, float[] xs, float[] ys) {
        int count = xs.length;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = ys[i];
        }
        long now = android.os.SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, count, properties, coords,
                0, 0, 1f, 1f, 0, 0, 0, 0);
        game.glView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Finger down at (x, y) in view pixels, held for the given frames, then up. */
    public void hold(float x, float y, int frames) {
        touch(MotionEvent.ACTION_DOWN, new float[]{x}, new float[]{y});
        frames(Math.max(1, frames));
        touch(MotionEvent.ACTION_UP, new float[]{x}, new float[]{y});
        frames(1);
    }

    public void tap(float x, float y) {
        hold(x, y, 1);
    }

    /** One finger from (x1, y1) to (x2, y2) in the given steps, a frame each. */
    public void drag(float x1, float y1, float x2, float y2, int steps) {
        touch(MotionEvent.ACTION_DOWN, new float[]{x1}, new float[]{y1});
        frames(1);
        for (int i = 1; i <= steps; i++) {
            float t = i / (float) steps;
            touch(MotionEvent.ACTION_MOVE, new float[]{x1 + (x2 - x1) * t}, new float[]{y1 + (y2 - y1) * t});
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, new float[]{x2}, new float[]{y2});
        frames(1);
    }

    /** Two fingers around (cx, cy), side by side, going from distance d1 apart to d2. */
    public void pinch(float cx, float cy, float d1, float d2, int steps) {
        touch(MotionEvent.ACTION_DOWN, new float[]{cx - d1 / 2}, new float[]{cy});
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{cx - d1 / 2, cx + d1 / 2}, new float[]{cy, cy});
        frames(1);
        for (int i = 1; i <= steps; i++) {
            float d = d1 + (d2 - d1) * i / steps;
            touch(MotionEvent.ACTION_MOVE, new float[]{cx - d / 2, cx + d / 2}, new float[]{cy, cy});
            frames(1);
        }
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{cx - d2 / 2, cx + d2 / 2}, new float[]{cy, cy});
        touch(MotionEvent.ACTION_UP, new float[]{cx - d2 / 2}, new float[]{cy});
        frames(1);
    }

    /**
     * A key pressed and released, dispatched through the activity to the focused GL view. The back
     * key closes an activity that shows over the game.
     */
    public void key(int keyCode) {
        if (overlay != null && keyCode == KeyEvent.KEYCODE_BACK) {
            closeOverlay();
            frames(1);
            return;
        }
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }

    /**
     * The activity pauses while the render thread keeps drawing, as GLSurfaceView's thread would,
     * so that the pause handshake is answered.
     */
    public void pause() {
        final boolean[] done = {false};
        Thread render = new Thread(() -> {
            while (!done[0]) {
                game.onDrawFrame(gl);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        render.start();
        controller.pause();
        done[0] = true;
        try {
            render.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The activity resumes and GLSurfaceView makes a new surface. */
    public void resume() {
        controller.resume();
        newSurface();
        ShadowLooper.idleMainLooper();
    }

    public String screenName() {
        return game.screen == null ? "none" : game.screen.getClass().getSimpleName();
    }

    /**
     * What the game did since the last call: intents, dialogs, the banner shown or hidden,
     * finishing, the stand-ins' logs.
     */
    public List<String> events() {
        List<String> out = new ArrayList<>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsSeen; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            if (item.type >= Log.DEBUG && !QUIET_TAGS.contains(item.tag)) {
                out.add("log " + item.tag + ": " + item.msg);
            }
        }
        logsSeen = logs.size();
        Intent intent;
        while ((intent = shadowOf(game).getNextStartedActivity()) != null) {
            out.add("intent " + describe(intent));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogsSeen; i < dialogs.size(); i++) {
            Dialog dialog = dialogs.get(i);
            CharSequence message = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : null;
            out.add("dialog shown" + (message != null ? ": " + message : ""));
        }
        dialogsSeen = dialogs.size();
        boolean banner = game.bannerView.getVisibility() == View.VISIBLE && game.bannerView.getChildCount() > 0;
        if (banner != bannerShown) {
            bannerShown = banner;
            out.add(banner ? "banner shown" : "banner hidden");
        }
        if (game.isFinishing() && !finishingSaid) {
            finishingSaid = true;
            out.add("activity finishing");
        }
        return out;
    }

    public static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            text.append(" [").append(describe(inner)).append(']');
        }
        if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            text.append(" text=\"").append(intent.getStringExtra(Intent.EXTRA_TEXT).trim().replace('\n', ' ')).append('"');
        }
        return text.toString();
    }
}
