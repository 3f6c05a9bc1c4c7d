/*
 * Hosts a two-tab screen, Timeline and Downloads, in a ViewPager that stays in step with the
 * action-bar tabs, and runs the app's banner and interstitial ads. When the network is up,
 * onCreate makes the download folder, builds the tabs, fetches the format settings on a background
 * thread and loads a banner. Offline, it only shows a no-connection dialog. Interstitials come
 * from selecting the Downloads tab often enough and from Exit in the back-press dialog. The
 * network is Facebook or AdMob as set in AppPreferences, with StartApp as the fallback.
 */
package com.video.ftube.downloadpro;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;

public class MainActivity extends FragmentActivity implements
		ActionBar.TabListener {

	private ViewPager viewPager;
	private TabsPagerAdapter pagerAdapter;
	private ActionBar actionBar;
	private String[] tabTitles = { "Timeline", "Downloads" };
	private int tabSwitchCount = 0;
	private Context appContext;

	/* Ads */
	LinearLayout adContainer;
	AdView gmsBannerView;
	InterstitialAd gmsInterstitial;
	AdRequest gmsAdRequest;
	com.facebook.ads.InterstitialAd fbInterstitial;
	private com.facebook.ads.AdView fbBannerView;
	StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The activity itself, kept so that inner listeners and the background fetcher can reach
		// it.
		appContext = this;
		if (AppUtils.isNetworkAvailable(this)) {
			setupViewPagerAndTabs();
			/* format fetcher background action */
			fetchFormatInBackground();
			setupAds();
		} else {
			AppUtils.showNoConnectionDialog(this);
		}
	}

	private void setupAds() {
		// Type 2 or more adds a Facebook banner to ad_container. Type 1 loads the AdMob banner
		// from the layout. Type 0 loads no banner.
		if (AppPreferences.getAdsType(appContext) > 1) {
			setupBannerContainer();
		} else if (AppPreferences.getAdsType(appContext) == 1) {
			loadGmsBanner();
		}
	}

	public void setupViewPagerAndTabs() {
		String appDirectory = Environment.getExternalStorageDirectory() + File.separator + AppUtils.folderName + File.separator;
		// mkdir makes only the last folder in the path, and its result is not checked, so the scan
		// in DownloadsFragment finds no directory if it fails.
		if (!(new File(appDirectory).exists())) {
			new File(appDirectory).mkdir();
		}
		viewPager = findViewById(R.id.viewPager);
		actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(false);

		pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		for (String tabTitle : tabTitles) {
			actionBar.addTab(actionBar.newTab().setText(tabTitle)
					.setTabListener(this));
		}

		// A swipe selects the matching tab, and that selection reaches onTabSelected, so swipes
		// count toward the tab-switch ad as well.
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

				});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		viewPager.setCurrentItem(tab.getPosition());
		// Only selections of index 1, Downloads, are counted. With the default of 10, the 11th
		// selection shows an ad and sets the count back to 0.
		if (tab.getPosition() == 1) {
			tabSwitchCount++;
			if (tabSwitchCount > AppPreferences.getTab2Count(appContext)) {
				showInterstitialAd();
				tabSwitchCount = 0;
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}

	/**
	 * The network check is repeated here because the method is public. Offline, it re-applies the
	 * stored format on the calling thread without fetching.
	 */
	public void fetchFormatInBackground() {

		if (AppUtils.isNetworkAvailable(appContext)) {
			BackgroundTask fetcher = new BackgroundTask(this) {

				JsonParser parser = new JsonParser();
				String fetchedValue = null;

				@Override
				protected void work() {
					try {
						fetchedValue = parser.fetchContent(AppUtils
								.decodeValue(AppUtils.getFullUrl(appContext)));
						// fetchContent answers a failed fetch with null, which takes the failure
						// path below.
						if (fetchedValue == null)
							throw new IllegalStateException("No settings fetched");

						// A response of 10 characters or fewer is neither stored nor applied. A
						// longer one is stored encoded with the "oLrW" prefix, and later applied
						// raw in onFinished.
						if (fetchedValue != null && fetchedValue.length() > 10)
							AppPreferences.setFormat(getApplicationContext(),
									("oLrW" + AppUtils
											.encodeValue(fetchedValue)));
					} catch (Exception e) {
						// This path runs on the background thread, whereas a successful fetch is
						// applied on the UI thread in onFinished.
						saveFormat(
								appContext,
								AppUtils.decodeValue(AppPreferences
										.getFormat(appContext)));
						e.printStackTrace();
					}
				}

				@Override
				protected void onFinished() {
					super.onFinished();
					// Only a response that was taken is applied. After an exception (which re-applied
					// the stored format) or a short response, the settings in force stay.
					if (fetchedValue != null && fetchedValue.length() > 10)
						saveFormat(appContext, fetchedValue);
				}
			};

			fetcher.start();
		} else {
			saveFormat(appContext,
					AppUtils.decodeValue(AppPreferences.getFormat(appContext)));
		}
	}

	/**
	 * Static so the background worker and other classes can call it without an activity instance.
	 * It forwards straight to SettingsWriter.write.
	 */
	public static void saveFormat(Context c, String fmt) {
		SettingsWriter.write(c, fmt);
	}

	/**
	 * Creates a new AdMob interstitial on each call and shows it once loaded. If the load fails,
	 * StartApp is tried instead.
	 */
	public void loadGmsInterstitial() {

		if (gmsInterstitial != null) {
			gmsInterstitial = null;
		}
		gmsInterstitial = new InterstitialAd(this);
		gmsInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		gmsInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				gmsInterstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int arg0) {
				super.onAdFailedToLoad(arg0);
				showStartAppAd();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});

		gmsAdRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		gmsInterstitial.loadAd(gmsAdRequest);
	}

	/**
	 * Ask google play adds
	 */
	private void loadGmsBanner() {
		// The banner is made visible only after it loads and is hidden if the load fails.
		gmsBannerView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		gmsBannerView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				gmsBannerView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int arg0) {
				super.onAdFailedToLoad(arg0);
				gmsBannerView.setVisibility(View.GONE);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});

		gmsBannerView.loadAd(adRequest);
	}

	/**
	 * Uses the same ad-type rule as setupAds: 2 or more means Facebook, 1 means AdMob, anything
	 * else shows nothing.
	 */
	private void showInterstitialAd() {
		if (AppPreferences.getAdsType(appContext) > 1) {
			showFacebookInterstitial();
		} else if (AppPreferences.getAdsType(appContext) == 1) {
			loadGmsInterstitial();
		}
	}

	/**
	 * Builds a new Facebook interstitial on each call and shows it as soon as it loads. On an
	 * error it destroys the ad and falls back to StartApp.
	 */
	private void showFacebookInterstitial() {
		fbInterstitial = new com.facebook.ads.InterstitialAd(this,
				AppPreferences.getFacebookInterstitialId(appContext));
		fbInterstitial.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {
				fbInterstitial.destroy();
				showStartAppAd();
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				fbInterstitial.show();
			}

			@Override
			public void onAdClicked(Ad arg0) {

			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) {

			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {

			}
		});
		fbInterstitial.loadAd();
	}

	private void setupBannerContainer() {
		adContainer = findViewById(R.id.ad_container);
		loadFacebookBanner();
	}

	/**
	 * Masks out the screen-size bits, so both LARGE and XLARGE count as large and get the
	 * 90-pixel-high banner.
	 */
	public boolean isLargeScreen() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Destroys any earlier banner before making a new one. The new banner is added to the
	 * container only after it loads, so a failed load adds no view.
	 */
	protected void loadFacebookBanner() {
		if (fbBannerView != null) {
			fbBannerView.destroy();
		}
		fbBannerView = new com.facebook.ads.AdView(appContext, AppPreferences.getFacebookBannerId(appContext),
				isLargeScreen() ? AdSize.BANNER_HEIGHT_90
						: AdSize.BANNER_HEIGHT_50);
		fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad arg0, AdError arg1) {
				fbBannerView.destroy();
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				adContainer.addView(fbBannerView);
			}

			@Override
			public void onAdClicked(Ad arg0) {

			}
		});
		fbBannerView.loadAd();
	}

	/**
	 * Same flow as the DownloadsFragment version: initialise the SDK, show at once if an ad is
	 * ready or 300 ms after one arrives, then load the next ad.
	 */
	private void showStartAppAd() {
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		startAppAd = new StartAppAd(this);
		if (!startAppAd.isReady()) {
			startAppAd.loadAd(new AdEventListener() {

				@Override
				public void onReceiveAd(com.startapp.android.publish.Ad arg0) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							startAppAd.showAd();
							startAppAd.loadAd();
						}
					}, 300);
				}

				@Override
				public void onFailedToReceiveAd(com.startapp.android.publish.Ad arg0) {
				}
			});
		} else {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first goes back a page in FacebookVideoFragment's web view. The rate dialog appears
		// only when that call returns false.
		if (!FacebookVideoFragment.goBackInWebView()) {
			showRateDialog();
		}
	}

	private void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Rate app for us")
				.setMessage(
						"Dear user, If you like this app, please take your time to rate for us on Google Play Store. Thank you very much.")
				.setCancelable(true)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The interstitial is only requested here, and its load finishes
						// asynchronously while finish() closes the activity right away.
						showInterstitialAd();
						finish();
					}
				})
				.setNegativeButton("Rate now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Opens the Play Store page for this app's own package name.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id="
										+ getPackageName())));
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each banner is destroyed only if it was created. It stays null when the app was offline
		// or used the other ad type.
		if (gmsBannerView != null)
			gmsBannerView.destroy();
		if (fbBannerView != null)
			fbBannerView.destroy();
	}
}
