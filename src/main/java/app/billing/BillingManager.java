/*
 * Serves two separate roles depending on the constructor used, and the same untyped fields hold
 * different kinds of objects in each. The Activity constructor makes client a BillingClientImpl,
 * keeps the update listener and a verification string, and immediately calls startConnection.
 * After that, purchase updates flow through onPurchasesUpdated2, which checks, acknowledges and
 * records each purchase in toolbarItems before updating the game object's ad state, and
 * queryPurchases runs an asynchronous in-app purchase query. The no-argument and ServiceRequest
 * constructors instead make client a VIEW Intent and listener a CustomTabsExtras, and
 * buildCustomTabsIntent fills that Intent with custom tabs extras. The billing methods therefore
 * need an instance from the Activity constructor, and buildCustomTabsIntent needs one from the
 * other two.
 */
package app.billing;

import aidl.CallbackBinder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.activity.e_2;

import callbacks.BillingUpdateListener;
import callbacks.PurchaseResultCallback;
import callbacks.QueryPurchasesCallback;

import com.android.billingclient.api.Purchase;
import com.pelrano.games.selvarix.SelvaRixGame;
import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.play_billing.k2_2;
import com.google.android.gms.internal.play_billing.m2_2;
import com.google.android.gms.internal.play_billing.p_2;

import tabs.CustomTabsSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import billingclient.BillingClientImpl;
import billingclient.BillingResult;
import billingclient.BillingTask;
import billingclient.BillingServiceConnection;
import billingclient.BillingResults;
import billingclient.ConsumeParams;
import billingclient.PurchasesUpdatedReceiver;

import browser.CustomTabsExtras;

import org.json.JSONObject;

import compat.BundleUtils;

public final class BillingManager {
    /**
     * Holds a BillingUpdateListener in billing mode, which onPurchasesUpdated2 later casts to the
     * game class, or a CustomTabsExtras in intent mode.
     */
    public final Object listener;
    /**
     * Either the BillingClientImpl or the VIEW Intent that buildCustomTabsIntent writes into;
     * every method casts it to the type its mode needs.
     */
    public Object client;
    /**
     * Sent as the toolbar items when an intent is built; in billing mode it instead collects every
     * purchase that passes verification, across calls.
     */
    public ArrayList toolbarItems;
    /**
     * Written as the share-state extra; the intent constructors set it to 0, while the billing
     * constructor leaves it at -1.
     */
    public int shareState = -1;
    /**
     * Holds the Activity in billing mode; the intent constructors leave it null, and then no
     * menu-items extra is added.
     */
    public Object activity;
    public Object sessionExtras;
    public Object extras;
    public boolean enableInstantApps;
    /**
     * In billing mode this is the String given to the constructor and passed to the purchase
     * check; in intent mode it is read as a SparseArray of color scheme params.
     */
    public Object colorSchemeParams;

