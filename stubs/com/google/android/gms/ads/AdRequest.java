// Stand-in for the Google ads SDK (not served; ad services are not rebuilt): called members only.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	/** The emulator's test-device id. */
	public static final String a = "B3EEABB8EE11C2BE770B684D95219ECB";

	final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		/** Adds a test device. */
		public Builder b(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		/** Builds the request. */
		public AdRequest a() {
			return new AdRequest(new ArrayList<String>(testDevices));
		}
	}
}
