/*
 * Factory for the input pools: kind 0 makes InputEvent objects for keys, and any other value makes
 * TouchEvent objects.
 */
package app.engine;

import framework.InputEvent;
import framework.InputSource;
import framework.TouchEvent;

public final class InputKind implements InputSource {
    public final int kind;

    public InputKind(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createObject() {
        if (kind == 0) {
            return new InputEvent();
        }
        return new TouchEvent();
    }
}
