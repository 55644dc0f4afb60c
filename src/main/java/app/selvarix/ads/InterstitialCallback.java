/*
 * Full-screen content callback for the game's interstitial: once the ad is shown,
 * game.interstitialAd is set to null, while a failure to show is only logged and leaves the ad in
 * place.
 */
package app.selvarix.ads;

import android.util.Log;

import com.pelrano.games.selvarix.SelvaRixGame;

public final class InterstitialCallback extends callbacks.ContentCallback
{
	
	public final SelvaRixGame game;
	
	public InterstitialCallback(final SelvaRixGame game)
	{
		super(10);
		this.game=game;
	}
	
	@Override
    public final void onAdDismissed()
	{
		
	}
	
	@Override
    public final void onAdFailedToShow(final adsdk.AdError adError)
	{
		Log.e(game.logTag, "The intAd failed to show: " + adError.toString());
	}
	
	@Override
    public final void onAdShowed()
	{
		game.interstitialAd=null;
	}
}
