package tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.billing.BillingManager;

import billingclient.BillingResult;
import billingclient.PurchasesUpdatedReceiver;

import com.pelrano.games.selvarix.SelvaRixGame;

/**
 * This class has three roles chosen by the constructor, like BillingManager. It is the billing
 * setup listener (built with 12), the custom tabs intent that BillingManager builds (built with 2),
 * or the billing broadcast manager that holds the purchases receiver and its context.
 */
public final class CustomTabsSession {
    // Setup listener role.
    public BillingManager manager;
    public Runnable executeOnSuccess;

    // Custom tabs intent role.
    public Intent intent;
    public Bundle startAnimationBundle;

    // Broadcast manager role.
    public PurchasesUpdatedReceiver receiver;
    public Context context;

    public CustomTabsSession(BillingManager manager, Runnable executeOnSuccess, int kind) {
        this.manager = manager;
        this.executeOnSuccess = executeOnSuccess;
    }

    public CustomTabsSession(Intent intent, int kind, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public CustomTabsSession(PurchasesUpdatedReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    /**
     * Setup listener: the response code goes to the manager's shareState, which onResume checks
     * for 0 before querying purchases. Success marks billing ready for the menu's no-ads button.
     */
    public final void onSetupFinished(BillingResult billingResult) {
        Log.d("BillingManager", "Setup finished. Response code: " + billingResult.responseCode);
        manager.shareState = billingResult.responseCode;
        if (billingResult.responseCode == 0) {
            ((SelvaRixGame) manager.listener).premiumFlag = true;
            executeOnSuccess.run();
        }
    }

    /** Broadcast manager: unregisters the purchases receiver when it is registered. */
    public final void detach() {
        if (receiver.registered) {
            context.unregisterReceiver(receiver);
            receiver.registered = false;
        }
    }
}
