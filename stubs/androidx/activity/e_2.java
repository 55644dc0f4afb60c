// Stand-in for the Play Billing library's time-out Runnables: kind 10 tells an acknowledgement's
// listener, kind 11 a purchases query's listener, that the service did not answer in time.
package androidx.activity;

import billingclient.BillingResults;

import callbacks.PurchaseResultCallback;
import callbacks.QueryPurchasesCallback;

import com.google.android.gms.internal.play_billing.b_2;

public final class e_2 implements Runnable {
    public final int kind;
    public final Object listener;

    public e_2(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (kind == 10) {
            ((PurchaseResultCallback) listener).onAcknowledged(BillingResults.SERVICE_TIMEOUT);
        } else {
            ((QueryPurchasesCallback) listener).onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, b_2.l);
        }
    }
}
