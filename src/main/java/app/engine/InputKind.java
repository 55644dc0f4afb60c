package app.engine;

import framework.InputSource;

/**
 * The pools here are created with kind 0 for keys and 1 for touches.
 */
public final class InputKind implements InputSource {
    public final int kind;

    public InputKind(int kind) {
        this.kind = kind;
    }
}
