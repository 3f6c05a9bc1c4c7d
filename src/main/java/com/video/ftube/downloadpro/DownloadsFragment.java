/*
 * Shows the files in the app's download folder as a thumbnail grid and lets the user play or
 * delete each one. The folder scan runs on a BackgroundTask, and the resulting list reaches
 * VideoGridAdapter on the UI thread. A DownloadManager completion broadcast starts a fresh scan.
 * Each Play choice counts toward an interstitial ad, with the network picked from AppPreferences;
 * a failed Facebook ad falls back to StartApp.
 */
package com.video.ftube.downloadpro;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

public class DownloadsFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Points at the list of the latest scan. The grid shows the list the adapter was last given.
	 */
	private ArrayList<DownloadTarget> videoItems = new ArrayList<DownloadTarget>();
	VideoGridAdapter adapter;
	View rootView;
	ProgressBar progressBar;
	GridView gridView;
	BackgroundTask loaderTask;
	
	/**
	 * Ads components
	 */
	private int adShowCount = 0;
	AdRequest adRequest;
	com.google.android.gms.ads.InterstitialAd gmsInterstitial;
	InterstitialAd fbInterstitial;
	StartAppAd startAppAd;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.download_fragment, container,
				false);
		gridView = rootView.findViewById(R.id.listview);
		adapter = new VideoGridAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		progressBar = rootView
				.findViewById(R.id.downloads_loading);
		refresh();
		// Registered on every view creation and unregistered in onDestroyView(); keep the two paired.
		getActivity()
		        .registerReceiver(downloadReceiver,
		                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		return rootView;
	}

	/**
	 * Any completion rescans the whole folder rather than adding just the one finished file.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		};
	};

	public void refresh() {
		loadDownloadedFiles();
	}

	File downloadDir;

	private void loadDownloadedFiles() {
		progressBar.setVisibility(View.VISIBLE);
		// Each scan fills its own list, so a cancelled scan that is still running adds nothing to
		// the next one's.
		final ArrayList<DownloadTarget> items = new ArrayList<DownloadTarget>();
		videoItems = items;
		// A previous scan that is still in its work step sees the flag afterwards, so it does not
		// post its list over the new one.
		if (loaderTask != null) {
			loaderTask.cancel();
		}
		
		loaderTask = new BackgroundTask(getActivity()) {

			@Override
			protected void work() {
				downloadDir = new File(Environment.getExternalStorageDirectory()
				        + File.separator + AppUtils.folderName + File.separator);
				// A missing or unreadable folder yields an empty grid. Every entry, subfolders
				// included, becomes an item.
				if (downloadDir.isDirectory()) {
					File[] files = downloadDir.listFiles();
					for (int i = 0; files != null && i < files.length; i++) {
						DownloadTarget video = new DownloadTarget();
						video.setName(files[i].getName());
						video.setPath(files[i].getAbsolutePath());
						items.add(video);
					}
				}
			}

			@Override
			protected void onFinished() {
				super.onFinished();
				// Hands the adapter the whole list built by this scan, replacing the old contents
				// instead of merging with them.
				if (adapter != null) {
					adapter.setItems(items);
				}
				progressBar.setVisibility(View.GONE);
			}
		};

		loaderTask.start();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// The position indexes the adapter's current list, which is the list the grid is showing.
		showItemOptions(adapter.getItems().get(position));
	}
	
	private void showItemOptions(final DownloadTarget target){
		CharSequence[] items = { "Play", "Delete", "Cancel" };
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(target.getName());
		alert.setCancelable(true);
		alert.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Index 2, "Cancel", matches no case and only dismisses the dialog.
				switch (item) {
				case 0:
					maybeShowInterstitial();
					Intent intent = new Intent(getActivity(), StreamVideo.class);
					intent.putExtra(AppUtils.videoUrlKey, target.getPath());
					startActivity(intent);
					break;

				case 1:
					// The item leaves the grid before the file is deleted, so the grid updates
					// even if deleteFile cannot remove the file.
					adapter.removeItem(target);
					deleteFile(target.getPath());
					break;
				}
				dialog.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * Static, so it needs no fragment. A path that does not exist is skipped, and any exception is
	 * printed rather than thrown.
	 */
	public static void deleteFile(String path) {
		try {
			File fileDelete = new File(path);
			if (fileDelete.exists()) {
				fileDelete.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(downloadReceiver);
	}
	
	
	/**
	 * Shows an interstitial ad once the play count exceeds the stored threshold.
	 * */
	private void maybeShowInterstitial(){
		// Worked example with the default threshold of 5: plays 1 to 5 show nothing, play 6 makes
		// the count 6, which is greater than 5, so an ad is requested and the count returns to 0.
		adShowCount++;
		if (adShowCount > AppPreferences.getShowCount(getActivity())){
			// An ad type of 2 or more selects Facebook and 1 selects AdMob. For 0 or a negative
			// value no ad is shown, but the count is still reset.
			if (AppPreferences.getAdsType(getActivity()) > 1){
				showFacebookInterstitial();
			} else if (AppPreferences.getAdsType(getActivity()) == 1){
				loadGmsInterstitial();
			}
			adShowCount = 0;
		}
	}
	
	/**
	 * Builds a new interstitial on every call and shows it as soon as it loads. On a load error it
	 * destroys the ad and tries StartApp instead.
	 */
	private void showFacebookInterstitial(){
		fbInterstitial = new InterstitialAd(getActivity(), 
				AppPreferences.getFacebookInterstitialId(getActivity()));
		fbInterstitial.setAdListener(new InterstitialAdListener() {
			
			@Override
			public void onInterstitialDismissed(Ad arg0) {
				
			}
			
			@Override
			public void onInterstitialDisplayed(Ad arg0) {
				
			}
			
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
		});
		fbInterstitial.loadAd();
	}
	
	/**
	 * Creates a new AdMob interstitial on each call and shows it the moment it loads. Unlike the
	 * Facebook path, a failed load here does not fall back to StartApp.
	 */
	public void loadGmsInterstitial(){
		
		if(gmsInterstitial != null){
			gmsInterstitial = null;
		}
		gmsInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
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
            }
			@Override
            public void onAdClosed() {
	            super.onAdClosed();
            }
		});
		
		// Marks the emulator and one listed device as test devices for this request.
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	  			.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		gmsInterstitial.loadAd(adRequest);
	}

	
	/**
	 * Initialises the StartApp SDK on each call. If no ad is ready, it loads one and shows it 300
	 * ms after it arrives, through a Handler on the calling thread's looper. After each show it
	 * loads the next ad. A failed load shows nothing.
	 */
	private void showStartAppAd() {
		StartAppSDK.init(getActivity(), "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		startAppAd = new StartAppAd(getActivity());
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
	
}
