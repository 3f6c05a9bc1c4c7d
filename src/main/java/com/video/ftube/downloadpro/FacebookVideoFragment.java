/*
 * Makes a WebView with JavaScript on as the fragment's whole view and opens the mobile site. Any
 * navigation whose URL contains ".mp4" is caught and offered as Play (StreamVideo with the URL as
 * extra), Download (DownloadManager into the download folder) or Cancel. The view is held in a
 * static field so the activity's back handling can call goBackInWebView without a fragment
 * reference. The field is set in onCreateView and cleared in onDestroyView, so outside that span
 * goBackInWebView returns false.
 */
package com.video.ftube.downloadpro;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

/**
 * The "Timeline" tab: the Facebook mobile site in a web view. A link to an .mp4 file is played or
 * downloaded; any other link loads in place.
 */
public class FacebookVideoFragment extends Fragment {

	/**
	 * Static, so a newly created instance replaces the view held for any earlier one.
	 */
	static WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matches anywhere in the URL, so "clip.mp4?dl=1" is caught too; returning true
				// stops the WebView from loading it.
				if (url.contains(".mp4")) {
					showVideoOptions(url);
					return true;
				}
				return false;
			}
		});
		webView.loadUrl("https://m.facebook.com");
		return webView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, goBackInWebView returns false instead of acting on a view that is no longer
		// shown.
		webView = null;
	}

	/** Goes back in the web view; false when it can't. */
	public static boolean goBackInWebView() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	private void showVideoOptions(final String url) {
		CharSequence[] items = { "Play", "Download", "Cancel" };
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(url);
		alert.setCancelable(true);
		alert.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Indexes follow the items array: 0 is Play and 1 is Download; 2 (Cancel) matches
				// no case and only dismisses.
				switch (item) {
				case 0:
					Intent intent = new Intent(getActivity(), StreamVideo.class);
					intent.putExtra(AppUtils.videoUrlKey, url);
					startActivity(intent);
					break;

				case 1:
					download(url);
					break;
				}
				dialog.dismiss();
			}
		});
		alert.show();
	}

	/** Saves the video as a new file in the download folder. */
	private void download(String url) {
		// The name is the current time in milliseconds plus ".mp4", placed under the external
		// storage folder named by AppUtils.folderName.
		File file = new File(Environment.getExternalStorageDirectory() + File.separator
				+ AppUtils.folderName, System.currentTimeMillis() + ".mp4");
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationUri(Uri.fromFile(file));
		DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}
}
