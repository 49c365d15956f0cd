package com.dalvario.dgq.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.forum.CommunityServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;



/**
 * Background music: a song found by its name in the music search is played by the player service, paused, and the
 * service moves on to the next song it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

	@Test
	public void searchesPlaysPausesAndMovesOn() throws Exception {
		CommunityServer.call("xiami/add", "songId=p11a&musicId=p11a&songName=P11晨曲&artistName=P11乐队&songLink=http://music.p11/a.mp3");
		CommunityServer.call("xiami/add", "songId=p11b&musicId=p11b&songName=P11晚歌&artistName=P11乐队&songLink=http://music.p11/b.mp3");
		for (String link : new String[] {"http://music.p11/a.mp3", "http://music.p11/b.mp3"}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(180000, 0));
		}

		SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
		// The user types into the search field (Robolectric keeps its own current focus): the song named is found.
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.et_search_music));
		((android.widget.EditText) search.findViewById(R.id.et_search_music)).setText("晚歌");
		search.findViewById(R.id.btn_search_music).performClick();
		for (int i = 0; i < 150 && search.musicList.isEmpty(); i++) {
			idle();
		}
		assertEquals(1, search.musicList.size());
		ListView list = (ListView) search.findViewById(R.id.alv_search_list);
		list.performItemClick(null, 0, 0);
		for (int i = 0; i < 150 && !search.isFinishing(); i++) {
			idle();
		}
		assertEquals(700, shadowOf(search).getResultCode());
		MusicInfo second = (MusicInfo) BaseApp.getInstance().takeCacheObject("musicInfoAdd", true);
		assertEquals("P11晚歌", second.songName);

		PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
		Handler player = (Handler) BaseApp.getInstance().takeCacheObject("musicPlayerHandler", false);
		MusicInfo first = new MusicInfo();
		first.songName = "P11晨曲";
		first.artistName = "P11乐队";
		first.songLink = "http://music.p11/a.mp3";
		player.obtainMessage(0, first).sendToTarget();
		waitFor(service, MusicPlayerStatus.playing);
		assertTrue(service.isPlaying());
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("P11晨曲", shadowOf(notifications).getNotification(1).tickerText.toString());

		player.obtainMessage(1).sendToTarget();
		waitFor(service, MusicPlayerStatus.pause);
		assertTrue(!service.isPlaying());

		player.obtainMessage(0, second).sendToTarget();
		waitFor(service, MusicPlayerStatus.playing);
		assertEquals("P11晚歌", shadowOf(notifications).getNotification(1).tickerText.toString());

		player.obtainMessage(2).sendToTarget();
		waitFor(service, MusicPlayerStatus.stop);
		service.onDestroy();
	}

	/**
	 * A post's song handed to the player shows in the me tab's music bar, paused while it loads and playing once it
	 * plays; the bar's cancel stops the player either way, hides the bar and clears the notification.
	 */
	@Test
	public void musicBarCancelStopsTheMusic() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://music.p11/c.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
		PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
		MusicInfo song = new MusicInfo();
		song.songName = "P11夜曲";
		song.artistName = "P11乐队";
		song.songLink = "http://music.p11/c.mp3";
		// As MusicPlayCallback leaves a post's song before the player has it.
		song.musicPlayerStatus = MusicPlayerStatus.pause;
		BaseApp.getInstance().putCacheObject("musicInfo", song);
		Robolectric.buildActivity(com.alrario.activity.frontCoverActivity.class).setup();
		com.dalvario.dgq.main.MainFragmentActivity main = Robolectric.buildActivity(
				com.dalvario.dgq.main.MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_mine).performClick();
		idle();
		assertTrue(main.findViewById(R.id.rl_setmine_music).isShown());
		main.findViewById(R.id.iv_setmine_cancle).performClick();
		waitFor(service, MusicPlayerStatus.stop);
		assertTrue(!main.findViewById(R.id.rl_setmine_music).isShown());

		((Handler) BaseApp.getInstance().takeCacheObject("musicPlayerHandler", false)).obtainMessage(0, song).sendToTarget();
		waitFor(service, MusicPlayerStatus.playing);
		assertTrue(main.findViewById(R.id.rl_setmine_music).isShown());
		main.findViewById(R.id.iv_setmine_cancle).performClick();
		waitFor(service, MusicPlayerStatus.stop);
		assertTrue(!service.isPlaying() && !main.findViewById(R.id.rl_setmine_music).isShown());
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		service.onDestroy();
	}

	private static void waitFor(PlayerService service, MusicPlayerStatus status) throws Exception {
		for (int i = 0; i < 150 && BaseApp.getInstance().getMusicPlayerStatus() != status; i++) {
			idle();
		}
		assertEquals(status, BaseApp.getInstance().getMusicPlayerStatus());
	}

	private static void idle() throws Exception {
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}

}
