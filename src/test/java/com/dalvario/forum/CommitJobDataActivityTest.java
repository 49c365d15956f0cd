package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Applying for a referral: the applicant's data is saved, the application confirmed and sent, its progress
 * shows it waiting for the recommender, my applications list it, and it is given up with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CommitJobDataActivityTest {

	@Test
	public void savesTheDataAppliesShowsTheProgressAndCancels() throws Exception {
		stubserver.ReplacementServer.start();
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 9081;
		PrefsHelper.getInstance().setInt("rid", 81);
		// The position applied to as the server holds it: referrer 81's, at a company it names.
		CommunityServer.call("jll_job_recommender/add", "id=81&uid=9080&realname=P11赵七");
		int company = new org.json.JSONObject(CommunityServer.call("jll_job_company/add", "company=P11五金厂&city=P11镇"))
				.getJSONObject("data").getInt("id");
		CommunityServer.call("jll_job_position/add", "id=8101&rid=81&company_id=" + company
				+ "&position=P11普工&wage_info=4000&recommend_fee=0&sexControl=男女不限");
		CommitJobDataActivity commit = Robolectric.buildActivity(CommitJobDataActivity.class,
				new Intent().putExtra("id", 8101)).setup().get();
		CommunityServer.idle(5); // located at the phone's place (TestBaseApp)
		((EditText) commit.findViewById(R.id.et_name)).setText("P11王五");
		((EditText) commit.findViewById(R.id.et_id_number)).setText("11010519491231002X");
		((EditText) commit.findViewById(R.id.et_phone_number)).setText("13800138081");
		commit.findViewById(R.id.btn_save).performClick();
		for (int i = 0; i < 150 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
			CommunityServer.idle(1);
		}
		String saved = CommunityServer.call("jll_job_info/jobinfo", "uid=9081");
		assertTrue(saved, saved.contains("P11王五") && saved.contains("宝安区"));

		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		Intent progress = null;
		for (int i = 0; i < 150 && progress == null; i++) {
			CommunityServer.idle(1);
			progress = shadowOf(commit).getNextStartedActivity();
		}
		assertEquals(ApplRecomProgressActivity.class.getName(), progress.getComponent().getClassName());
		assertTrue(commit.isFinishing());
		String applied = CommunityServer.call("jll_job_apply/applylist", "uid=9081");
		assertTrue(applied, applied.contains("\"job_position_id\":\"8101\"") && applied.contains("\"job_recommender_id\":\"81\""));

		org.robolectric.android.controller.ActivityController<ApplRecomProgressActivity> showing =
				Robolectric.buildActivity(ApplRecomProgressActivity.class, progress).setup();
		ApplRecomProgressActivity shown = showing.get();
		assertEquals("提交入职资料", ((TextView) shown.findViewById(R.id.tv_recom_pro_push_message)).getText().toString());
		assertEquals("等待对方确定", ((TextView) shown.findViewById(R.id.tv_recom_pro_push_recom)).getText().toString());
		assertTrue(shown.findViewById(R.id.tv_recom_pro_cancle).isShown());
		assertEquals("P11五金厂 | P11普工", ((TextView) shown.findViewById(R.id.tv_appl_item_job)).getText().toString());
		String sent = ((TextView) shown.findViewById(R.id.tv_recom_pro_push_mess_time)).getText().toString();
		assertTrue(sent, sent.startsWith(new java.text.SimpleDateFormat("MM月dd日").format(new java.util.Date())));

		// 我的申请, from the job tab, lists it with its company; 查看进度 opens its progress, the row its company page.
		FoundJobActivity jobs = Robolectric.buildActivity(FoundJobActivity.class).setup().get();
		jobs.findViewById(R.id.ll_my_japply_job).performClick();
		JobMyApplicationActivity mine = Robolectric.buildActivity(JobMyApplicationActivity.class,
				shadowOf(jobs).getNextStartedActivity()).setup().get();
		android.widget.ListView rows = mine.listView;
		CommunityServer.until(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("P11五金厂 | P11普工", ((TextView) row.findViewById(R.id.tv_appl_item_job)).getText().toString());
		row.findViewById(R.id.tv_appl_item_check_progress).performClick();
		ApplRecomProgressActivity again = Robolectric.buildActivity(ApplRecomProgressActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		assertEquals("P11五金厂 | P11普工", ((TextView) again.findViewById(R.id.tv_appl_item_job)).getText().toString());
		assertEquals(shown.interViewEntity.id, again.interViewEntity.id);
		row.findViewById(R.id.rl_appl_item_all).performClick();
		Intent page = shadowOf(mine).getNextStartedActivity();
		assertEquals(JobCompanyActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(company, page.getIntExtra("id", 0));
		assertEquals(2, page.getIntExtra("type", 0));

		// The applicant gives it up with a reason picked from the server's list.
		CommunityServer.call("jll_job_cancel_reason/add", "title=P11已找到工作");
		CommunityServer.call("jll_job_cancel_reason/add", "title=P11离家太远");
		shown.findViewById(R.id.tv_recom_pro_cancle).performClick();
		CancleRecomProActivity cancel = Robolectric.buildActivity(CancleRecomProActivity.class,
				shadowOf(shown).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 150 && cancel.reasonItems.size() < 2; i++) {
			CommunityServer.idle(1);
		}
		cancel.findViewById(R.id.tv_cancle_recom_reason).performClick();
		cancel.popup.getContentView().findViewById(R.id.tv_cancle_recom_pop_sure).performClick();
		String reason = ((TextView) cancel.findViewById(R.id.tv_cancle_recom_reason)).getText().toString();
		cancel.findViewById(R.id.tv_cancle_recom_sure_reason).performClick();
		for (int i = 0; i < 150 && !cancel.isFinishing(); i++) {
			CommunityServer.idle(1);
		}
		applied = CommunityServer.call("jll_job_apply/applylist", "uid=9081");
		assertTrue(applied, applied.contains("\"status\":\"-2\"") && applied.contains("\"title\":\"" + reason + "\""));
		// Back on the progress screen: given up.
		showing.pause().resume();
		assertEquals("已放弃内荐", ((TextView) shown.findViewById(R.id.tv_recom_pro_push_recom_status)).getText().toString());
		assertTrue(!shown.findViewById(R.id.tv_recom_pro_push_recom).isShown() && !shown.findViewById(R.id.tv_recom_pro_cancle).isShown());
	}

	public static Button find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
