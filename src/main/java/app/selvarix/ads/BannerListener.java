/*
 * Handles banner ad events for the game: each failure bumps failCount and asks game.sendRefresh()
 * to retry, error code 3 after repeated failures replaces the banner with a new STANDARD-sized
 * view, and a successful load resets the count.
 */
package app.selvarix.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pelrano.games.selvarix.SelvaRixGame;

import widget.ContainerLayoutParams;

public final class BannerListener extends adsdk.AdListener
{
	
	public final SelvaRixGame game;
	public int failCount=0;
	
	public BannerListener(final SelvaRixGame game)
	{
		this.game=game;
	}
	
	@Override
	public final void onAdFailedToLoad(final adsdk.AdLoadError error)
	{
		Log.e(game.logTag,
				"Ad failed to load with error code "+error.code+" - "+error);
		failCount++;
		// The count is incremented first, so failures 1 and 2 always retry; failures 3 to 5
		// rebuild the banner only on code 3 (this listener is reattached, so the count carries
		// over), and any other case stops retrying.
		if(failCount<3)
		{
			game.sendRefresh();
		}
		else if(error.code==3&&failCount<6)
		{
			Log.e(game.logTag, "Switching to AdSize.BANNER");
			/**
			 * Destroy the banner ad if it isn't already destroyed <br/>
			 * And then assign a new banner ad with AdSize.BANNER
			 */
			if(game.bannerView!=null)
			{
				final ViewGroup parentView=game.adContainer;
				if(parentView!=null)
				{
					parentView.removeView(game.bannerView);
				}
				game.bannerView.removeAllViews();
				game.bannerView.destroyAd();
			}
			game.bannerView=new adview.BannerView(game);
			game.bannerView.setAdSize(adview.BannerSize.STANDARD);
			game.bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			game.bannerView.setAdListener(this);
			game.adContainer.addView(game.bannerView, new ContainerLayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT));
			game.sendRefresh();
		}
	}
	
	@Override
    public final void onAdLoaded()
	{
		// A hidden banner stays hidden; a visible one is toggled GONE and then VISIBLE after each
		// load.
		if(game.bannerView.getVisibility()==View.VISIBLE)
		{
			game.bannerView.setVisibility(View.GONE);
			game.bannerView.setVisibility(View.VISIBLE);
		}
		failCount=0;
	}

    @Override
    public final void onAdClosed()
    {
    	game.glView.requestFocus();
    }
	
	@Override
    public final void onAdOpened()
	{
		
	}
}
