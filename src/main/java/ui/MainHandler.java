package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.android.gms.internal.ads.vl0;
import com.pelrano.games.selvarix.R;
import com.pelrano.games.selvarix.SelvaRixGame;

import app.selvarix.ads.DontShowAgainListener;
import app.selvarix.ads.RateClickListener;

import billingclient.BillingClientImpl;

import interstitial.FullScreenAd;

import java.util.List;

/**
 * The game's handler on the main looper: the ads, the purchase and the message dialog, which must
 * be touched from the main thread. Messages: 0 hide the banner, 1 show it, 2 load (refresh) it,
 * 3 premium bought (the ads go), 4 show the interstitial, 5 load an interstitial, 6 start the
 * "noad" purchase, 10 show alertDialog with the message's text. The int is the kind of the class
 * R8 merged it with; nothing reads it.
 */
public final class MainHandler extends Handler {

    public final SelvaRixGame game;

    public MainHandler(SelvaRixGame game, Looper looper, int kind) {
        super(looper);
        this.game = game;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                game.bannerView.setVisibility(View.GONE);
                break;
            case 1:
                game.bannerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                game.bannerView.loadAd();
                break;
            case 3:
                game.bannerView.setVisibility(View.GONE);
                game.interstitialAd = null;
                break;
            case 4:
                game.interstitialAd.show(game);
                break;
            case 5:
                FullScreenAd.load(game.interstitialLoadCallback);
                break;
            case 6:
                ((BillingClientImpl) game.billingManager.client).launchBillingFlow(game, (List) game.billingManager.extras);
                break;
            case 10:
                game.alertDialog.setMessage((CharSequence) msg.obj);
                game.alertDialog.show();
                break;
        }
    }

    /** The rate prompt at start, until one of its buttons saves "dontshowagain". */
    public void showRateDialog() {
        SharedPreferences prefs = game.getSharedPreferences("rate", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        vl0 builder = new vl0(game);
        DialogParams params = (DialogParams) builder.j;
        params.message = game.getText(R.string.rate_message);
        params.positiveButtonText = game.getText(R.string.rate_yes);
        params.positiveButtonListener = new RateClickListener(game, prefs.edit());
        params.negativeButtonText = game.getText(R.string.rate_no);
        params.negativeButtonListener = new DontShowAgainListener(prefs.edit());
        builder.a().show();
    }
}
