package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FoundTopicActivityTest {

	/** Creating a channel starts only when the server grants the rights: a user who made one today is told so. */
	@Test
	public void aUserWhoMadeAChannelTodayMayNotStartAnother() throws Exception {
		ReplacementServer.start();
		CommunityServer.call("jll_users/add", "uid=7205&nickname=阿飞");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7205,\"nickname\":\"阿飞\"}}");
		boolean[] made = { false };
		HttpHelper.send(ApiClient.addTownTalk("阿飞的频道", "一天一个", 7207, "", "深圳"), new ResponseListener() {
			public void onSuccess(int code, String message, Object data) {
				made[0] = true;
			}

			public void onFailure(int code, String message, Object data) {
			}
		});
		CommunityServer.until(() -> made[0]);
		FoundTopicActivity activity = Robolectric.buildActivity(FoundTopicActivity.class,
				new Intent().putExtra("et_search", "")).setup().get();
		CommunityServer.until(() -> activity.hasNetwork);
		activity.findViewById(R.id.tv_start_establish).performClick();
		assertEquals("未达到创建频道条件", ShadowToast.getTextOfLatestToast());
		BaseApp.userSession.logout();
	}


	/**
	 * A user allowed to create a channel names it (a name no channel has), picks its group, icon and description and
	 * sends it; the screen closes, and the channel's page offers its owner the management.
	 */
	@Test
	public void aNewChannelIsSentWithItsGroupAndManaged() throws Exception {
		CommunityServer.call("jll_category/add", "cid=7207&name=打工交流");
		CommunityServer.call("jll_images/add", "imgid=7208&image=icon7208.png&fullImage=http://img.example/icon7208.png");
		CommunityServer.call("jll_users/add", "uid=7206&nickname=阿杰");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7206,\"nickname\":\"阿杰\"}}");
		FoundTopicActivity found = Robolectric.buildActivity(FoundTopicActivity.class,
				new Intent().putExtra("et_search", "")).setup().get();
		CommunityServer.until(() -> found.hasNetwork);
		ShadowToast.reset();
		found.findViewById(R.id.tv_start_establish).performClick();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		((EditText) found.findViewById(R.id.et_topic_title)).setText("电子厂工友7207");
		found.findViewById(R.id.tv_create_topic_submit).performClick();
		CommunityServer.until(() -> found.findViewById(R.id.ll_create_topic_name_isok).getVisibility() == android.view.View.VISIBLE);
		found.findViewById(R.id.btn_comm_confrim).performClick();
		Intent naming = shadowOf(found).getNextStartedActivity();
		CreateTopicSelectTypeActivity activity = Robolectric.buildActivity(CreateTopicSelectTypeActivity.class, naming)
				.setup().get();
		int group = -1;
		for (int i = 0; i < 100 && group < 0; i++) {
			CommunityServer.idle(1);
			for (int j = 0; j < activity.topicGroups.size(); j++) {
				group = activity.topicGroups.get(j).cid == 7207 ? j : group;
			}
		}
		activity.findViewById(R.id.rl_topic_type).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicTypeDailogActivity.class.getName(), picker.getComponent().getClassName());
		// The group just made is the picker's last row; the tapped row's group is the one taken.
		assertEquals(activity.topicGroups.size() - 1, group);
		TopicTypeDailogActivity types = Robolectric.buildActivity(TopicTypeDailogActivity.class, picker).setup().get();
		android.widget.ListView list = (android.widget.ListView) types.findViewById(R.id.lv_god_theme);
		list.performItemClick(null, group + list.getHeaderViewsCount(), 0);
		shadowOf(activity).receiveResult(picker, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		assertEquals("频道分类——打工交流",
				((android.widget.TextView) activity.findViewById(R.id.tv_topic_type)).getText().toString());

		// The icon is picked from the recommended images of the icon screen.
		activity.findViewById(R.id.fl_cretate_topic_icon).performClick();
		Intent iconIntent = shadowOf(activity).getNextStartedActivity();
		ChangeImageWhiteActivity icons = Robolectric.buildActivity(ChangeImageWhiteActivity.class, iconIntent).setup().get();
		int[] at = {-1};
		CommunityServer.until(() -> {
			for (int i = 0; i < icons.images.size(); i++) {
				at[0] = icons.images.get(i).imgid == 7208 ? i : at[0];
			}
			return at[0] >= 0;
		});
		ViewGroup row = (ViewGroup) ((ViewGroup) icons.findViewById(R.id.hlv_topic_image_recommend)).getChildAt(0);
		row.getChildAt(at[0]).performClick();
		shadowOf(activity).receiveResult(iconIntent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

		((EditText) activity.findViewById(R.id.et_topic_desc)).setText("电子厂的工友在这里聊加班和工资");
		activity.findViewById(R.id.btn_topic_create_start).performClick();
		String stored = CommunityServer.waitFor("jll_towntalk/list", "keyword=电子厂工友7207", "电子厂工友7207");
		assertTrue(stored, stored.contains("\"type\":\"7207\"") && stored.contains("聊加班和工资")
				&& stored.contains("\"icon\":\"icon7208.png\""));
		CommunityServer.until(() -> shadowOf(activity).getResultCode() == 118);
		assertEquals(118, shadowOf(activity).getResultCode());

		int tid = new org.json.JSONObject(stored).getJSONArray("data").getJSONObject(0).getInt("tid");
		PostListActivity channel = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", tid).putExtra("towntalk", "电子厂工友7207")).setup().get();
		CommunityServer.until(() -> channel.uid == 7206);
		channel.findViewById(R.id.ib_arrow).performClick();
		android.view.View manager = channel.popupWindow.getContentView().findViewById(R.id.tv_topic_manager);
		assertEquals(android.view.View.VISIBLE, manager.getVisibility());
		manager.performClick();
		Intent managing = shadowOf(channel).getNextStartedActivity();
		assertEquals(TopicManagerActivity.class.getName(), managing.getComponent().getClassName());
		assertEquals(tid, managing.getIntExtra("tid", 0));
		BaseApp.userSession.logout();
	}
}
