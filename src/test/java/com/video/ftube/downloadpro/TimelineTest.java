/*
 * Robolectric checks of the Timeline tab and the player. Links are split between loading in place
 * and the Play/Download/Cancel dialog, and Download queues one DownloadManager request into the
 * folder. Back walks the web history before the rate dialog shows, and StreamVideo starts the path
 * it is given. The web view is reached through FacebookVideoFragment's static field once AppRunner
 * has started the app.
 */
package com.video.ftube.downloadpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

	/**
	 * The query string after ".mp4" checks that the match is not limited to the URL's end.
	 */
	private static final String VIDEO = "https://video.example/clip.mp4?dl=1";

	@Test
	public void aVideoLinkDownloadsIntoTheFolderOrPlaysInStreamVideo() throws Exception {
		MainActivity activity = AppRunner.start();
		WebView webView = FacebookVideoFragment.webView;
		assertEquals("https://m.facebook.com", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// A link without ".mp4" returns false, so it loads in the WebView and no dialog appears.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/home.php"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		assertTrue(client.shouldOverrideUrlLoading(webView, VIDEO));
		ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(VIDEO, options.getTitle());
		assertArrayEquals(new CharSequence[] { "Play", "Download", "Cancel" }, options.getItems());
		// Download queues exactly one request, whose destination lies directly in the download
		// folder and whose name ends in ".mp4".
		options.clickOnItem(1);
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(manager).getRequestCount());
		File target = new File(shadowOf(shadowOf(manager).getRequest(0)).getDestination().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), AppUtils.folderName), target.getParentFile());
		assertTrue(target.getName().endsWith(".mp4"));

		// Play sends the original URL to StreamVideo; the request count stays at 1, so playing
		// does not also download.
		client.shouldOverrideUrlLoading(webView, VIDEO);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(StreamVideo.class.getName(), play.getComponent().getClassName());
		assertEquals(VIDEO, play.getStringExtra(AppUtils.videoUrlKey));
		assertEquals(1, shadowOf(manager).getRequestCount());
	}

	@Test
	public void backGoesBackInTheWebViewBeforeAnyDialog() throws Exception {
		MainActivity activity = AppRunner.start();
		WebView webView = FacebookVideoFragment.webView;
		// Two history entries let canGoBack be true, so the first back goes back in the web view
		// and shows no dialog.
		shadowOf(webView).pushEntryToHistory("https://m.facebook.com");
		shadowOf(webView).pushEntryToHistory("https://m.facebook.com/home.php");
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// At the first entry nothing is left to go back to: the goBack count stays 1 and the rate
		// dialog appears instead.
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertEquals("Rate app for us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void streamVideoPlaysTheGivenPath() {
		Intent intent = new Intent().putExtra(AppUtils.videoUrlKey, "/sdcard/VideoDownloads/a.mp4");
		// StreamVideo is built directly with only the extra set; the START state shows onCreate
		// called start() on the VideoView.
		StreamVideo player = Robolectric.buildActivity(StreamVideo.class, intent).setup().get();
		ShadowVideoView video = shadowOf(player.videoView);
		assertEquals("/sdcard/VideoDownloads/a.mp4", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
