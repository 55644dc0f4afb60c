// Stand-in for the Google Mobile Ads SDK's start-up switches: a (initialize on the background
// executor) and b (on the second executor), both off here; k() gives a switch's value.
package com.google.android.gms.internal.ads;

public final class df {
    public static final df a = new df(Boolean.FALSE);
    public static final df b = new df(Boolean.FALSE);

    private final Object value;

    public df(Object value) {
        this.value = value;
    }

    public Object k() {
        return value;
    }
}
