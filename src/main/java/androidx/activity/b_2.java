package androidx.activity;

import app.billing.BillingManager;

/**
 * The game's Runnable, built with a kind and its target. Kind 4 (the only one built) is
 * BillingManager's run-on-setup-success: it queries the purchases.
 */
public final class b_2 implements Runnable {
    public final Object target;

    public b_2(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((BillingManager) target).queryPurchases();
    }
}
