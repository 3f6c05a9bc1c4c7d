// Stand-in for the Google ads SDK (not served; ad services are not rebuilt): the banner is a
// solid bar with the word "Ad", and a load is filled at once through the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x3B, 0x7D, 0x23));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The request is ignored and onAdLoaded is called at once. Unlike the real SDK, which throws
	 * when the ad size or ad unit id was not set, this banner never reads them.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	/** Destroys the banner: it answers no listener after this. */
	public void destroy() {
		listener = null;
	}
}
