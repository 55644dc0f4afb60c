/*
 * Handles interstitial load results: a failure clears game.interstitialAd and at once asks the
 * game to request another, while a success stores the ad and attaches the game's shared
 * InterstitialCallback to it.
 */
package app.selvarix.ads;

import android.os.RemoteException;
import android.util.Log;

import remote.FullScreenCallbackAdapter;
import remote.RemoteAdManager;

import com.pelrano.games.selvarix.SelvaRixGame;
import com.google.android.gms.internal.ads.pj;

import adslog.AdLogger;

public final class InterstitialLoadCallback extends interstitial.AdLoadCallback
{
	
	public final SelvaRixGame game;
	
	public InterstitialLoadCallback(final SelvaRixGame game)
	{
		this.game=game;
	}
	
	@Override
    public final void onAdFailedToLoad(final adsdk.AdLoadError error)
	{
		Log.e(game.logTag, (String)error.message);
		game.interstitialAd=null;
		// The new request is made from inside this failure callback.
		game.requestInterstitial();
    }
	
	@Override
    public final void onAdLoaded(final Object ad)
	{
		final interstitial.FullScreenAd loadedAd=(interstitial.FullScreenAd)ad;
		game.interstitialAd=loadedAd;
		final InterstitialCallback callback=game.interstitialCallback;
		// The callback is attached through the ad's remote manager field c; when that field is
		// null no callback is set, and a RemoteException is logged rather than thrown.
		final pj remoteAd=(pj)loadedAd;
		try
		{
			final RemoteAdManager manager=remoteAd.c;
			if(manager!=null)
			{
				manager.setFullScreenCallback(new FullScreenCallbackAdapter(callback));
			}
		}
		catch(final RemoteException e)
		{
			AdLogger.error("#007 Could not call remote method.", e);
		}
    }
}
