package framework;

/**
 * The game as its screens see it. app.engine.GameActivity implements it; screens cast it back to
 * the activity for what they need.
 */
public interface Engine {
}