    /**
     * Creates a new {@link BillingManager} instance.
     */
    public BillingManager(Activity activity, BillingUpdateListener listener, ArrayList extras, String colorSchemeParams) {
        toolbarItems = new ArrayList();
        Log.d("BillingManager", "Creating Billing client.");

        this.activity = activity;
        this.listener = listener;
        this.extras = extras;
        this.colorSchemeParams = colorSchemeParams;

        // All four fields are assigned before this check, but a null activity still aborts
        // construction by throwing, so no client or connection is created.
        if (activity != null) {
            this.client = new BillingClientImpl(activity, this, true);
        } else {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        sessionExtras = null;

        // Start a connection to Google Play.
        Log.d("BillingManager", "Starting setup.");
        // The runnable is handed to startConnection, which wraps it together with this manager in
        // the setup listener; setup begins as soon as the object is built.
        startConnection(new androidx.activity.b_2(4, this));
    }

    /** Builds the view intent from the configured options and wraps it. */
    public final CustomTabsSession buildCustomTabsIntent() {

        // Add session if needed.
        if (!((Intent) client).hasExtra("android.support.customtabs.extra.SESSION")) {
            // An intent without a session extra gets a SESSION entry with a null binder, while an
            // intent from the ServiceRequest constructor already has one and keeps its binder.
            Bundle bundle = new Bundle();
            BundleUtils.putBinder(
                    bundle, "android.support.customtabs.extra.SESSION", null);
            ((Intent) client).putExtras(bundle);
        }
        // Set menu items; they are kept in the activity field.
        ArrayList menuItems = (ArrayList) (Object) activity;
        if(menuItems != null)
            ((Intent) client).putParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS", menuItems);

        // Set toolbar items.
        if (toolbarItems != null) {
            ((Intent) client).putParcelableArrayListExtra("android.support.customtabs.extra.TOOLBAR_ITEMS", toolbarItems);
        }

        ((Intent) client).putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", enableInstantApps);

        // The default parameters add an empty bundle.
        CustomTabsExtras defaultExtras = (CustomTabsExtras) listener;
        // getClass() makes a null listener fail here with a NullPointerException before any
        // defaults are added.
        defaultExtras.getClass();
        ((Intent) client).putExtras(new Bundle());

        // Add extras.
        if (extras != null) ((Intent) client).putExtras((Bundle) (Object) extras);

        // Add some color schemes.
        SparseArray colorSchemes = (SparseArray) (Object) colorSchemeParams;
        // Color schemes go into a separate Bundle, so putExtras merges them without dropping
        // earlier keys.
        if (colorSchemes != null) {
            Bundle color_bundle = new Bundle();
            color_bundle.putSparseParcelableArray(
                    "androidx.browser.customtabs.extra.COLOR_SCHEME_PARAMS", colorSchemes);
            ((Intent) client).putExtras(color_bundle);
        }

        // Set share state.
        ((Intent) client).putExtra("androidx.browser.customtabs.extra.SHARE_STATE", shareState);

        // Each call writes into the same Intent held in client, so extras from an earlier call
        // remain unless the same key is written again.
        return new CustomTabsSession((Intent) client,2,(Bundle) (Object) sessionExtras);
    }

    /**
     * Verifies, acknowledges and records the purchases, then updates the game's ad state.
     */
    public final void onPurchasesUpdated2(BillingResult billingResult, List purchases) {
        // 0 is handled as success and 1 as a cancelled flow; any other code is only logged.
        int responseCode = billingResult.responseCode;

        if (responseCode == 0) {
            // acknowledgeList aliases toolbarItems and is not cleared here, so the ad-state loop
            // below also re-reads purchases recorded by earlier calls.
            ArrayList acknowledgeList = toolbarItems;

            if (purchases != null) {
                for (Iterator i = purchases.iterator(); i.hasNext();) {
                    Purchase purchase = (Purchase) i.next();

                    List sku = purchase.a();

                    // get(0) requires the list from a() to have at least one element; that first
                    // id drives both the test check and the noad check below.
                    String id = (String)sku.get(0);

                    // Ids starting with android.test skip the signature check and go straight to
                    // acknowledgement.
                    if (id.startsWith("android.test")) {
                        Log.i("BillingManager", "Got a test verified purchase: " + purchase);
                    } else {
                        String origListener = purchase.a;
                        String sign = purchase.b;
                        boolean result;
                        try {
                            // A false result and an IOException both lead to continue, so a failed
                            // purchase is neither acknowledged nor added to acknowledgeList.
                            result = u01.F((String) colorSchemeParams, origListener, sign);
                        } catch (IOException ex) {
                            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + ex);
                            result = false;
                        }

                        if(result) {
                            Log.i("BillingManager", "Got a real verified purchase: " + purchase);

                        } else {
                            Log.w("BillingManager", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                            continue;
                        }
                    }

                    JSONObject json = purchase.c;
                    // optBoolean defaults to true, so a purchase is acknowledged only when the
                    // acknowledged key is present and false.
                    if (!json.optBoolean("acknowledged", true)) {
                        // Falls back from token to purchaseToken; when both are missing, optString
                        // yields an empty string, which the isEmpty branch below reports as
                        // INVALID_PURCHASE_TOKEN.
                        String param = json.optString("token", json.optString("purchaseToken"));

                        if (param == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        ConsumeParams params = new ConsumeParams(0);
                        params.purchaseToken = param;
                        PurchaseResultCallback listener = new PurchaseResultCallback(this, purchase, id);

                        // Checks run in order: disconnected client, then empty token, then
                        // unsupported feature; each failure reports its result straight to the
                        // callback instead of calling the service.
                        BillingClientImpl clientService = (BillingClientImpl) client;
                        if (!clientService.isReady()) {
                            listener.onAcknowledged(BillingResults.SERVICE_DISCONNECTED);
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            p_2.e("BillingClient", "Please provide a valid purchase token.");
                            listener.onAcknowledged(BillingResults.INVALID_PURCHASE_TOKEN);
                        } else if (!clientService.featureSupported) {
                            listener.onAcknowledged(BillingResults.FEATURE_NOT_SUPPORTED);
                        } else {
                            Callable callable = new BillingTask(clientService, params, listener, 3);
                            Handler handler = clientService.getHandler();
                            // The task runs asynchronously with a 30000 ms timeout; a null return
                            // means it was not scheduled, and the client's connection result goes
                            // to the callback instead.
                            if (clientService.executeAsync(callable, 30000L, new e_2(10, listener), handler) == null) {
                                listener.onAcknowledged(clientService.getConnectionResult());
                            }
                        }
                    }

                    // The purchase is recorded before the asynchronous acknowledgement finishes,
                    // and it is also recorded when it was already acknowledged.
                    acknowledgeList.add(purchase);
                }
            }

            // listener must be a SelvaRixGame even though the constructor types it as
            // BillingUpdateListener.
            SelvaRixGame element = (SelvaRixGame)listener;

            String subtag = element.logTag;

            Log.d(subtag, "onPurchasesUpdated called");

            for (Iterator i = acknowledgeList.iterator(); i.hasNext(); ) {
                Purchase purchase = (Purchase) i.next();
                Log.d(subtag, purchase.toString());

                // Only purchases whose first id equals noad can change the ad state; calling
                // equals on the literal also handles a null id.
                if (!"noad".equals(((List) purchase.a()).get(0))) {
                    continue;
                }

                // A missing purchaseState counts as 1, and only the value 4 yields state 2. For
                // example, purchaseState 0 gives state 1 and disables ads, while 4 gives 2 and
                // leaves adsDisabled unchanged.
                int state = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;

                if(state == 1) {
                    Log.d(subtag, "You are Premium! Congratulations!!!");
                    // adsDisabled is never reset to false here, so it stays set once granted.
                    element.adsDisabled = true;
                }
            }

            // Decided after the loop, so one qualifying purchase in the list is enough; the else
            // branch re-enables ads and asks for an interstitial.
            if(element.adsDisabled) {
                element.messageHandler.sendEmptyMessage(3);
                element.sendAdState(false);
            } else {
                element.sendRefresh();
                element.sendAdState(true);
                element.requestInterstitial();
            }

        } else if (responseCode == 1) {
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + billingResult.responseCode);
        }
    }

    /**
     * Queries in-app purchases asynchronously; the QueryPurchasesCallback receives this manager
     * and the start time, and every early exit reports its result to it with the same fixed list
     * value.
     */
    public final void queryPurchases() {
        long time = System.currentTimeMillis();
        BillingClientImpl clientService = (BillingClientImpl) client;
        QueryPurchasesCallback queryPurchaseListener = new QueryPurchasesCallback(this, time);

        // getClass() makes a null client fail with a NullPointerException before the ready check.
        clientService.getClass();

        if (!clientService.isReady()) {
            BillingResult r = BillingResults.SERVICE_DISCONNECTED;
            k2_2 emptyList = m2_2.i_3;
            queryPurchaseListener.onQueryPurchasesResponse(r, com.google.android.gms.internal.play_billing.b_2.l);
            return;
        }

        if (TextUtils.isEmpty("inapp")) {
            p_2.e("BillingClient", "Please provide a valid product type.");
            BillingResult u = BillingResults.INVALID_PRODUCT_TYPE;
            k2_2 emptyList = m2_2.i_3;
            queryPurchaseListener.onQueryPurchasesResponse(u, com.google.android.gms.internal.play_billing.b_2.l);
            return;
        }

        Callable arg = new BillingTask(clientService, "inapp", queryPurchaseListener, 1);
        Handler handler = clientService.getHandler();
        // Uses the same scheduling pattern as acknowledgement: a 30000 ms timeout, and a null
        // return sends the connection result to the callback.
        if (clientService.executeAsync(arg, 30000L, new e_2(11, queryPurchaseListener), handler) == null) {
            BillingResult u = clientService.getConnectionResult();
            k2_2 emptyList = m2_2.i_3;
            queryPurchaseListener.onQueryPurchasesResponse(u, com.google.android.gms.internal.play_billing.b_2.l);
        }
    }

    // Starts a connection to Play billing.
    public final void startConnection(final Runnable executeOnSuccess) {

        BillingClientImpl clientService = (BillingClientImpl) client;
        // Every outcome below is reported through this wrapper around the runnable, either
        // immediately or, after a bind, through the BillingServiceConnection built with it.
        CustomTabsSession listener = new CustomTabsSession(this, executeOnSuccess, 12);

        // There are three early exits by connection state: ready gives CONNECTION_VALID, state 1
        // gives CONNECTING, and state 3 gives SERVICE_DISCONNECTED because a closed client is not
        // reused.
        if (clientService.isReady()) {
            p_2
                    .d("BillingClient", "Service connection is valid. No need to re-initialize.");

            BillingResult billingResult = BillingResults.CONNECTION_VALID;
            listener.onSetupFinished(billingResult);
            return;
        }

        if (clientService.connectionState == 1) {
            p_2
                    .e("BillingClient", "Client is already in the process of connecting to billing service.");

            BillingResult billingResult = BillingResults.CONNECTING;
            listener.onSetupFinished(billingResult);
            return;
        }

        if (clientService.connectionState == 3) {
            p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");

            BillingResult billingResult = BillingResults.SERVICE_DISCONNECTED;
            listener.onSetupFinished(billingResult);
            return;
        }

        // Set to 1 before registering and binding, so a second call made meanwhile takes the
        // CONNECTING exit instead of binding again.
        clientService.connectionState = 1;
        CustomTabsSession customTabsSession = clientService.broadcastManager;
        customTabsSession.getClass();

        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        PurchasesUpdatedReceiver purchasesUpdatedReceiver = (PurchasesUpdatedReceiver) customTabsSession.receiver;
        Context context = (Context) customTabsSession.context;
        // The registered flag keeps the receiver from being registered twice; it is not reset on
        // the failure path below, so a retry skips registration.
        if (!purchasesUpdatedReceiver.registered) {
            context.registerReceiver((PurchasesUpdatedReceiver)purchasesUpdatedReceiver.owner.receiver, intentFilter);
            purchasesUpdatedReceiver.registered = true;
        }

        p_2.d("BillingClient", "Starting in-app billing setup.");
        clientService.serviceConnection = new BillingServiceConnection(clientService, listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        PackageManager localPackageManager = clientService.context.getPackageManager();
        // Only the first resolved service is used, and it must belong to com.android.vending and
        // have a non-null class name.
        List services = localPackageManager.queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty()) {
            ServiceInfo serviceInfo = ((ResolveInfo)services.get(0)).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                if ("com.android.vending".equals(packageName) && className != null) {
                    ComponentName component = new ComponentName(packageName, className);
                    Intent bindIntent = new Intent(intent);
                    bindIntent.setComponent(component);
                    // The bind intent is a copy of the query intent, with an explicit component
                    // and the client's libraryVersion added.
                    bindIntent.putExtra("playBillingLibraryVersion", clientService.libraryVersion);
                    // Flag 1 is Context.BIND_AUTO_CREATE; on success the method returns without
                    // calling the listener, leaving setup to the service connection that holds it.
                    if (clientService.context.bindService(bindIntent, clientService.serviceConnection, 1)) {
                        p_2.d("BillingClient", "Service was bonded successfully.");
                        return;
                    }

                    p_2.e("BillingClient", "Connection to Billing service is blocked.");
                } else {
                    p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                }
            }
        }

        // Every failed path ends here: the state goes back to 0 so a later call can try again, and
        // BILLING_UNAVAILABLE is reported.
        clientService.connectionState = 0;
        p_2.d("BillingClient", "Billing service unavailable on device.");
        BillingResult unavailableResult = BillingResults.BILLING_UNAVAILABLE;
        listener.onSetupFinished(unavailableResult);
    }

