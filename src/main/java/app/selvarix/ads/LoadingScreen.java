package app.selvarix.ads;

import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.ads.Assets;
import com.pelrano.games.selvarix.SelvaRixGame;

import framework.GameScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads the assets (and, the first time, the settings) on its first drawn frame, then shows
 * nextScreen on the next update. Once it has loaded, the game knows that a new GL surface must
 * come back through here (SelvaRixGame.pendingSurface).
 */
public final class LoadingScreen extends GameScreen {
    public final SelvaRixGame game;
    public GameScreen nextScreen;
    public boolean loaded = false;

    public LoadingScreen(SelvaRixGame game) {
        super(game);
        this.game = game;
    }

    public final void setNextScreen(GameScreen screen) {
        this.nextScreen = screen;
    }

    @Override
    public final void update(float deltaTime) {
        if (loaded) {
            game.setScreen(nextScreen);
        }
    }

    @Override
    public final void present(float deltaTime) {
        GL10 gl = graphics.gl;
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        if (!loaded) {
            if (u01.store == null) {
                u01.load(game);
            }
            Assets.load(game);
            game.pendingSurface = false;
            loaded = true;
        }
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
        loaded = false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void prepare() {
    }
}
