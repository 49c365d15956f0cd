package com.alrario.gai.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alrario.activity.DataSummaryIncomeActivityTest;
import com.alrario.activity.R;
import com.alrario.activity.SetupActivity;
import com.alrario.activity.userDataSetActivity;
import com.alrario.activity.userDataSetActivityTest;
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

		restoreOnANewInstall();
		OtDetailStore back = new OtDetailStore(app).loadDay("2026-11-03");
		assertEquals("120", back.otMinute);
		assertEquals("备份", back.remark);
		assertEquals(3000f, Float.parseFloat(new OvertimeSetting(app).load("1").overtimePay), 0f);
	}

	/** The store emptied as on a new install, then the backup downloaded into it. */
	public static void restoreOnANewInstall() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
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
	}

	/**
	 * The pay set on the pay screen, backed up, then its overtime rates changed to 45/60/90 and the month given an
	 * allowance, a deduction and an item of one's own, backed up again: all come back on a new install, with the same
	 * take-home pay.
	 */
	@Test
	public void payFiguresComeBackOnANewInstall() throws Exception {
		ReplacementServer.start();
		Context app = RuntimeEnvironment.getApplication();
		SalaryDbManager db = OvertimeStore.fresh();
		BaseApp.dbManager.loggedIn = false;
		BaseApp.dbManager.userId = "p30-pay-" + System.nanoTime();
		userDataSetActivityTest.enterBasicPay(Robolectric.buildActivity(userDataSetActivity.class).setup().get());
		final LocalDataDao dao = new LocalDataDao();
		new BackupManager(app).backupIfAllowed(false, null, true, null, -1);
		await(() -> dao.getOtTypeSettings() == null);

		Activity pay = Robolectric.buildActivity(userDataSetActivity.class).setup().get();
		pay.findViewById(R.id.rl_in_hour).performClick();
		DataSummaryIncomeActivityTest.press(pay, R.id.user_data_set_num_board, R.id.row_02, R.id.row_31, R.id.btn_confirm);
		pay.findViewById(R.id.tv_save).performClick();
		String month = db.getMonthDateRange(0).substring(0, 7);
		db.ensureMonthlySummary(month);
		for (Object[] item : new Object[][] { { "sub_food", 200f }, { "ded_accommodation", 150f }, { "sub_item1", 80f } }) {
			db.setColumnValue((String) item[0], (Float) item[1], month, "1");
			db.setItemChecked(1, (String) item[0], month);
		}
		db.renameSubItems("夜宵补贴");
		float netPay = db.calculateNetPay(month, "1");
		new BackupManager(app).backupIfAllowed(false, null, true, null, -1);
		await(() -> dao.getOtTypeSettings() == null && dao.getMonthlySalarySummaries() == null);

		restoreOnANewInstall();
		OvertimeSetting rates = new OvertimeSetting(app).load("1");
		assertEquals(45f, Float.parseFloat(rates.weekdayGz), 0f);
		assertEquals(60f, Float.parseFloat(rates.restDayGz), 0f);
		assertEquals(90f, Float.parseFloat(rates.holidayGz), 0f);
		db = SalaryDbManager.getInstance(app);
		String names = "";
		for (com.alrario.gai.entity.SubAdd item : db.querySubItems(month, "1")) {
			names += item.is_checked == 1 ? item.item_name : "";
		}
		assertTrue(names, names.contains("夜宵补贴"));
		assertEquals(netPay, db.calculateNetPay(month, "1"), 0.01f);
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
	/** A download whose one overtime day lacks its date is not taken: the download fails, and the days kept stay. */
	@Test
	public void downloadWithADaysDateMissingKeepsTheDays() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		OvertimeStore.fresh();
		OtDetailStore day = new OtDetailStore(app).loadDay("2026-11-05");
		day.otHour = "2";
		day.otMinute = "120";
		day.save();
		org.json.JSONObject result = new org.json.JSONObject();
		for (String section : new String[] { "OT_Detail", "OT_Setting", "User_Info", "OT_Type_Json", "OT_Type_Log_Json",
				"MS_Detail", "Monthly_Standard", "monthly_salary_summary_sub_item", "monthly_salary_summary_ded_item" }) {
			result.put(section, new org.json.JSONArray());
		}
		result.getJSONArray("OT_Detail").put(new org.json.JSONObject().put("ot_hour", "3").put("ot_minute", 180));
		boolean saved = new OtSyncHandler(app).applyResponse(new org.json.JSONObject().put("status", 0).put("result", result.toString()));
		assertEquals(false, saved);
		assertEquals("120", new OtDetailStore(app).loadDay("2026-11-05").otMinute);
	}
}
