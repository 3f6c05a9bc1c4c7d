/*
 * Robolectric checks of ad behaviour, driven through MainActivity and DownloadsFragment: the ads
 * type choosing between banners, the play and tab-selection counters for interstitials, and the
 * fallback after an ad error. Each test starts the activity with AppRunner, so fetched settings
 * and background work are done before anything is asserted. The tests read the package-visible
 * interstitial fields to see which ad object was created and when.
 */
package com.video.ftube.downloadpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void adsTypeOneShowsTheGoogleBannerAndZeroShowsNone() throws Exception {
		AppPreferences.setAdsType(app, 1);
		MainActivity activity = AppRunner.start();
		// Type 1 shows the Google banner and leaves the Facebook container empty; type 0 then
		// hides the Google banner while the container stays empty, so no banner shows at all.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ad_container)).getChildCount());

		AppPreferences.setAdsType(app, 0);
		activity = AppRunner.start();
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ad_container)).getChildCount());
	}

	@Test
	public void theSixthPlayShowsAnInterstitialThenTheCountStartsAgain() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), AppUtils.folderName);
		folder.mkdirs();
		new File(folder, "a.mp4").createNewFile();
		MainActivity activity = AppRunner.start();
		GridView grid = (GridView) activity.findViewById(R.id.listview);
		DownloadsFragment downloads = (DownloadsFragment) activity.getSupportFragmentManager()
				.getFragments().get(1);
		// Item 0 of the item dialog is Play. Five plays with the default count leave no Facebook
		// interstitial.
		for (int play = 1; play <= 5; play++) {
			grid.performItemClick(null, 0, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		}
		assertNull(downloads.fbInterstitial);
		grid.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The sixth play creates one. A seventh play keeps the same object, showing the count
		// started again instead of making a new ad on every play.
		com.facebook.ads.InterstitialAd shown = downloads.fbInterstitial;
		assertNotNull(shown);
		grid.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertSame(shown, downloads.fbInterstitial);
	}

	@Test
	public void theEleventhDownloadsTabSelectionShowsAnInterstitial() throws Exception {
		AppPreferences.setAdsType(app, 1);
		MainActivity activity = AppRunner.start();
		ActionBar bar = activity.getActionBar();
		// Each round trip selects Downloads once, so ten selections pass without an interstitial
		// and the eleventh creates one. This fits the default tab2 count of 10 checked in
		// SettingsTest.
		for (int selection = 1; selection <= 10; selection++) {
			bar.selectTab(bar.getTabAt(1));
			bar.selectTab(bar.getTabAt(0));
		}
		assertNull(activity.gmsInterstitial);
		bar.selectTab(bar.getTabAt(1));
		assertNotNull(activity.gmsInterstitial);
	}

	@Test
	public void aFacebookErrorFallsBackToStartApp() throws Exception {
		// An empty placement id makes the Facebook ad answer its load with onError at once.
		// Closing through the back dialog's positive button therefore ends in both a Facebook
		// interstitial and the StartApp fallback; settle runs the work queued by the click.
		AppPreferences.setFacebookInterstitialId(app, "");
		MainActivity activity = AppRunner.start();
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.settle();
		assertNotNull(activity.fbInterstitial);
		assertNotNull(activity.startAppAd);
	}
}
