/*
 * Hosts the game on a GLSurfaceView and acts as its renderer, handing each frame to the current
 * GameScreen. onCreate builds the graphics, sound and input helpers and measures the usable window
 * size. The UI thread and the GL render thread share the state field through stateLock. onPause
 * posts a pause or finish request and blocks until onDrawFrame, on the render thread, pauses the
 * screen and answers. onSurfaceCreated then sets the loop back to running, and on the first
 * surface it starts with a loading screen that leads to the menu.
 */
package app.engine;

import android.graphics.Insets;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.pelrano.games.selvarix.SelvaRixGame;
import com.pelrano.games.selvarix.R;

import ui.BaseActivity;
import framework.GameScreen;

import graphics.GLGraphics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.selvarix.ads.LoadingScreen;
import app.selvarix.ads.MenuScreen;

import framework.Engine;

public abstract class GameActivity extends BaseActivity implements GLSurfaceView.Renderer, Engine {
    public GLSurfaceView glView;
    public int height;
    public long lastFrameTime = System.nanoTime();
    public Platform platform;
    public Platform input;
    public GameScreen screen;
    public SoundManager sound;
    /**
     * Frame-loop state guarded by stateLock: 1 not yet started, 2 running, 3 pause requested, 4
     * finish requested, 5 pause done and acknowledged to onPause.
     */
    public int state = 1;
    public final Object stateLock = new Object();
    public int width;
    public GLGraphics graphics;

    /**
     * The old screen is paused and disposed before the new one is resumed. The new screen then
     * gets a zero-length update, so it is primed without any time passing. A null screen is
     * rejected.
     */
    public final void setScreen(GameScreen screen) {
        if (screen == null) {
            throw new IllegalArgumentException("Screen must not be null");
        }
        if (this.screen != null) {
            this.screen.pause();
            this.screen.dispose();
        }
        screen.resume();
        screen.update(0.0f);
        this.screen = screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        Point point;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        glView = (GLSurfaceView) findViewById(R.id.glSurface);
        glView.setRenderer(this);
        graphics = new GLGraphics(glView);
        platform = new Platform(this);
        sound = new SoundManager(this);
        input = new Platform(glView);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager != null) {
            int left;
            int rightInset;
            int topInset;
            int bottomInset;
            // On API 30 and up the size is the window bounds minus the system bar insets, which
            // are counted even while the bars are hidden. For example, bounds of 1080x2400 with
            // insets of 80 top and 48 bottom give 1080x2272.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
                Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                left = insets.left;
                rightInset = insets.right;
                width = windowMetrics.getBounds().width() - left - rightInset;
                topInset = insets.top;
                bottomInset = insets.bottom;
                height = windowMetrics.getBounds().height() - topInset - bottomInset;
            } else {
                Display display = windowManager.getDefaultDisplay();
                point = new Point();
                display.getSize(point);
                width = point.x;
                height = point.y;
            }
        } else {
            width = 640;
            height = 480;
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        int curState;
        // The state is copied under the lock so each frame acts on one consistent value, while
        // onPause may change it from the UI thread.
        synchronized (stateLock) {
            curState = state;
        }
        if (curState == 2) {
            // Seconds since the last frame; for example, 16,666,667 ns gives about 0.0167.
            float deltaTime = (System.nanoTime() - lastFrameTime) / 1.0E9f;
            lastFrameTime = System.nanoTime();
            screen.update(deltaTime);
            screen.present(deltaTime);
        }
        // A pause request pauses the screen, then sets 5 and calls notifyAll, which releases
        // onPause waiting on the same lock. Frames then do nothing until onSurfaceCreated sets 2
        // again.
        if (curState == 3) {
            screen.pause();
            synchronized (stateLock) {
                state = 5;
                stateLock.notifyAll();
            }
        }
        // When finishing, the screen is also disposed before the request is acknowledged.
        if (curState == 4) {
            screen.pause();
            screen.dispose();
            synchronized (stateLock) {
                state = 5;
                stateLock.notifyAll();
            }
        }
    }

    @Override
    public void onPause() {
        synchronized (stateLock) {
            if (isFinishing()) {
                state = 4;
            } else {
                state = 3;
            }
            // Wait for the render thread to finish pausing; kill the process if it does not respond in time.
            while (true) {
                try {
                    stateLock.wait(4000);
                    // Any wake-up without the acknowledgement, including the 4-second timeout,
                    // ends the process; an interrupt just waits again.
                    if (state != 5) {
                        Log.e("GLGame", "onPause(): Killing the process!");
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                }
            }
        }
        // The GL view is paused only after the render thread has acknowledged, so the screen has
        // already been paused on its own thread.
        glView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

    /**
     * The new surface size is not used; width and height keep the values measured in onCreate.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        graphics.gl = gl;
        synchronized (stateLock) {
            if (state == 1 || screen == null) {
                // Requires this activity to be a SelvaRixGame. On first start, or when there is no
                // screen, the loading screen is shown and then hands over to the menu.
                SelvaRixGame gameActivity = (SelvaRixGame) this;
                LoadingScreen loadingScreen = gameActivity.loadingScreen;
                MenuScreen menuScreen = gameActivity.menuScreen;
                menuScreen.prepare();
                loadingScreen.setNextScreen(menuScreen);
                screen = loadingScreen;
            }
            // Resetting lastFrameTime keeps the time spent paused out of the first delta after
            // resuming.
            state = 2;
            screen.resume();
            lastFrameTime = System.nanoTime();
        }
    }
}