    /**
     * Intent-mode constructor that sets the fields buildCustomTabsIntent reads, with shareState 0
     * replacing the field default of -1 and instant apps enabled.
     */
    public BillingManager() {
        this.client = new Intent("android.intent.action.VIEW");
        this.listener = new CustomTabsExtras();
        this.shareState = 0;
        enableInstantApps = true;
    }

    /**
     * Starts like the no-argument constructor; for a non-null request it then targets the intent
     * at the component's package and attaches a SESSION bundle carrying the binder from scope, and
     * a null request gives the same result as the no-argument constructor.
     */
    public BillingManager(ServiceRequest serviceConnection) {
        this.client = new Intent("android.intent.action.VIEW");
        this.listener = new CustomTabsExtras();
        this.shareState = 0;
        this.enableInstantApps = true;
        if (serviceConnection != null) {
            ((Intent)this.client).setPackage(((ComponentName)serviceConnection.component).getPackageName());
            IBinder callback = ((CallbackBinder)serviceConnection.scope).asBinder();
            PendingIntent pendingSession = (PendingIntent)serviceConnection.options;
            Bundle extras = new Bundle();
            BundleUtils.putBinder(extras, "android.support.customtabs.extra.SESSION", callback);
            // SESSION_ID is added only when options is non-null; the three-argument ServiceRequest
            // constructor sets options to null.
            if (pendingSession != null) {
                extras.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingSession);
            }

            ((Intent)this.client).putExtras(extras);
        }

    }

}
