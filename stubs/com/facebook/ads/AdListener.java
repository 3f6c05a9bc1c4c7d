// Stand-in for the Facebook Audience Network SDK (not served; ad services are not rebuilt): called members only.
package com.facebook.ads;

public interface AdListener {

	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
