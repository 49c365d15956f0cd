/*
 * Runs on the handler's looper thread when StatusPollTask posts, scaling the playback position
 * into the seek bar's range.
 */
package com.dalvario.dgq.music;

import android.os.Handler;
import android.os.Message;

final class SeekBarHandler extends Handler {
	final PlayerService service;

	SeekBarHandler(PlayerService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.service.mediaPlayer != null) {
			int oPosition = this.service.mediaPlayer.getCurrentPosition();
			int oDuration = this.service.mediaPlayer.getDuration();
			// The duration check avoids dividing by zero. Example: max 100, position 30000 ms,
			// duration 120000 ms gives 3000000 / 120000 = 25.
			if (oDuration > 0) {
				long pos = this.service.seekBar.getMax() * oPosition / oDuration;
				this.service.seekBar.setProgress((int) pos);
			}
		}
	}
}
