// Stand-in for the Play Billing library's internal array-backed immutable list; i_3 is the empty
// one.
package com.google.android.gms.internal.play_billing;

public final class m2_2 extends k2_2 {
    public static final m2_2 i_3 = new m2_2(new Object[0]);

    private final Object[] items;

    public m2_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
