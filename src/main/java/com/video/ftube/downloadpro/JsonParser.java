/*
 * Fetches the body of a URL over HttpURLConnection as text, adding '\n' after each line read,
 * including the last. It returns null after logging the error when the URL is malformed or any I/O
 * step fails. Otherwise it returns the text, which is also kept in the static lastResponse shared
 * by every instance.
 */
package com.video.ftube.downloadpro;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class JsonParser {

	static InputStream inputStream = null;
	static JSONObject jsonObject = null;
	static String lastResponse = "";

	// constructor
	public JsonParser() {

	}

	public String fetchContent(String url) {

		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
		} catch (MalformedURLException e) {
			Log.e("JSON Parser", "Error due to a malformed URL "
					+ e.toString());
			return null;
		} catch (IOException e) {
			Log.e("JSON Parser", "IO error " + e.toString());
			return null;
		}

		try {
			inputStream = new BufferedInputStream(
					urlConnection.getInputStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));

			// available() only sets the builder's starting capacity. The builder still grows to
			// hold the full body.
			StringBuilder sb = new StringBuilder(inputStream.available());

			String subline = "";
			while ((subline = reader.readLine()) != null) {
				sb.append(subline).append('\n');
			}
			lastResponse = sb.toString();
		} catch (IOException e) {
			Log.e("JSON Parser", "IO error " + e.toString());
			return null;
		} finally {
			// Runs on both the success path and the I/O-error path, so the connection is released
			// either way.
			urlConnection.disconnect();
		}
		return lastResponse;
	}

}
