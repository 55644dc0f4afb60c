package com.pelrano.games.selvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import adsdk.AdLoadError;
import billingclient.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import host.Host;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Billing from the game's start: setup, the purchases query, verification and the no-ads purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** The stand-ins' static state (owned purchases, the flow's purchase, queued ad failures). */
    @Before
    @After
    public void resetStandIns() {
        BillingClientImpl.ownedPurchases.clear();
        BillingClientImpl.flowPurchase = null;
        while (AdLoadError.takeNextFailure() != null) {
        }
    }

    /** Starts the game on a device with the Play Store and lets billing's first answers come in. */
    static Host startSettled() throws Exception {
        Host host = Host.start();
        settle(host);
        return host;
    }

    /** Lets the billing client's background calls answer and the main looper run their answers. */
    static void settle(Host host) throws Exception {
        for (int i = 0; i < 2; i++) {
            ((BillingClientImpl) host.game.billingManager.client).executor.submit(() -> null).get();
            host.frames(1);
        }
    }

    static Purchase purchase(String productId, String token, String signature) throws Exception {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token
                + "\",\"acknowledged\":false,\"purchaseState\":0}", signature);
    }

    private static void assertAdsShown(SelvaRixGame game) {
        assertFalse(game.adsDisabled);
        assertEquals(View.VISIBLE, game.bannerView.getVisibility());
        assertEquals(1, game.bannerView.getChildCount());
        assertNotNull(game.interstitialAd);
    }

    // The no-ads purchase and the cancelled response: with billing ready the no-ads button
    // starts the "noad" purchase, which the stand-in answers unpaid.
    @Test
    public void noAdsButtonStartsTheNoadPurchaseWhichAnswersUnpaid() throws Exception {
        Host host = startSettled();
        assertTrue(host.game.premiumFlag);
        host.events();
        host.tap(212, 435);
        List<String> events = host.events();
        assertTrue(events.toString(), events.contains("log BillingClient: Purchase flow for noad"));
        assertTrue(events.toString(), events.contains(
                "log BillingManager: onPurchasesUpdated() - user cancelled the purchase flow - skipping"));
        assertTrue(host.game.billingManager.toolbarItems.isEmpty());
        assertAdsShown(host.game);
    }

    // Billing and the test-purchase response: connect, query, a test purchase skips the check, is
    // acknowledged and recorded, yet grants no premium; a resume queries again.
    @Test
    public void testPurchaseIsAcknowledgedAndRecordedButGrantsNoPremium() throws Exception {
        BillingClientImpl.ownedPurchases.add(purchase("android.test.purchased", "tok-test", ""));
        Host host = startSettled();
        List<String> events = host.events();
        assertTrue(events.toString(), events.contains("log BillingManager: Setup finished. Response code: 0"));
        assertTrue(events.toString(), events.contains(
                "log BillingManager: Acknowledged android.test.purchased, response code: 0"));
        assertTrue(BillingClientImpl.ownedPurchases.get(0).c.getBoolean("acknowledged"));
        assertEquals(1, host.game.billingManager.toolbarItems.size());
        assertAdsShown(host.game);

        host.pause();
        host.resume();
        settle(host);
        events = host.events();
        assertTrue(events.toString(), events.contains("log SelvaRixGame: onPurchasesUpdated called"));
        assertFalse(events.toString(), events.toString().contains("Acknowledged"));
        assertFalse(host.game.adsDisabled);
    }

    // Billing responses: unavailable (a device without the Play Store) and a "noad" purchase whose
    // signature fails with the game's key.
    @Test
    public void unavailableBillingAndBadSignatureGrantNothing() throws Exception {
        Host host = Host.startWithoutPlayStore();
        host.frames(2);
        assertEquals(3, host.game.billingManager.shareState);
        assertFalse(host.game.premiumFlag);
        host.pause();
        host.resume();
        assertFalse(host.events().toString().contains("Querying purchases"));
        assertEquals(0, host.game.bannerView.getChildCount());
        assertNull(host.game.interstitialAd);

        BillingClientImpl.ownedPurchases.add(purchase("noad", "tok-noad", "c2lnbmF0dXJl"));
        host = startSettled();
        assertTrue(host.events().toString().contains("but signature is bad. Skipping..."));
        assertTrue(host.game.billingManager.toolbarItems.isEmpty());
        assertFalse(BillingClientImpl.ownedPurchases.get(0).c.getBoolean("acknowledged"));
        assertAdsShown(host.game);
    }
}
