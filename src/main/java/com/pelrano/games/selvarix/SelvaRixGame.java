/*
 * Runs the game's activity and ties its screens, GL surface, banner and interstitial ads, and
 * in-app billing for a "noad" product together. onCreate reads the store code and builds an
 * OK-only dialog. It then starts ads SDK setup through the shared AdsSettings flags, attaches a
 * banner, creates the screens, and creates a BillingManager only when the store code is 1. Pause
 * and resume drive the banner, save the sound and music toggles, and drop audio; destroy tears
 * down the banner, dialog and billing connection. Game code asks for ad actions by posting integer
 * codes to messageHandler, which runs on the main looper.
 */
package com.pelrano.games.selvarix;

import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.PackageFlags;

import adsclient.AdsSettings;
import adsclient.ClientRegistry;
import adsclient.InitTask;
import adsclient.InitializationListener;
import adsclient.RequestConfigParcel;

import com.google.android.gms.internal.ads.df;
import com.google.android.gms.internal.ads.ee;
import com.google.android.gms.internal.ads.or;
import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.ads.Assets;
import com.google.android.gms.internal.ads.vl0;
import com.google.android.gms.internal.ads.xk;

import adslog.AdLogger;

import ui.AppDialog;
import ui.DialogParams;
import ui.MainHandler;

import interstitial.FullScreenAd;

import timing.FrameTimer;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import billingclient.BillingClientImpl;
import billingclient.BillingServiceConnection;
import billingclient.ProductEntry;

import callbacks.BillingUpdateListener;

import app.billing.BillingManager;

import app.selvarix.ads.BannerListener;
import app.selvarix.ads.InterstitialCallback;
import app.selvarix.ads.InterstitialLoadCallback;
import app.selvarix.ads.LatencyLogger;
import app.selvarix.ads.LoadingScreen;
import app.selvarix.ads.MenuScreen;
import app.selvarix.ads.RaceScreen;

import graphics.Canvas;

import app.engine.GameActivity;

import adview.BannerSize;
import adview.BannerView;
import adview.RequestConfig;

import params.ProductSpec;

public class SelvaRixGame extends GameActivity implements BillingUpdateListener {
    public static String appName;
    public static String packageName;
    /**
     * Parsed from the R.string.store resource in onCreate; a value of 1 turns on the ads flag and
     * the billing setup.
     */
    public static int storeCode;

    public LoadingScreen loadingScreen;
    public Canvas canvas;

    public AppDialog alertDialog;
    public FrameTimer frameTimer;
    public RelativeLayout adContainer;
    public BannerView bannerView;
    public final String logTag = "SelvaRixGame";
    /**
     * While true, onSurfaceCreated leaves the current screen as it is instead of routing it
     * through the loading screen.
     */
    public boolean pendingSurface = true;
    public MenuScreen menuScreen;
    public RaceScreen raceScreen;
    /**
     * Time in milliseconds of the last interstitial show request; maybeShowAd needs more than
     * 30000 ms to have passed since it.
     */
    public long lastAdTime;
    public FullScreenAd interstitialAd;
    public boolean adsEnabled = false;
    public BillingManager billingManager;
    public boolean premiumFlag = false;
    /**
     * When true, sendAdState reports 0 whatever it is given and maybeShowAd returns at once.
     */
    public boolean adsDisabled = false;
    public final InterstitialLoadCallback interstitialLoadCallback;
    public final InterstitialCallback interstitialCallback;

    public final MainHandler messageHandler;

    /**
     * Both ad callbacks keep this activity, and the handler is bound to the main looper, so posted
     * codes are handled on the UI thread.
     */
    public SelvaRixGame() {
        this.interstitialLoadCallback = new InterstitialLoadCallback(this);
        this.interstitialCallback = new InterstitialCallback(this);
        this.messageHandler = new MainHandler(this, Looper.getMainLooper(), 1);
    }

