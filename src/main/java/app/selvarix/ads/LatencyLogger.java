package app.selvarix.ads;

import android.util.Log;

import androidx.fragment.app.AdapterStates;

import com.pelrano.games.selvarix.SelvaRixGame;

import java.util.Map;

import adstate.AdStateNames;
import adstatus.LatencyEntry;
import adstatus.LatencyReport;

public final class LatencyLogger
{
	
	public final SelvaRixGame game;
	
	public LatencyLogger(final SelvaRixGame game)
	{
		this.game=game;
	}
	
	/**
	 * Logs each entry's latency and state name. Entries where AdapterStates.matches(state, 2) is
	 * false go to error level, the rest to debug. Any exception, including from a null report, is
	 * swallowed.
	 */
	public final void logLatencies(final LatencyReport latencyReport)
	{
		try
		{
			for(final Map.Entry<String, LatencyEntry> entry:latencyReport.getStatusMap().entrySet())
			{
				if(!AdapterStates.matches(entry.getValue().getState(), 2))
				{
					Log.e(game.logTag, entry.getKey()+": Latency="+entry.getValue().getLatency()+
							" - State="+AdStateNames.nameOf(entry.getValue().getState()));
				}
				else
				{
					Log.d(game.logTag, entry.getKey()+": Latency="+entry.getValue().getLatency()+
							" - State="+AdStateNames.nameOf(entry.getValue().getState()));
				}
			}
		}
		catch(final Exception e)
		{
			
		}
	}
}
