/*
 * Dialog click handler that saves the "dontshowagain" flag as true through the given
 * SharedPreferences editor with a synchronous commit; a null editor makes the click do nothing.
 */
package app.selvarix.ads;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DontShowAgainListener implements DialogInterface.OnClickListener
{
	
	public final SharedPreferences.Editor editor;
	
	public DontShowAgainListener(final SharedPreferences.Editor editor)
	{
		this.editor=editor;
	}
	
	@Override
    public final void onClick(final DialogInterface dialog,final int view)
	{
		if(editor!=null)
		{
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
	}
}
