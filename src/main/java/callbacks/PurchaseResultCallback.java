/*
 * Logs, under the BillingManager tag, the response code of acknowledging one purchase, labelled
 * with the product id given at construction.
 */
package callbacks;

import android.util.Log;

import app.billing.BillingManager;

import billingclient.BillingResult;

import com.android.billingclient.api.Purchase;

/** Reports the acknowledgement of one purchase. */
public final class PurchaseResultCallback {
    public final String productId;

    /**
     * Only productId is kept; the manager and purchase arguments are not stored.
     */
    public PurchaseResultCallback(BillingManager manager, Purchase purchase, String productId) {
        this.productId = productId;
    }

    public final void onAcknowledged(BillingResult billingResult) {
        Log.d("BillingManager", "Acknowledged " + productId + ", response code: " + billingResult.responseCode);
    }
}
