/*
 * Robolectric checks of MainActivity's start and exit paths: online start with both tabs, the
 * folder and the default banner; offline start showing only the closing dialog; and back with no
 * web history opening the rate dialog, whose buttons either open the store page or close the app.
 */
package com.video.ftube.downloadpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnlineWithBothTabsTheFolderAndTheFacebookBanner() throws Exception {
		MainActivity activity = AppRunner.start();

		// Tab titles follow TabsPagerAdapter's order.
		assertEquals("Timeline", activity.getActionBar().getTabAt(0).getText());
		assertEquals("Downloads", activity.getActionBar().getTabAt(1).getText());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		// Both pages are attached after start: the static web view for Timeline and the grid for
		// Downloads, so the pager has created the second page as well.
		assertTrue(FacebookVideoFragment.webView.isAttachedToWindow());
		assertTrue(activity.findViewById(R.id.listview).isAttachedToWindow());
		// The download folder is created during start.
		assertTrue(new File(Environment.getExternalStorageDirectory(), AppUtils.folderName).isDirectory());
		LinearLayout adContainer = (LinearLayout) activity.findViewById(R.id.ad_container);
		// Under the preset settings, the banner is a single Facebook AdView in the container and
		// the Google banner is GONE.
		assertEquals(1, adContainer.getChildCount());
		assertTrue(adContainer.getChildAt(0) instanceof com.facebook.ads.AdView);
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void startsOfflineWithOnlyTheDialogWhoseButtonClosesTheApp() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes AppUtils.isNetworkAvailable return false.
		shadowOf(cm).setActiveNetworkInfo(null);
		// The activity is built directly rather than through AppRunner.start, so nothing is
		// drained before the checks: the pager has no adapter and no banner was added.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertNull(((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter());
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ad_container)).getChildCount());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The activity keeps running while the dialog shows; only the Close click finishes it.
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.settle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithNothingToGoBackToOpensTheRateDialog() throws Exception {
		MainActivity activity = AppRunner.start();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button opens the store page through ACTION_VIEW and leaves the app running;
		// the positive button, on a second back, finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRunner.settle();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.video.ftube.downloadpro",
				rate.getDataString());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.settle();
		assertTrue(activity.isFinishing());
	}
}
