/*
 * Run as a launcher rather than a check. It optionally stores the settings.url property as the
 * kept settings address, starts the app the way the tests do, prints the five settings then in
 * force and renders the window to a PNG. It is useful for seeing what a given settings document
 * does to the screen.
 */
package com.video.ftube.downloadpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, under Robolectric as the host: mvn -q test -Dtest=Launch [-Dsettings.url=URL].
 * Prints the settings in force once the fetch is done and saves the window as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String url = System.getProperty("settings.url");
		if (url != null) {
			// Four characters go in front of encodeValue(url), the form AppUtils.decodeValue
			// strips. commit() writes synchronously, so the value is in place before the activity
			// reads it.
			app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit()
					.putString("url", "oLrW" + AppUtils.encodeValue(url)).commit();
		}
		MainActivity activity = AppRunner.start();
		System.out.println("numshow=" + AppPreferences.getShowCount(app) + " tab2="
				+ AppPreferences.getTab2Count(app) + " ads=" + AppPreferences.getAdsType(app)
				+ " fint=" + AppPreferences.getFacebookInterstitialId(app) + " fban="
				+ AppPreferences.getFacebookBannerId(app));
		View window = activity.getWindow().getDecorView();
		// The window has its size after setup() laid it out. NATIVE graphics mode makes
		// Robolectric draw real pixels into the bitmap.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, so the target folder must already exist,
		// as it does under a Maven build.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
