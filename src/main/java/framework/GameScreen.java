package framework;

import app.engine.GameActivity;

import graphics.GLGraphics;

/**
 * One screen of the game. GameActivity calls update and present each frame on the GL thread,
 * resume when the screen is shown, pause and dispose when it is left; prepare is called by whoever
 * is about to show the screen.
 */
public abstract class GameScreen {
    public final Engine engine;
    public final GLGraphics graphics;

    public GameScreen(GameActivity game) {
        this.engine = game;
        this.graphics = game.graphics;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract void prepare();
}
