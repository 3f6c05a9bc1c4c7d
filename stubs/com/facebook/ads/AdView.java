// Stand-in for the Facebook Audience Network SDK (not served; ad services are not rebuilt): the
// banner is a solid bar with the word "Ad", 50 or 90 dp high; a load is answered at once, with an
// error when the placement id is empty.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

	private final String placementId;
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.placementId = placementId;
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
		setHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Only onError or onAdLoaded is ever called here, at once; the real banner also reports taps
	 * through onAdClicked.
	 */
	public void loadAd() {
		InterstitialAd.answer(listener, this, placementId);
	}

	/** Destroys the banner: it answers no listener after this. */
	public void destroy() {
		listener = null;
	}
}
