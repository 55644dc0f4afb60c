// Stand-in for Play Billing's connection to the billing service: the Play Store's service, once
// bound, makes the client ready and tells the setup listener OK.
package billingclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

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
        client.service = null;
        client.connectionState = 0;
    }
}
