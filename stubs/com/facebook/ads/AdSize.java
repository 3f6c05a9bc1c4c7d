// Stand-in for the Facebook Audience Network SDK (not served; ad services are not rebuilt): called members only.
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90);

	/** The banner's height in dp. */
	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
