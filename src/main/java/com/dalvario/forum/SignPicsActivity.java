/*
 * Shows a help screen: a list of articles, topped by a header with four tappable shortcuts.
 * initData wires refresh and load-more listeners that hold this activity, then starts a refresh.
 * loadData sends the article request with a SignPicsDataCallback bound to the listener type.
 * onDataLoaded splits one response into two lists with SystemMessageParser: kind 1 becomes the
 * list rows and kind 0 becomes the header titles. Tapping a header shortcut opens a page in
 * WebviewActivity.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.adapter.SystemMessageListAdapter;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.SystemMessageParser;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SignPicsActivity extends BaseActivity implements OnClickListener {

	Context context;
	private Button backButton;
	private TextView titleText;
	AutoListView listView;
	private TextView headItem1Text;
	private TextView headItem2Text;
	private TextView headItem3Text;
	private TextView headItem4Text;

	private View headView;
	/**
	 * Header entries of kind 0. openItem indexes into this list, so only its first four entries
	 * can be opened.
	 */
	private List<SystemMessage> messages;
	private List<SystemMessage> loadedMessages;// listview有的，加载数据用
	SystemMessageListAdapter adapter;
	private NetClient userManager;
	private SystemMessageParser listHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_sign_pics);
		context = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.lv_signpics_list);

		// The header is inflated separately and added to the list in initData, so its four texts
		// scroll with the rows.
		headView = View.inflate(context, R.layout.dgq_sign_pics_head, null);
		headItem1Text = (TextView) headView
				.findViewById(R.id.tv_sign_pics_item1);
		headItem2Text = (TextView) headView
				.findViewById(R.id.tv_sign_pics_item2);
		headItem3Text = (TextView) headView
				.findViewById(R.id.tv_sign_pics_item3);
		headItem4Text = (TextView) headView
				.findViewById(R.id.tv_sign_pics_item4);

		titleText.setText("社区帮助");
	}

	@Override
	protected final void initData() {
		userManager = new NetClient();

		listHelper = new SystemMessageParser();
		loadedMessages = new ArrayList<SystemMessage>();
		messages = new ArrayList<SystemMessage>();
		adapter = new SystemMessageListAdapter(context, loadedMessages,
				"signpic");
		listView.setOnRefreshListener(new SignPicsRefreshListener(this));
		listView.setOnLoadListener(new SignPicsLoadMoreListener(this));
		listView.startRefresh();
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);

		headItem1Text.setOnClickListener(this);
		headItem2Text.setOnClickListener(this);
		headItem3Text.setOnClickListener(this);
		headItem4Text.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	protected final void loadData(final ListenerType type) {
		// The request carries no page number. The listener type travels with the callback so
		// onDataLoaded knows whether to clear first.
		HttpHelper.send(ApiClient.getDgqArticle(),
				new SignPicsDataCallback(this, type));
	}

	protected final void onDataLoaded(ListenerType type, Object obj) {
		// On refresh both lists are emptied before parsing. For other types, the parser is handed
		// the existing lists.
		if (type == ListenerType.onRefresh) {
			messages.clear();
			loadedMessages.clear();
		}
		loadedMessages = SystemMessageParser.parseSystemMessagesByType(
				loadedMessages, obj, 1);
		messages = SystemMessageParser.parseSystemMessagesByType(messages,
				obj, 0);

		// Each header title is set only if that many kind-0 entries exist. With two entries, for
		// example, items 3 and 4 keep their layout text.
		if (messages.size() > 0)
			headItem1Text.setText(messages.get(0).title);
		if (messages.size() > 1)
			headItem2Text.setText(messages.get(1).title);
		if (messages.size() > 2)
			headItem3Text.setText(messages.get(2).title);
		if (messages.size() > 3)
			headItem4Text.setText(messages.get(3).title);

		// Page size is the row count after the merge.
		listView.setPageSize(loadedMessages.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;

		case R.id.tv_sign_pics_item1:
			openItem(0);
			break;

		case R.id.tv_sign_pics_item2:
			openItem(1);
			break;

		case R.id.tv_sign_pics_item3:
			openItem(2);
			break;

		case R.id.tv_sign_pics_item4:
			openItem(3);
			break;

		}

	}

	/**
	 * An index beyond the loaded header entries does nothing. The fourth item ignores its entry's
	 * url and instead builds an order url whose data parameter is the session id and uid as JSON,
	 * encrypted with DesCipher.encrypt.
	 */
	private void openItem(int index) {
		try {
			if (index < messages.size()) {
				String sUrl = null;

				if (index == 3) {
					JSONObject jObj = new JSONObject();
					jObj.put("session", BaseApp.userSession.sessionId);
					jObj.put("uid", BaseApp.userSession.uid);
					sUrl = "https://api.example/index.php?m=Dgq&c=Order&data="
							+ DesCipher.encrypt(jObj.toString());
				} else {
					sUrl = messages.get(index).url;
				}

				Intent intent = new Intent();
				intent.setClass(context, WebviewActivity.class);
				intent.putExtra("loadurl", sUrl);
				intent.putExtra("webView_title", "小助手帮助");
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the content view with the dgq_null_act layout before the base teardown runs.
	 */
	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