    /**
     * Decodes Base64 text and XORs it with a fixed key
     *
     * @param plainTextBase64 Base64 encoded text
     * @return Decoded text, or null on failure
     */
    public static String decodeXor(String plainTextBase64) {
        char[] key;
        char[] cipherText;
        try {
            key = "".toCharArray();
            // Flag 0 is Base64.DEFAULT, and the decoded bytes become chars through the platform
            // default charset.
            cipherText = new String(Base64.decode(plainTextBase64, 0))
                    .toCharArray();
            int ctLength = cipherText.length;
            int keyLength = key.length;
            char[] plainText = new char[ctLength];
            // The key repeats across the text: with a 3-char key, position 4 is XORed with key[1].
            for (int i = 0; i < ctLength; i++) {
                plainText[i] = (char) (cipherText[i] ^ key[i % keyLength]);
            }
            return new String(plainText);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeCode = androidx.activity.result.StoreCodes.parse(getResources().getString(R.string.store));
        canvas = new Canvas(graphics, 880);
        {
            // Builds the reusable alert dialog with an OK positive button and no click listener.
            vl0 dialogBuilder = new vl0(this);
            DialogParams dialogParams = (DialogParams) dialogBuilder.j;
            dialogParams.positiveButtonText = dialogParams.context.getText(android.R.string.ok);
            ((DialogParams) dialogBuilder.j).positiveButtonListener = null;
            alertDialog = dialogBuilder.a();
        }
        messageHandler.showRateDialog();

        appName = getResources().getString(R.string.app_name);
        getResources().getString(R.string.desc);
        try {
            // From API 33 getPackageInfo is called with the flags-object overload; older levels
            // use the int overload with 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                String versionName = getPackageManager().getPackageInfo(getPackageName(),
                        PackageFlags.none()).versionName;
                packageName = getPackageManager().getPackageInfo(getPackageName(),
                        PackageFlags.none()).packageName;
            } else {
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            }
        } catch (Exception e) {
        }

