// Stand-in for the Facebook Audience Network SDK (not served; ad services are not rebuilt): called members only.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
