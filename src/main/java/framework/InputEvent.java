package framework;

/**
 * A key event: type 0 is a key going down, 1 a key coming up.
 */
public final class InputEvent {
    public int type;
    public int keyCode;
    public char keyChar;
}
