// Stand-in for Play Billing's BillingClient: connection state, bound service, purchases broadcast
// manager, async calls on a background executor. Setup binds the Play Store's billing service
// where the device has the store (the host's device does), and finds none where it has not.
package billingclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.billing.BillingManager;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import tabs.CustomTabsSession;

public final class BillingClientImpl {
    /** The purchases the stand-in store holds for this account: none unless a test adds them. */
    public static final List<Purchase> ownedPurchases = new ArrayList<Purchase>();
    /** What the next purchase flow buys: null (unpaid) unless a test sets it. */
    public static Purchase flowPurchase;

    public final Context context;
    public final CustomTabsSession broadcastManager;
    public final String libraryVersion = "stand-in";
    // 0 disconnected, 1 connecting, 2 connected, 3 closed.
    public int connectionState;
    public BillingServiceConnection serviceConnection;
    public IBinder service;
    public boolean featureSupported;
    public ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** pendingPurchases (the game passes true) changes nothing here. */
    public BillingClientImpl(Context context, BillingManager manager, boolean pendingPurchases) {
        this.context = context.getApplicationContext();
        PurchasesUpdatedReceiver receiver = new PurchasesUpdatedReceiver(manager);
        this.broadcastManager = new CustomTabsSession(receiver, this.context);
        receiver.owner = broadcastManager;
    }

    public boolean isReady() {
        return connectionState == 2 && service != null && serviceConnection != null;
    }

    public Handler getHandler() {
        return handler;
    }

    /** What a call gets when it could not run: disconnected, or an error while connected. */
    public BillingResult getConnectionResult() {
        return connectionState == 0 || connectionState == 3
                ? BillingResults.SERVICE_DISCONNECTED : BillingResults.ERROR;
    }

    /**
     * Runs the task on the background executor; onTimeout runs on the handler when the task has
     * not finished within timeoutMillis. Returns null when the task could not be started.
     */
    public Future executeAsync(Callable task, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        try {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "BillingClient");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            final Future future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
            return future;
        } catch (RejectedExecutionException e) {
            return null;
        }
    }

    /**
     * Starts the purchase flow for the first product of the list. The answer comes back as a
     * purchases-updated broadcast: flowPurchase when a test set one (it is then owned), otherwise
     * USER_CANCELED. Nothing starts while the client is not ready.
     */
    public void launchBillingFlow(Activity activity, List productEntries) {
        if (!isReady()) {
            return;
        }
        p_2.d("BillingClient", "Purchase flow for " + ((ProductEntry) productEntries.get(0)).spec.productId);
        Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        update.setPackage(context.getPackageName());
        Purchase bought = flowPurchase;
        flowPurchase = null;
        if (bought == null) {
            update.putExtra("RESPONSE_CODE", BillingResults.USER_CANCELED.responseCode);
        } else {
            synchronized (ownedPurchases) {
                ownedPurchases.add(bought);
            }
            update.putExtra("RESPONSE_CODE", BillingResults.OK.responseCode);
            update.putExtra("INAPP_PURCHASE_DATA", bought.a);
            update.putExtra("INAPP_DATA_SIGNATURE", bought.b);
        }
        context.sendBroadcast(update);
    }
}
