/*
 * Full-screen activity listing past feedback entries and any replies. onCreate binds the views,
 * then initData builds the adapter over an empty fahdList, sets the FeedbackReply preference to
 * false and posts the request built by fetchUserInfo with a loading dialog. HistoryResultCallback
 * later refills fahdList and notifies the adapter, which reads that list by index. The close
 * button finishes the activity.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.entity.FeedbackHistoryData;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.sync.SoapRequest;
import com.alrario.gai.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class User_Feedback_HistoryActivity extends JJBBaseActivity implements
		View.OnClickListener {

	Context context_history;
	Button historyClose;
	ListView historyList;

	ApiClient apiClient;
	ApiRequester apiRequester;
	List<FeedbackHistoryData> fahdList; // 反馈历史数据
	HistoryAdapter adapter; // 创建适配器，加载数据

	LinearLayout line;
	RelativeLayout rl_reply;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, so the window settings come
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_feedback_history_activity);
		context_history = this;
		// initViews must run first, because initData attaches the listener to historyClose and the
		// adapter to historyList.
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		historyClose = (Button) findViewById(R.id.btn_history_close);
		historyList = (ListView) findViewById(R.id.lv_history);
	}

	@Override
	protected final void initData() {
		historyClose.setOnClickListener(this);

		apiClient = new ApiClient(context_history);

		// The list and adapter are created before the request is posted, so the callback finds
		// both already set.
		fahdList = new ArrayList<FeedbackHistoryData>();
		apiRequester = new ApiRequester(context_history);

		adapter = new HistoryAdapter();
		historyList.setAdapter(adapter);
		new PrefsStore().put("FeedbackReply",false);

		SoapRequest soapRequest = apiClient.requestBuilder
				.fetchUserInfo();
		apiClient.postWithDialogOptions(soapRequest, true, true, "正在加载您的反馈...",
				new HistoryResultCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_history_close:
			finish();
			break;

		default:
			break;

		}
	}

	/**
	 * Adapter over fahdList that builds one row per entry, showing the submitted text and date and
	 * then either a waiting label or the reply.
	 */
	final class HistoryAdapter extends BaseAdapter {

		@Override
		public View getView(int groupPosition, View convertView, ViewGroup parent) {

			// Each call inflates a fresh row and ignores convertView, so no row view is reused.
			View v = LayoutInflater.from(context_history).inflate(
					R.layout.jjb_user_feedback_history_list_item, null);
			// line and rl_reply are activity fields overwritten for every row, so they only hold
			// the most recently built row's views.
			rl_reply = (RelativeLayout) v.findViewById(R.id.rl_reply);
			line = (LinearLayout) v.findViewById(R.id.activity_line);
			TextView submitContent = (TextView) v
					.findViewById(R.id.tv_submit_content);
			TextView submit_date = (TextView) v
					.findViewById(R.id.tv_submit_date);
			TextView submit_reply = (TextView) v
					.findViewById(R.id.tv_submit_reply);
			TextView reply_content = (TextView) v
					.findViewById(R.id.tv_reply_content);
			TextView reply_date = (TextView) v.findViewById(R.id.tv_reply_date);

			submitContent.setText(fahdList.get(groupPosition).getSubmitContent()
					.toString());
			submit_date.setText(fahdList.get(groupPosition).getSubmitDate()
					.toString());

			// isReply 0 hides line and rl_reply and shows a blue waiting label; any other value
			// shows the reply date and the reply text in red after a prefix.
			if (fahdList.get(groupPosition).getIsReply() == 0) {
				line.setVisibility(View.GONE);// 隐藏
				rl_reply.setVisibility(View.GONE);// 隐藏
				submit_reply.setText("等待回复");
				submit_reply.setTextColor(getResources().getColor(R.color.blue));
			} else {
				submit_reply.setText("已回复");
				submit_reply.setTextColor(getResources().getColor(
						R.color.tips_color));
				reply_date.setText(fahdList.get(groupPosition).getReplyDate()
						.toString());
				reply_content.setTextColor(Color.RED);
				reply_content.setText("记加班回复："
						+ fahdList.get(groupPosition).getReplyContent()
								.toString());

			}

			return v;
		}

		@Override
		public int getCount() {
			// The row count follows fahdList, which starts empty, so nothing is drawn until the
			// callback fills it.
			return fahdList.size();
		}

		/**
		 * getItem returns null and getItemId returns 0 for every position; getView reads fahdList
		 * itself instead.
		 */
		public Object getItem(int groupPosition) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}
	}

}
