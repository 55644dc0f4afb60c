// Stand-in for Play Billing's connection to the billing service: a connected service makes the
// client ready and tells the setup listener OK; the game clears listener and sets disconnected
// (under lock) when it ends the connection.
package billingclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.p_2;

import tabs.CustomTabsSession;

public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public final BillingClientImpl client;
    public CustomTabsSession listener;
    public boolean disconnected;

    public BillingServiceConnection(BillingClientImpl client, CustomTabsSession listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        p_2.d("BillingClient", "Billing service connected.");
        synchronized (lock) {
            if (disconnected) {
                return;
            }
            client.service = service;
            client.featureSupported = true;
            client.connectionState = 2;
            if (listener != null) {
                listener.onSetupFinished(BillingResults.OK);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        p_2.e("BillingClient", "Billing service disconnected.");
        client.service = null;
        client.connectionState = 0;
    }
}
