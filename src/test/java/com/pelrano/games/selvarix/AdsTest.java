package com.pelrano.games.selvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import adsdk.AdLoadError;
import adview.BannerView;
import host.Host;
import interstitial.FullScreenAd;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The banner, the interstitial and the rate dialog, from the game's start. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    @After
    public void resetStandIns() {
        new BillingTest().resetStandIns();
    }

    private static int count(List<String> events, String text) {
        return Collections.frequency(events, text);
    }

    // Banner: no ad while billing is unavailable; after the purchases query the banner loads and
    // shows, hides and shows again on request and reloads on a refresh.
    @Test
    public void bannerShownHiddenAndRefreshed() throws Exception {
        Host host = Host.startWithoutPlayStore();
        host.frames(2);
        assertEquals(0, host.game.bannerView.getChildCount());
        host = BillingTest.startSettled();
        SelvaRixGame game = host.game;
        String loaded = "log Ads: Banner loaded (320x50, unit \"\")";
        assertEquals(1, count(host.events(), loaded));
        assertSame(game.adContainer, game.bannerView.getParent());
        assertEquals(1, game.bannerView.getChildCount());
        assertEquals(View.VISIBLE, game.bannerView.getVisibility());
        game.sendAdState(false);
        host.frames(1);
        assertEquals(View.GONE, game.bannerView.getVisibility());
        game.sendAdState(true);
        game.sendRefresh();
        host.frames(1);
        assertEquals(View.VISIBLE, game.bannerView.getVisibility());
        assertEquals(1, count(host.events(), loaded));
    }

    // BannerListener's failure count: failures 1 and 2 refresh, a third stops unless its code is 3
    // (no fill), which rebuilds the banner; a load resets the count.
    @Test
    public void bannerFailuresRefreshThenRebuild() throws Exception {
        Host host = BillingTest.startSettled();
        SelvaRixGame game = host.game;
        BannerView first = game.bannerView;
        host.events();
        for (int i = 0; i < 3; i++) {
            AdLoadError.failNextLoad(2);
        }
        game.sendRefresh();
        host.frames(2);
        List<String> events = host.events();
        assertEquals(3, count(events, "log SelvaRixGame: Ad failed to load with error code 2 - "
                + "{ code: 2, message: Load failed as a test asked (code 2) }"));
        assertFalse(events.toString(), events.toString().contains("Banner loaded"));
        assertSame(first, game.bannerView);

        game.sendRefresh();
        host.frames(1);
        assertEquals(1, host.events().stream().filter(e -> e.startsWith("log Ads: Banner loaded")).count());
        for (int i = 0; i < 3; i++) {
            AdLoadError.failNextLoad(3);
        }
        game.sendRefresh();
        host.frames(2);
        events = host.events();
        assertEquals(1, count(events, "log SelvaRixGame: Switching to AdSize.BANNER"));
        assertEquals(1, events.stream().filter(e -> e.startsWith("log Ads: Banner loaded")).count());
        assertNotSame(first, game.bannerView);
        assertNull(first.getParent());
        assertSame(game.adContainer, game.bannerView.getParent());
        assertEquals(1, game.bannerView.getChildCount());
    }

    // Interstitials: start-up latencies logged; an interstitial is loaded and kept, shown from
    // maybeShowAd (what a race exit calls) only 30 s after the last one, as an activity over the
    // paused game; closing it resumes the game, which asks for the next; a failed load asks again.
    @Test
    public void interstitialLoadedKeptShownEvery30s() throws Exception {
        Host host = BillingTest.startSettled();
        SelvaRixGame game = host.game;
        List<String> events = host.events();
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.matches(
                "log SelvaRixGame: com\\.google\\.android\\.gms\\.internal\\.ads\\.xk: Latency=\\d+ - State=READY")));
        FullScreenAd ad = game.interstitialAd;
        assertNotNull(ad);
        game.maybeShowAd();
        host.frames(1);
        assertSame(ad, game.interstitialAd);

        host.frames(1800);                            // 30 s later
        game.maybeShowAd();
        host.frames(1);
        assertEquals(1, count(host.events(), "log Ads: Interstitial shown"));
        assertNotNull(host.overlay);
        assertEquals(5, game.state);                  // the game paused under it
        assertNull(game.interstitialAd);

        AdLoadError.failNextLoad(0);                  // the resumed game's banner refresh fails,
        AdLoadError.failNextLoad(0);                  // and so does its interstitial request
        host.key(KeyEvent.KEYCODE_BACK);              // the user closes the ad
        BillingTest.settle(host);
        events = host.events();
        assertTrue(events.toString(), events.contains("log Ads: Interstitial dismissed"));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("log Ads: Interstitial failed to load")));
        assertTrue(events.toString(), events.contains("log Ads: Interstitial loaded"));
        assertNotNull(game.interstitialAd);
        game.maybeShowAd();                           // within 30 s of the last one
        host.frames(1);
        assertNull(host.overlay);
    }

    // The rate dialog shows at start; "rate" opens the store page; either button stops it
    // from showing again.
    @Test
    public void rateDialogOpensStoreAndStopsAsking() {
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            Host host = Host.start();
            AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            assertEquals(host.game.getText(R.string.rate_message), shadowOf(rate).getMessage());
            rate.getButton(button).performClick();
            host.frames(1);
            assertFalse(rate.isShowing());
            List<String> events = host.events();
            assertEquals(events.toString(), button == DialogInterface.BUTTON_POSITIVE,
                    events.contains("intent android.intent.action.VIEW market://details?id=com.pelrano.games.selvarix"));
            int shown = ShadowDialog.getShownDialogs().size();
            Host.start();
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
            host.game.getSharedPreferences("rate", 0).edit().clear().commit();
        }
    }
}
