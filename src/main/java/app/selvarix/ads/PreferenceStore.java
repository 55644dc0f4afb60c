/*
 * Keeps game settings as text pairs in one SQLite table, opening and closing a database for every
 * read or write. getSetting returns null both for a missing name and after any error, and the
 * write methods swallow every exception, so callers cannot tell failure from success. onCreate
 * seeds five defaults, and onUpgrade drops and recreates the table, resetting every stored value
 * to those defaults.
 */
package app.selvarix.ads;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelrano.games.selvarix.SelvaRixGame;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SQLite store of game settings as name/value text pairs in GAME_SETTINGS, database "SelvaRixDB",
 * version 1.
 */
public final class PreferenceStore extends SQLiteOpenHelper
{
	
	private static final SimpleDateFormat DATE_TIME_FORMATTER=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	
	public PreferenceStore(final SelvaRixGame game)
	{
		super(game, "SelvaRixDB", null, 1);
	}
	
	public final void insertSetting(final String setting)
	{
		SQLiteDatabase database=null;
		try
		{
			database=getWritableDatabase();
			final ContentValues initVals=new ContentValues();
			initVals.put("SETTING_NAME", setting);
			initVals.put("SETTING_VALUE", "ON");
			// The value is always "ON"; because SETTING_NAME is the primary key, inserting a name
			// that already exists makes insert return -1 and leaves the row as it was.
			database.insert("GAME_SETTINGS", "SETTING_NAME", initVals);
		}
		catch(final Exception ignore)
		{
		}
		finally
		{
			if(database!=null)
			{
				database.close();
			}
		}
	}
	
	public final String getSetting(final String setting)
	{
		String result=null;
		try
		{
			final SQLiteDatabase db=getReadableDatabase();
			final Cursor cursor=db.rawQuery("SELECT SETTING_VALUE FROM GAME_SETTINGS WHERE SETTING_NAME=?", new String[] { setting });
			if(cursor.getCount()==0)
			{
				Log.w("SelvaRixDB", setting+" setting not found!!!");
			}
			else
			{
				final int colIndex=cursor.getColumnIndexOrThrow("SETTING_VALUE");
				// SETTING_NAME is the primary key, so at most one row matches, and moveToFirst
				// selects it.
				cursor.moveToFirst();
				result=cursor.getString(colIndex);
			}
			cursor.close();
			db.close();
		}
		catch(final Exception ignore)
		{
		}
		return result;
	}
	
	public final void updateSetting(final String setting, final String value)
	{
		SQLiteDatabase database=null;
		try
		{
			database=getWritableDatabase();
			final ContentValues editedRow=new ContentValues();
			editedRow.put("SETTING_VALUE", value);
			// update changes nothing when the name has no row and does not add one, so a setting
			// must exist, seeded or added by insertSetting, before it can be updated.
			database.update("GAME_SETTINGS", editedRow, "SETTING_NAME=?",new String[] { setting });
		}
		catch(final Exception ignore)
		{
		}
		finally
		{
			if(database!=null)
			{
				database.close();
			}
		}
	}
	
	@Override
	public final void onCreate(final SQLiteDatabase database)
	{
		final String tableConfig="CREATE TABLE GAME_SETTINGS (SETTING_NAME TEXT PRIMARY KEY, SETTING_VALUE TEXT)";
		database.execSQL(tableConfig);
		// One ContentValues is reused; each put overwrites both keys before the next insert, so
		// every row gets its own name and value pair.
		final ContentValues cv=new ContentValues();
		cv.put("SETTING_NAME", "SOUND");
		cv.put("SETTING_VALUE", "ON");
		database.insert("GAME_SETTINGS", "SETTING_NAME", cv);
		cv.put("SETTING_NAME", "MUSIC");
		cv.put("SETTING_VALUE", "ON");
		database.insert("GAME_SETTINGS", "SETTING_NAME", cv);
		cv.put("SETTING_NAME", "DIAMONDS");
		cv.put("SETTING_VALUE", "2000");
		database.insert("GAME_SETTINGS", "SETTING_NAME", cv);
		cv.put("SETTING_NAME", "OPENED_LEVEL");
		cv.put("SETTING_VALUE", "-1");
		database.insert("GAME_SETTINGS", "SETTING_NAME", cv);
		cv.put("SETTING_NAME", "LEVEL_POWERUP");
		cv.put("SETTING_VALUE", "");
		database.insert("GAME_SETTINGS", "SETTING_NAME", cv);
	}
	
	@Override
	public final void onUpgrade(final SQLiteDatabase database,
	final int oldVers,final int newVers)
	{
		database.execSQL("DROP TABLE IF EXISTS GAME_SETTINGS");
		onCreate(database);
	}
}
