/*
 * Persists one PushState as Base64 text of its JSON under the "config" key of param_config.prefs.
 * saveConfig serializes with toJson and encodes; loadConfig decodes and fills a fresh PushState
 * through fromJson. Both are synchronized on the shared instance, so a load and a save through
 * this class never interleave.
 */
package com.branoza.sdk.db.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.branoza.sdk.app.PushState;

/**
 * Keeps one shared instance holding the first Context it was given; later calls to getInstance
 * ignore their argument.
 */
public class PushStateStore
{

	private static PushStateStore instance = null;

	/**
	 * Kept exactly as given, not converted to the application context.
	 */
	private Context context = null;

	private PushStateStore(Context context)
	{
		this.context = context;

	}

	/**
	 * 
	 * @param context
	 * @return PushStateStore instance
	 */
	public static synchronized PushStateStore getInstance(Context context)
	{
		/*
		 * Creating a singleton for the class
		 */
		if (instance == null)
		{
			instance = new PushStateStore(context);
		}
		return instance;
	}



	/**
	 * Load configuration object from the storage preferences
	 */
	public synchronized PushState loadConfig()
	{
		PushState config = new PushState();
		try
		{
			// The file and key names must match saveConfig exactly or stored state is lost.
			SharedPreferences preferences = context.getSharedPreferences("param_config.prefs", Context.MODE_PRIVATE);
			String serializedData = preferences.getString("config", "");
			// An empty or absent entry leaves the freshly built default PushState as the result.
			if (serializedData.length() > 0)
			{
				byte[] decodedData = Base64.decode(serializedData.getBytes(), Base64.NO_WRAP);
				// getBytes in saveConfig and new String here both use the platform default
				// charset, so the two sides turn the JSON text into bytes and back the same way.
				String jsonString = new String(decodedData);
				// Loading push state params
				config.fromJson(jsonString);
			}
		}
		catch (Exception e)
		{
		}
		// Any decode or parse failure is swallowed, so callers always get a non-null PushState,
		// possibly only partly filled.
		return config;
	}

	/**
	 * Store Push configuration object onto the storage preferences
	 */
	public synchronized void saveConfig(PushState params)
	{
		try
		{
			SharedPreferences preferences = context.getSharedPreferences("param_config.prefs", Context.MODE_PRIVATE);
			// A null params throws here inside the try, and nothing is written.
			String jsonData = params.toJson();
			// NO_WRAP must match the decode flag in loadConfig so the stored text round-trips.
			String encodedData = Base64.encodeToString(jsonData.getBytes(), Base64.NO_WRAP);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("config", encodedData);
			// commit writes synchronously; failures are silently dropped along with any exception
			// above.
			editor.commit();
		}
		catch (Exception e)
		{
		}
	}

	

}
