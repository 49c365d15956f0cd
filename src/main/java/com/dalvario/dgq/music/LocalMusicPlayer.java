/*
 * Wraps one MediaPlayer for streamed music without a service. The constructor builds the player
 * and starts a timer that runs PlayerPollTask each second. playUrl loads a link and prepares it
 * synchronously, and onPrepared starts playback. togglePlay pauses or resumes. stopPlayer releases
 * the player and clears the field, so playUrl and togglePlay rebuild it through initPlayer.
 */
package com.dalvario.dgq.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public final class LocalMusicPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	/**
	 * Null after stopPlayer until playUrl or togglePlay calls initPlayer; PlayerPollTask and
	 * ProgressHandler read it directly.
	 */
	public MediaPlayer mediaPlayer;

	private Timer timer;

	public LocalMusicPlayer() {
		this.timer = new Timer();
		try {
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer
					.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.setOnBufferingUpdateListener(this);
			this.mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// pollTask is already set here because field initializers run before the constructor body;
		// the first run is immediate, then every 1000 ms on the Timer's own thread.
		this.timer.schedule(this.pollTask, 0, 1000);
	}

	public final void togglePlay() {
		try {
			if (this.mediaPlayer == null) {
				this.initPlayer();
			}
			if (this.mediaPlayer.isPlaying()) {
				this.mediaPlayer.pause();
			} else {
				this.mediaPlayer.start();
			}

		} catch (Exception e) {
		}

	}

	private void initPlayer() {
		this.mediaPlayer = new MediaPlayer();
		this.mediaPlayer
				.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.mediaPlayer.setOnBufferingUpdateListener(this);
		this.mediaPlayer.setOnPreparedListener(this);
		this.mediaPlayer.setOnCompletionListener(this);
	}

	public final void playUrl(String videoUrl) {
		try {
			if (videoUrl == null || videoUrl.equals("")) {
				return;
			}
			if (this.mediaPlayer == null) {
				this.initPlayer();
			}
			// reset returns a used player to the Idle state, which setDataSource requires.
			this.mediaPlayer.reset();
			this.mediaPlayer.setDataSource(videoUrl);
			// prepare blocks the calling thread until the stream is ready or throws IOException.
			this.mediaPlayer.prepare();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public final void stopPlayer() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			// A released MediaPlayer cannot be reused, so the null tells the other methods to
			// rebuild it.
			this.mediaPlayer = null;
		}
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.start();
		Log.e("mediaPlayer", "onPrepared");
	}

	@Override
	public final void onCompletion(MediaPlayer arg0) {
		Log.e("mediaPlayer", "onCompletion");
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer arg0, int percent) {
	}

	/**
	 * Assigned during construction, ahead of the schedule call that uses it.
	 */
	TimerTask pollTask = new PlayerPollTask(this);

	/**
	 * Created during construction, so it binds to that thread's Looper.
	 */
	Handler progressHandler = new ProgressHandler(this);
}
