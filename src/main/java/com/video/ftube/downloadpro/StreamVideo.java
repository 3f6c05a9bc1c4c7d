/*
 * Fills the screen with a VideoView, anchors a MediaController to it, sets the path from the
 * intent extra and starts playing at once.
 */
package com.video.ftube.downloadpro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the file path or URL given under AppUtils.videoUrlKey.
 */
public class StreamVideo extends Activity {

	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoView = new VideoView(this);
		setContentView(videoView);
		MediaController controller = new MediaController(this);
		controller.setAnchorView(videoView);
		videoView.setMediaController(controller);
		// Local files from the Downloads tab and remote URLs from the Timeline tab both arrive
		// here through the same extra.
		videoView.setVideoPath(getIntent().getStringExtra(AppUtils.videoUrlKey));
		videoView.requestFocus();
		videoView.start();
	}
}
