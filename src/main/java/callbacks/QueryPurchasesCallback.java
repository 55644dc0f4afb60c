/*
 * Logs how long a purchases query took since startTime, then passes the result and the list to
 * manager.onPurchasesUpdated2 when the response code is 0; any other code is only logged as a
 * warning and the list is dropped.
 */
package callbacks;

import android.util.Log;

import app.billing.BillingManager;

import billingclient.BillingResult;

import java.util.List;

/** Receives the purchases query and hands a good result to the manager. */
public final class QueryPurchasesCallback {
    public final BillingManager manager;
    /**
     * Wall-clock milliseconds taken by the caller before the query; subtracting it on response
     * gives the elapsed time that is logged.
     */
    public final long startTime;

    public QueryPurchasesCallback(BillingManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        Log.i("BillingManager", "Querying purchases elapsed time: "
                + (System.currentTimeMillis() - startTime) + "ms");
        if (billingResult.responseCode == 0) {
            manager.onPurchasesUpdated2(billingResult, purchases);
        } else {
            Log.w("BillingManager", "queryPurchases() got an error response code: " + billingResult.responseCode);
        }
    }
}
