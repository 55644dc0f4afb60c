// Stand-in for Play Billing's purchases-updated broadcast receiver: turns a PURCHASES_UPDATED
// broadcast into a call to the manager's onPurchasesUpdated2.
package billingclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.billing.BillingManager;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tabs.CustomTabsSession;

public final class PurchasesUpdatedReceiver extends BroadcastReceiver {
    public final BillingManager manager;
    public CustomTabsSession owner;
    public boolean registered;

    public PurchasesUpdatedReceiver(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BillingResult result = new BillingResult(
                intent.getIntExtra("RESPONSE_CODE", BillingResults.ERROR.responseCode));
        List purchases = null;
        // Only the single-purchase extras are read; the library also reads the
        // INAPP_PURCHASE_DATA_LIST form.
        String data = intent.getStringExtra("INAPP_PURCHASE_DATA");
        if (data != null) {
            purchases = new ArrayList();
            try {
                purchases.add(new Purchase(data, intent.getStringExtra("INAPP_DATA_SIGNATURE")));
            } catch (JSONException e) {
                // Not a purchase: the list stays empty.
            }
        }
        manager.onPurchasesUpdated2(result, purchases);
    }
}
