// Stand-in for Play Billing's calls to the billing service, run on the client's executor against
// BillingClientImpl.ownedPurchases: kind 1 queries the purchases, kind 3 acknowledges one.
package billingclient;

import callbacks.PurchaseResultCallback;
import callbacks.QueryPurchasesCallback;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.m2_2;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingTask implements Callable {
    public final BillingClientImpl client;
    public final Object params;
    public final Object listener;
    public final int kind;

    public BillingTask(BillingClientImpl client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Kind 1 always answers OK from the static list whatever the params ask, where the library
        // queries the Play Store's service by product type.
        if (kind == 1) {
            // The stand-in store keeps one product type ("inapp"), so every owned purchase is one.
            final m2_2 purchases;
            synchronized (BillingClientImpl.ownedPurchases) {
                purchases = new m2_2(BillingClientImpl.ownedPurchases.toArray());
            }
            client.getHandler().post(() -> ((QueryPurchasesCallback) listener)
                    .onQueryPurchasesResponse(BillingResults.OK, purchases));
        } else {
            // The library sends the acknowledgement to the Play Store's service; here the token is
            // looked up in the static list, and an unknown one gives ITEM_NOT_OWNED.
            String token = ((ConsumeParams) params).purchaseToken;
            BillingResult result = BillingResults.ITEM_NOT_OWNED;
            synchronized (BillingClientImpl.ownedPurchases) {
                for (int i = 0; i < BillingClientImpl.ownedPurchases.size(); i++) {
                    Purchase owned = BillingClientImpl.ownedPurchases.get(i);
                    if (token.equals(owned.c.optString("token", owned.c.optString("purchaseToken")))) {
                        try {
                            JSONObject json = new JSONObject(owned.a);
                            json.put("acknowledged", true);
                            BillingClientImpl.ownedPurchases.set(i, new Purchase(json.toString(), owned.b));
                            result = BillingResults.OK;
                        } catch (JSONException e) {
                            result = BillingResults.ERROR;
                        }
                        break;
                    }
                }
            }
            final BillingResult answer = result;
            client.getHandler().post(() -> ((PurchaseResultCallback) listener).onAcknowledged(answer));
        }
        return null;
    }
}
