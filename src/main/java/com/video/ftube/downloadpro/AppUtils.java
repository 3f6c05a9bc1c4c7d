/*
 * Helpers shared by the screens: a connectivity check, a dialog that ends the app when offline,
 * and reading the kept settings address from the private "SharedPreferences" file. Kept values use
 * a simple pair: encodeValue returns the text unchanged, and decodeValue strips the first four
 * characters. A value stored as any four characters followed by encodeValue(text) therefore reads
 * back as text. Launch and SettingsTest store the address in that form.
 */
package com.video.ftube.downloadpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {

	/** The download folder's name under external storage. */
	public static final String folderName = "VideoDownloads";
	/** The intent extra that carries the path or URL to play. */
	public static final String videoUrlKey = "videoUrl";

	/**
	 * True only when there is an active network that reports itself connected; with no active
	 * network the info is null and the answer is false.
	 */
	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Says there is no connection; its one button closes the app. */
	public static void showNoConnectionDialog(final Activity activity) {
		// Because the dialog can't be cancelled, back and outside touches don't dismiss it, so
		// Close, which finishes the given activity, is the only way out.
		new AlertDialog.Builder(activity).setTitle("No connection")
				.setMessage("Please connect to the internet and start the app again.")
				.setCancelable(false)
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						activity.finish();
					}
				}).show();
	}

	/** The settings file's address in kept form, from the "url" setting, else the preset. */
	public static String getFullUrl(Context c) {
		return c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
				.getString("url", AppPreferences.presetValue);
	}

	/** Kept values hold the text as it is. */
	public static String encodeValue(String value) {
		return value;
	}

	/** Drops the four-character prefix that comes before each kept value. */
	public static String decodeValue(String value) {
		// Null or anything shorter than four characters gives ""; "ABCDtext" gives "text", and
		// exactly four characters gives "".
		if (value == null || value.length() < 4) {
			return "";
		}
		return value.substring(4);
	}
}
