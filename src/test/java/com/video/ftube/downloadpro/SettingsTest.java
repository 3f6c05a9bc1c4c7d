/*
 * Checks how fetched settings are applied. A local HttpServer serves a settings file, and the kept
 * "url" setting points at it. Starting the app then fetches the file and applies it through
 * AppPreferences. A too-short answer is then ignored. With the server stopped, the saved copy
 * (getFormat) is applied again, which undoes a local change. saveFormat alone is also checked
 * against text that is no settings document.
 */
package com.video.ftube.downloadpro;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void fetchedSettingsAreAppliedAndAppliedAgainWhenTheFetchFails() throws Exception {
		final byte[] document = Files.readAllBytes(Paths.get("stubs/settings.json"));
		// A one-slot array lets the anonymous handler see the answer that is swapped in later.
		final byte[][] answer = { document };
		// Port 0 takes a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				exchange.sendResponseHeaders(200, answer[0].length);
				OutputStream body = exchange.getResponseBody();
				body.write(answer[0]);
				body.close();
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/settings.json";
		app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit()
				.putString("url", "oLrW" + url).commit();
		try {
			AppRunner.start();
			assertApplied();
			// The saved copy is four characters followed by the served text.
			assertEquals("oLrW" + new String(document, "UTF-8"), AppPreferences.getFormat(app));

			// An answer of 10 characters or fewer is not taken.
			answer[0] = "{\"ads\":0}".getBytes("UTF-8");
			AppRunner.start();
			// ads is still 2, so the short answer {"ads":0} was not applied.
			assertApplied();
		} finally {
			server.stop(0);
		}

		// The fetch now fails, so showCount going back from 99 to 3 can only come from reapplying
		// the saved copy.
		AppPreferences.setShowCount(app, 99);
		AppRunner.start();
		assertApplied();
	}

	@Test
	public void textThatIsNoSettingsDocumentChangesNothing() {
		// The valid text sets numshow and ads; the HTML and null calls change nothing, and tab2
		// keeps its default of 10.
		MainActivity.saveFormat(app, "{\"numshow\": 3, \"ads\": 0}");
		MainActivity.saveFormat(app, "<html>not found</html>");
		MainActivity.saveFormat(app, null);
		assertEquals(3, AppPreferences.getShowCount(app));
		assertEquals(0, AppPreferences.getAdsType(app));
		assertEquals(10, AppPreferences.getTab2Count(app));
	}

	/**
	 * The expected values are the ones in stubs/settings.json, the file the server sends.
	 */
	private void assertApplied() {
		assertEquals(3, AppPreferences.getShowCount(app));
		assertEquals(4, AppPreferences.getTab2Count(app));
		assertEquals(2, AppPreferences.getAdsType(app));
		assertEquals("stub_interstitial_placement", AppPreferences.getFacebookInterstitialId(app));
		assertEquals("stub_banner_placement", AppPreferences.getFacebookBannerId(app));
	}
}
