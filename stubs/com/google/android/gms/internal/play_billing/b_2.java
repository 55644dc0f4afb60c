// Stand-in for the Play Billing library's internal holder of the empty purchase list that failed
// calls hand to their listener (the library's shared empty list).
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class b_2 {
    public static final List l = m2_2.i_3;
}
