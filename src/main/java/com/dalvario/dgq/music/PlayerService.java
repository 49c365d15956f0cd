/*
 * Background service that plays one streamed track at a time. Other components reach it through
 * ServiceMessageHandler, which onCreate caches in the app as "musicPlayerHandler". playUrl
 * prepares asynchronously and onPrepared starts playback. Each state change passes through
 * updateStatus, which records the status, redraws the ongoing notification unless stopped, and
 * broadcasts "music_status" locally. A one-second timer runs StatusPollTask for progress, and
 * PhoneCallListener pauses and resumes playback around calls.
 */
package com.dalvario.dgq.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.SeekBar;

import com.dalvario.dgq.base.BaseReceiver;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerService extends Service implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	/**
	 * Null after stopPlayer until initPlayer runs again; StatusPollTask, SeekBarHandler and
	 * RestartOnCompletion use it directly.
	 */
	public MediaPlayer mediaPlayer;
	private BaseApp app;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Never shown by this class; it holds buffering percent as secondary progress and the playback
	 * position scaled by SeekBarHandler.
	 */
	SeekBar seekBar;
	private Timer timer = new Timer();
	private Handler serviceHandler;
	/**
	 * Set by ServiceMessageHandler on message 0; updateStatus reads its names, tid and status.
	 */
	MusicInfo musicInfo;
	/**
	 * True only when PhoneCallListener paused playback, so the end of a call resumes just that
	 * case and not a user pause.
	 */
	private boolean pausedByCall = false;
	private PhoneCallListener phoneCallListener;


	private void initPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		// The completion listener is RestartOnCompletion, not this class, so a finished track
		// starts again.
		mediaPlayer.setOnCompletionListener(new RestartOnCompletion(this));
	}

	@Override
	public void onCreate() {
		try {
			app = (BaseApp) getApplication();
			TelephonyManager tManager = (TelephonyManager) this
					.getSystemService(TELEPHONY_SERVICE);
			phoneCallListener = new PhoneCallListener();
			tManager.listen(phoneCallListener,
					PhoneStateListener.LISTEN_CALL_STATE);
			broadcastManager=LocalBroadcastManager.getInstance(this);
			seekBar = new SeekBar(getApplicationContext());

			initPlayer();
			serviceHandler = new ServiceMessageHandler(this);
			// Other components find the handler under this key to send the 0/1/2 commands.
			app.putCacheObject("musicPlayerHandler", serviceHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// statusTask was assigned when the service was constructed, before onCreate; it runs at
		// once and then every 1000 ms, even if the setup above threw.
		timer.schedule(statusTask, 0, 1000);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Stops StatusPollTask; a cancelled Timer cannot be scheduled again.
		timer.cancel();
		if (phoneCallListener != null) {
			TelephonyManager tManager = (TelephonyManager) this
					.getSystemService(TELEPHONY_SERVICE);
			// LISTEN_NONE unregisters the call listener added in onCreate.
			tManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding resumes whatever is loaded; returning null gives binding clients no interface to
		// call.
		mediaPlayer.start();
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding releases the player; the next playUrl or togglePlay rebuilds it.
		stopPlayer();
		return super.onUnbind(intent);
	}

	public final void playUrl(String videoUrl) {
		try {
			if (videoUrl == null || videoUrl.equals("")) {
				// Null or empty links are ignored, and the current track keeps playing.
				return;
			}
			if (mediaPlayer == null) {
				initPlayer();
			}
			// reset returns a used player to Idle, which setDataSource requires.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			// Returns at once; playback and the playing status come later from onPrepared.
			mediaPlayer.prepareAsync();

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

	/**
	 * 获取歌曲是否正在播放
	 */
	public final boolean isPlaying(){
		if (mediaPlayer == null) {
			return false;
		}else{
			return mediaPlayer.isPlaying();
		}
	}
	/**
	 * 播放/暂停切换
	 */
	public final void togglePlay() {
		// Recreates the player if stopPlayer released it. Any exception is logged and swallowed.
		try {
			if (mediaPlayer == null) {
				initPlayer();
			}
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				updateStatus(MusicPlayerStatus.pause);
			} else {
				mediaPlayer.start();
				updateStatus(MusicPlayerStatus.playing);
			}

		} catch (Exception e) {
			Log.e("mediaPlayer", "togglePlay", e);
		}

	}

	/**
	 * 销毁
	 */
	public final void stopPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			// A released player cannot be reused, so the null makes the other methods rebuild it.
			mediaPlayer = null;
			updateStatus(MusicPlayerStatus.stop);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starting before updateStatus makes the notification show the pause icon.
		mp.start();
		updateStatus(MusicPlayerStatus.playing);
		Log.e("mediaPlayer", "onPrepared");
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		updateStatus(MusicPlayerStatus.pause);
		Log.e("mediaPlayer", "onCompletion");
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		// percent runs 0 to 100, matching the seek bar's default max of 100.
		seekBar.setSecondaryProgress(percent);
		mediaPlayer.getDuration();
	}

	private void updateStatus(MusicPlayerStatus musicPlayerStatus) {
		app.setMusicPlayerStatus(musicPlayerStatus);
		if (musicInfo != null) {
			musicInfo.musicPlayerStatus=musicPlayerStatus;
		}

		// On stop the last notification is left as it was; the broadcast below is still sent.
		if (musicPlayerStatus != MusicPlayerStatus.stop) {

			RemoteViews view = new RemoteViews(getPackageName(),
					R.layout.dgq_music_notification);
			view.setTextViewText(R.id.title_title, musicInfo.artistName);
			view.setTextViewText(R.id.title_music_name, musicInfo.songName);
			// The icon shows what a tap will do: play while paused, pause otherwise.
			if (musicInfo.musicPlayerStatus== MusicPlayerStatus.pause) {
				view.setImageViewBitmap(
						R.id.paly_pause_music,
						BitmapUtils
								.drawableToBitmap(getResources().getDrawable(
										R.drawable.notif_play)));
			} else {
				view.setImageViewBitmap(
						R.id.paly_pause_music,
						BitmapUtils
								.drawableToBitmap(getResources().getDrawable(
										R.drawable.notif_pause)));
			}
			Intent showingIntent = new Intent(this, MainFragmentActivity.class);
			showingIntent.putExtra("tid", musicInfo.tid);
			// Tapping the notification body opens MainFragmentActivity with the song's tid.
			PendingIntent showingPendingIntent = PendingIntent.getActivity(
					this, 0, showingIntent, 0);
			view.setOnClickPendingIntent(R.id.ll_parent, showingPendingIntent);
			Intent pauseIntent = new Intent(this, BaseReceiver.class);
			pauseIntent.putExtra("action", "pause");
			pauseIntent.setAction("dgq.base.BaseReceiver");
			// Request codes 0 here and 1 for close keep the two broadcasts apart, since extras do
			// not count toward PendingIntent identity; FLAG_UPDATE_CURRENT refreshes the extras.
			PendingIntent pausePendintIntent = PendingIntent.getBroadcast(this, 0, pauseIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			view.setOnClickPendingIntent(R.id.paly_pause_music,
					pausePendintIntent);

			Intent colseIntent = new Intent(this, BaseReceiver.class);
			colseIntent.putExtra("action", "close");
			colseIntent.setAction("dgq.base.BaseReceiver");
			PendingIntent colsePendingIntent = PendingIntent.getBroadcast(this, 1,
					colseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			view.setOnClickPendingIntent(R.id.music_close, colsePendingIntent);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					getApplicationContext());
			mBuilder.setContent(view)
					.setSmallIcon(R.drawable.ic_launcher_dgq).setOngoing(true)
					.setTicker(musicInfo.songName);
			Notification notification = mBuilder.getNotification();
			BaseApp.getInstance().notification=notification;
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// A fixed id makes each call replace the previous notification instead of adding one.
			int notiyId = 1;
			notificationManager.notify(notiyId, notification);
			BaseApp.getInstance().notificationManager=notificationManager;
		}
		Intent intent = new Intent("music_status");
		// Sent for every status, stop included.
		broadcastManager.sendBroadcast(intent);
	}


	TimerTask statusTask = new StatusPollTask(this);

	/**
	 * Bound to the Looper of the thread that constructs the service, so progress updates posted
	 * from the Timer thread run there.
	 */
	Handler progressHandler = new SeekBarHandler(this);

	final class PhoneCallListener extends PhoneStateListener {
		@Override
		public final void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// Example: playing, ringing pauses and sets the flag; answering (offhook) finds
			// nothing playing; hanging up (idle) sees the flag, clears it and resumes.
			case TelephonyManager.CALL_STATE_RINGING:
				try {
					if (isPlaying()) {
						pausedByCall = true;
						togglePlay();
					}

				} catch (Exception e) {
				}

				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				try {
					if (isPlaying()) {
						pausedByCall = true;
						togglePlay();
					}

				} catch (Exception e) {
				}

				break;
			// If the user paused before the call, the flag is false and nothing resumes.
			case TelephonyManager.CALL_STATE_IDLE:
				try {
					if (pausedByCall) {
						pausedByCall = false;
						togglePlay();
					}

				} catch (Exception e) {
				}

				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	String phoneTag = "Phone";

}
