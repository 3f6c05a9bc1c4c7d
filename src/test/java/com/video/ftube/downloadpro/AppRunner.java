/*
 * Test helper that starts MainActivity through its full lifecycle and then drains pending work.
 * settle runs the main looper, waits for BackgroundTask threads, and runs the looper again for
 * whatever those threads posted back.
 */
package com.video.ftube.downloadpro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

/** Starts MainActivity as the launcher does, and lets its background tasks finish. */
final class AppRunner {

	static MainActivity start() throws InterruptedException {
		// setup() takes the activity through create, start, resume and visible, as a launch would.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return activity;
	}

	/** Runs the UI thread's queue, waits for every BackgroundTask, then runs what they handed on. */
	static void settle() throws InterruptedException {
		// The first idle runs posted UI work, which may start background tasks.
		shadowOf(Looper.getMainLooper()).idle();
		// Only live threads are listed, so finished tasks are skipped. Each remaining
		// BackgroundTask gets up to 10 s; one still running after that is left, and later
		// assertions may see partial results.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof BackgroundTask) {
				thread.join(10000);
			}
		}
		// The second idle delivers the results those tasks posted to the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
