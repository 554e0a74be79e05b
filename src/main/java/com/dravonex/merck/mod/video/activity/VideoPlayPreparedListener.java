/*
 * Once the media player has prepared the video, hides the activity's progress bar and starts
 * playback in its video view.
 */
package com.dravonex.merck.mod.video.activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final VideoPlayActivity activity;

	VideoPlayPreparedListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	public void onPrepared(MediaPlayer mp) {
		activity.progressBar.setVisibility(View.GONE);
		activity.videoView.start();
	}

}
