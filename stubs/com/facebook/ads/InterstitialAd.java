// Stand-in for the Facebook Audience Network SDK (not served; ad services are not rebuilt): a load
// is answered at once, with an error when the placement id is empty; showing shows nothing more.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

	private final String placementId;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		answer(listener, this, placementId);
	}

	/** Answers a load at once: an error without a placement id, else filled. */
	static void answer(AdListener listener, Ad ad, String placementId) {
		if (listener == null) {
			return;
		}
		if (placementId == null || placementId.isEmpty()) {
			listener.onError(ad, new AdError());
		} else {
			listener.onAdLoaded(ad);
		}
	}

	/**
	 * Empty here, so onInterstitialDisplayed and onInterstitialDismissed are never called, whereas
	 * the real SDK shows a full-screen ad and reports it through them.
	 */
	public void show() {
	}

	/** Destroys the ad: it answers no listener after this. */
	public void destroy() {
		listener = null;
	}
}
