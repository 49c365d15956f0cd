package com.alrario.gai.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alrario.activity.SetupActivity;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.LoginFrom;
import com.alrario.gai.dbmanager.LocalDataDao;
import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.OvertimeSetting;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.dbmanager.OvertimeStore;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.loginManage.view.AccountJobsTest;
import com.dalvario.forum.CommunityServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	/** A new user's overtime day and pay setting go to the server when the settings open (weekly sync is on by
	 * default); the download then brings them back into an emptied store. */
	@Test
	public void overtimeBackedUpAndRestoredIntoEmptyStore() throws Exception {
		ReplacementServer.start();
		Context app = RuntimeEnvironment.getApplication();
		OvertimeStore.fresh();
		BaseApp.dbManager.loggedIn = false;
		BaseApp.dbManager.userId = "p6-backup-" + System.nanoTime();
		OtDetailStore day = new OtDetailStore(app).loadDay("2026-11-03");
		day.otHour = "2";
		day.otMinute = "120";
		day.remark = "备份";
		day.save();
		// The pay setting as the pay-settings screen leaves it: basic pay 3000, hourly 17.24, changed since the last backup.
		SalaryDbManager.getInstance(app).getDatabase().execSQL(
				"update ot_setting set jbgz=3000, h_gz=17.24, usr_set=1, backup=0 where account_book='1'");
		final LocalDataDao dao = new LocalDataDao();
		assertEquals(1, dao.getOtDetails().size());

		Robolectric.buildActivity(SetupActivity.class).setup();
		await(() -> dao.getOtDetails().isEmpty() && dao.getOtSettings() == null); // marked as backed up

		app.deleteDatabase("dalvario.db");
		OvertimeStore.fresh();
		final OtSyncHandler restore = new OtSyncHandler(app);
		final boolean[] saved = new boolean[2];
		ApiClient client = new ApiClient(app);
		client.post(client.requestBuilder.buildUserDataRequest(), (code, text, data) -> {
			saved[1] = restore.applyResponse(data);
			saved[0] = true;
		});
		await(() -> saved[0]);
		assertTrue(saved[1]);
		OtDetailStore back = new OtDetailStore(app).loadDay("2026-11-03");
		assertEquals("120", back.otMinute);
		assertEquals("备份", back.remark);
		assertEquals(3000f, Float.parseFloat(new OvertimeSetting(app).load("1").overtimePay), 0f);
	}

	/** A user logged in from the cover backs up under the account: the account's own download holds the day. */
	@Test
	public void loggedInUsersBackupStoredUnderAccount() throws Exception {
		ReplacementServer.start();
		Context app = RuntimeEnvironment.getApplication();
		BaseApp.loginFrom = LoginFrom.frontCoverActivity;
		AccountJobsTest.loginFromCover("13911110021", "secret21", "阿备");
		CommunityServer.waitFor(() -> BaseApp.isLoggedIn());
		String remark = "账号备份" + System.nanoTime();
		OtDetailStore day = new OtDetailStore(app).loadDay("2026-11-05");
		day.otHour = "1";
		day.otMinute = "60";
		day.remark = remark;
		day.save();

		Robolectric.buildActivity(SetupActivity.class).setup();
		await(() -> new LocalDataDao().getOtDetails().isEmpty());
		LoginInfo account = new LoginInfo();
		account.userId = new UserSession(app).userId; // as the login stored it
		assertNotEquals("Guest_User", account.userId);
		final Object[] answer = new Object[1];
		ApiClient client = new ApiClient(app);
		client.post(client.requestBuilder.buildOvertimeDownloadRequest(account), (code, text, data) -> answer[0] = data);
		await(() -> answer[0] != null);
		assertTrue(answer[0].toString().contains(remark));
		BaseApp.userSession.logout();
	}
}
