// Stand-in for the Play Billing library's internal immutable list type.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class k2_2 extends AbstractList {
}
