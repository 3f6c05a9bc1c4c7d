// Stand-in for the StartApp SDK (not served; ad services are not rebuilt): a load is filled at
// once, and showing shows nothing more than using up the loaded ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

	private boolean ready;

	public StartAppAd(Context context) {
	}

	public boolean isReady() {
		return ready;
	}

	public void loadAd() {
		ready = true;
	}

	public void loadAd(AdEventListener listener) {
		loadAd();
		// Listener runs synchronously here and never fails; the SDK reports asynchronously.
		listener.onReceiveAd(this);
	}

	public void showAd() {
		ready = false;
	}
}
