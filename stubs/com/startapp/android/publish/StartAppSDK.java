// Stand-in for the StartApp SDK (not served; ad services are not rebuilt): called members only.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	/** The stand-in has no account to set up. */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
