// Stand-in for the Google ads SDK (not served; ad services are not rebuilt): a load is filled at
// once through the listener, and showing shows nothing more.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fills without checking the ad unit id, which this class never reads; the real SDK throws
	 * when loadAd is called before setAdUnitId.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	/** Shows the loaded ad: nothing more to show here. */
	public void show() {
	}
}
