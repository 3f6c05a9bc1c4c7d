/*
 * Parses the text as one JSON object and, for each of five known keys that is present, passes its
 * value to the matching AppPreferences setter; absent keys keep their stored values.
 */
package com.video.ftube.downloadpro;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a settings document: each key that it holds is set through AppPreferences.
 */
public class SettingsWriter {

	/** Null, or text that is no JSON object, changes nothing. */
	public static void write(Context c, String document) {
		if (document == null) {
			return;
		}
		try {
			// getInt also accepts numeric strings such as "3". A value it can't read throws
			// JSONException partway through, so keys already written in this order (numshow, tab2,
			// ads, fint, fban) stay set and later ones are skipped.
			JSONObject settings = new JSONObject(document);
			if (settings.has("numshow"))
				AppPreferences.setShowCount(c, settings.getInt("numshow"));
			if (settings.has("tab2"))
				AppPreferences.setTab2Count(c, settings.getInt("tab2"));
			if (settings.has("ads"))
				AppPreferences.setAdsType(c, settings.getInt("ads"));
			if (settings.has("fint"))
				AppPreferences.setFacebookInterstitialId(c, settings.getString("fint"));
			if (settings.has("fban"))
				AppPreferences.setFacebookBannerId(c, settings.getString("fban"));
		} catch (JSONException e) {
			Log.w("SettingsWriter", "Not a settings document: " + e);
		}
	}
}