        //Ads
        lastAdTime = System.currentTimeMillis();
        LatencyLogger initListener = new LatencyLogger(this);
        AdsSettings settings = AdsSettings.getInstance();
        // set when initialization is already running or finished
        boolean alreadyStarted = false;
        // Under settings.lock there are three paths. A setup already in progress gets this
        // listener queued. A finished setup gets latencies reported at once. Otherwise this caller
        // claims setup by setting initializing and queueing the listener.
        synchronized (settings.lock) {
            if (settings.initializing) {
                settings.pendingListeners.add(initListener);
                alreadyStarted = true;
            } else if (settings.initialized) {
                initListener.logLatencies(settings.getStatus());
                alreadyStarted = true;
            } else {
                settings.initializing = true;
                settings.pendingListeners.add(initListener);
            }
        }
        // Only the caller that claimed setup runs the block below, so no second setup starts while
        // initializing or initialized is set.
        if (!alreadyStarted) {
            synchronized (settings.managerLock) {
                try {
                    // A RemoteException here is only logged as a warning, and execution still goes
                    // on to pick a thread for settings initialization below.
                    settings.ensureManager(this);
                    settings.manager.addInitializationCallback(new InitializationListener(settings));
                    settings.manager.registerProvider(new xk());
                    RequestConfig requestConfig = settings.requestConfig;
                    // A request configuration is pushed to the manager only when at least one of
                    // its two options is not -1.
                    if (requestConfig.firstOption != -1 || requestConfig.secondOption != -1) {
                        try {
                            settings.manager.setRequestConfiguration(new RequestConfigParcel(requestConfig));
                        } catch (RemoteException e) {
                            AdLogger.error("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    AdLogger.warn("MobileAdsSettingManager initialization failed", e);
                }
                ee.b(this);
                // If df.a.k() and the ee.F8 registry flag are both true, setup runs on or.a with
                // mode 0. Failing that, df.b.k() with ee.F8 uses or.b with mode 1. Otherwise
                // settings.initialize runs on the calling thread.
                if ((Boolean) df.a.k() && (Boolean) ClientRegistry.instance.flags.get(ee.F8)) {
                    AdLogger.debug("Initializing on bg thread");
                    or.a.execute(new InitTask(settings, this, 0));
                } else if ((Boolean) df.b.k() && (Boolean) ClientRegistry.instance.flags.get(ee.F8)) {
                    or.b.execute(new InitTask(settings, this, 1));
                } else {
                    AdLogger.debug("Initializing on calling thread");
                    settings.initialize(this);
                }
            }
        }

        adContainer = findViewById(R.id.intRelLayout);
        bannerView = new BannerView(this);
        bannerView
                .setAdSize(BannerSize.STANDARD);
        bannerView.setAdUnitId("");
        bannerView.setAdListener(new BannerListener(this));

        // The banner spans the container's width and wraps its height.
        adContainer.addView(bannerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        frameTimer = new FrameTimer(13);

        // Every screen is given this activity reference.
        menuScreen = new MenuScreen(this);
        raceScreen = new RaceScreen(this);
        loadingScreen = new LoadingScreen(this);

        premiumFlag = false;
        // Only store code 1 turns on ads and the no-ads purchase; for any other store
        // billingManager stays null, which onResume and onDestroy check for.
        adsEnabled = storeCode == 1;

        if (!adsEnabled) {
            this.adsDisabled = false;
        } else {
            // One in-app product with id noad is offered, and the last constructor argument is
            // seven decodeXor results joined into one string.
            ArrayList<ProductEntry> skuList = new ArrayList<ProductEntry>();
            ProductSpec params =
                    new ProductSpec(9, null);
            (params).productId = "noad";
            (params).productType = "inapp";
            skuList.add(new ProductEntry(params));
            this.billingManager = new BillingManager(this, this, skuList,
                    decodeXor("")
                    + decodeXor("")
                    + decodeXor("")
                    + decodeXor("")
                    + decodeXor("")
                    + decodeXor("")
                    + decodeXor(""));
        }
    }

    @Override
    public final void onDestroy() {

        //Ads
        if (bannerView != null) {

            // The banner is removed from its parent before its children are cleared and its ad
            // destroyed.
            if (adContainer != null) {
                adContainer.removeView(bannerView);
            }
            bannerView.removeAllViews();
            bannerView.destroyAd();
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (alertDialog != null) {
            alertDialog.cleanUp();
        }
        if (this.billingManager != null) {
            Log.d("BillingManager", "Destroying the manager.");
            // The billing client is taken down by hand only if it reports ready. Broadcasts are
            // detached first, then the service connection loses its listener and is marked
            // disconnected under its lock. After that the service is unbound, the service
            // reference is cleared, and the executor is stopped.
            if (this.billingManager.client != null && ((BillingClientImpl) this.billingManager.client).isReady()) {
                BillingClientImpl aux = (BillingClientImpl) this.billingManager.client;
                try {
                    aux.broadcastManager.detach();
                    if (aux.serviceConnection != null) {
                        BillingServiceConnection serviceConnection = aux.serviceConnection;
                        synchronized (serviceConnection.lock) {
                            serviceConnection.listener = null;
                            serviceConnection.disconnected = true;
                        }
                    }
                    if (aux.serviceConnection != null && aux.service != null) {
                        com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Unbinding from service.");
                        aux.context.unbindService(aux.serviceConnection);
                        aux.serviceConnection = null;
                    }
                    aux.service = null;
                    ExecutorService executorService = aux.executor;
                    if (executorService != null) {
                        executorService.shutdownNow();
                        aux.executor = null;
                    }
                } catch (Exception e) {
                    com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "There was an exception while ending connection!", e);
                } finally {
                    // Set in finally, so the connection state changes even when one of the steps
                    // above throws.
                    aux.connectionState = 3;
                }
                // The client reference is cleared only in the ready branch; a client that was not
                // ready stays referenced.
                this.billingManager.client = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerView != null) {
            bannerView.pauseAd();

        }

        // Each toggle is saved as OFF when it is off and as the empty string when it is on.
        if (u01.store != null) {
            if (u01.soundOn) {
                u01.store.updateSetting("SOUND", "");
            } else {
                u01.store.updateSetting("SOUND", "OFF");
            }
            if (u01.musicOn) {
                u01.store.updateSetting("MUSIC", "");
            } else {
                u01.store.updateSetting("MUSIC", "OFF");
            }
        }

        // Sound effect references are only dropped, while the two music tracks are disposed before
        // being nulled; after this every listed asset is null.
        Assets.clickSound = null;
        Assets.markerSound = null;
        Assets.spinnerSound = null;
        Assets.bonusSound = null;
        Assets.hitSound = null;
        Assets.crashSound = null;
        Assets.engineSound = null;
        Assets.refuelSound = null;
        Assets.shiftSound = null;
        Assets.boostSound = null;
        Assets.gateOnSound = null;
        Assets.crowdSound = null;
        Assets.gateOffSound = null;
        Assets.countdownSound = null;
        Assets.winSound = null;
        if (Assets.menuMusic != null) {
            Assets.menuMusic.dispose();
        }
        Assets.menuMusic = null;
        if (Assets.raceMusic != null) {
            Assets.raceMusic.dispose();
        }
        Assets.raceMusic = null;

        // The sound pool is released and nulled only if both it and its owner exist, so a repeated
        // pause does nothing here.
        if (sound != null && sound.soundPool != null) {
            sound.soundPool.release();
            sound.soundPool = null;
        }
        // The parent's pause runs last, after all audio has been let go.
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        //Ads
        if (bannerView != null) {
            bannerView.resumeAd();
        }

        // Purchases are queried again on each resume, but only while the billing manager exists
        // and its shareState is 0.
        if ((this.billingManager != null)
                && (this.billingManager.shareState == 0)) {
            this.billingManager.queryPurchases();
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        // When the GL surface is created again and pendingSurface is false, the screen goes
        // through the loading screen. If the loading screen is already showing, it keeps its
        // existing target rather than pointing at itself.
        if (!pendingSurface) {
            // Screens are compared by simple class name.
            if (screen.getClass().getSimpleName().equals(LoadingScreen.class.getSimpleName())) {
                loadingScreen.setNextScreen(loadingScreen.nextScreen);
                setScreen(loadingScreen);
            } else {
                loadingScreen.setNextScreen(screen);
                setScreen(loadingScreen);
            }
        }
    }

    public final void requestInterstitial() {
        // Code 5 is posted only while no interstitial is held.
        if (null == interstitialAd) {
            messageHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Posts 1 for loaded and 0 otherwise, unless adsDisabled forces 0.
     */
    public final void sendAdState(boolean loaded) {
        if (!adsDisabled) {
            messageHandler.sendEmptyMessage(loaded ? 1 : 0);
        } else {
            messageHandler.sendEmptyMessage(0);
        }
    }

    public final void maybeShowAd() {
        if (adsDisabled) {
            return;
        }
        // For example, with lastAdTime 10000 and now 45000, the gap of 35000 exceeds 30000, so
        // lastAdTime becomes 45000 and code 4 is posted. A call at 50000 then posts nothing.
        if (interstitialAd != null && (System.currentTimeMillis() - lastAdTime) > 30000) {
            lastAdTime = System.currentTimeMillis();
            messageHandler.sendEmptyMessage(4);
        }
    }

    public final void sendRefresh() {
        // Posts handler code 2 with no other check.
        messageHandler.sendEmptyMessage(2);
    }

    @Override
    public final void onBackPressed() {
        // The parent's back handling is not called; back only gives focus to the GL view.
        glView.requestFocus();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


}
