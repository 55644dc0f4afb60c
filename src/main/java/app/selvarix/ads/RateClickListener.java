/*
 * Dialog click handler for rating the game: it first saves "dontshowagain" as true, then opens a
 * store page chosen by SelvaRixGame.storeCode for SelvaRixGame.packageName.
 */
package app.selvarix.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.pelrano.games.selvarix.SelvaRixGame;

public final class RateClickListener implements DialogInterface.OnClickListener
{
	
	public final SharedPreferences.Editor editor;
	public final Context context;
	
	public RateClickListener(final SelvaRixGame game, final SharedPreferences.Editor editor)
	{
		this.editor=editor;
		this.context=game;
	}
	
	@Override
    public final void onClick(final DialogInterface dialog,final int view)
	{
		
		if(editor!=null)
		{
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		
    	try
    	{
    		if(SelvaRixGame.storeCode==2)
    		{
    			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
    					.parse("http://www.amazon.com/gp/mas/dl/android?p="+SelvaRixGame.packageName)));
    		}
    		else if(SelvaRixGame.storeCode==4)
    		{
    			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
    					.parse("samsungapps://ProductDetail/"+SelvaRixGame.packageName)));
    		}
    		else if(SelvaRixGame.storeCode==3)
    		{
    			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
    					.parse("http://apps.opera.com/badge.php?a=c&v=dark_v2&did=00000&pid=000000")));
    		}
    		else
    		{
        		context.startActivity(new Intent(
        				Intent.ACTION_VIEW, 
        				Uri.parse("market://details?id="+SelvaRixGame.packageName)));
    		}
    	}
    	catch(Exception es)
    	{
    		// Reached when startActivity throws, for example when no app handles the address; a
    		// second attempt opens a fixed https page, and a failure there is ignored.
    		try
    		{
        		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/")));
    		}
    		catch(final Exception e)
    		{
    			
    		}
    	}
	}
}
