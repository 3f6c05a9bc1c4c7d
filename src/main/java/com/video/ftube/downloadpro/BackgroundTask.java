/*
 * Runs a subclass's work() on its own thread. Unless cancel() was called by then, it posts
 * onFinished() to the activity's UI thread. cancel() sets a flag and interrupts the thread, but a
 * work() that is already running goes on to its end.
 */
package com.video.ftube.downloadpro;

import android.app.Activity;
import android.content.Context;

/**
 * Do a background task
 * 
 */

public abstract class BackgroundTask extends Thread {

	private Context activity;
	private boolean cancelled = false;

	public BackgroundTask(Activity c) {
		activity = c;
		cancelled = false;
	}

	@Override
	public void run() {
		super.run();

		if (!cancelled) {
			work();
		}

		if (!cancelled && activity != null) {
			((Activity) activity).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					onFinished();
				}
			});
		}
	}

	protected abstract void work();

	protected void onFinished() {

	};

	public void cancel() {
		cancelled = true;
		interrupt();
	}
}
