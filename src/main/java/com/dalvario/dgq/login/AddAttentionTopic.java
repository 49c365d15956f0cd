/*
 * Shows a paged list of topics in an AutoListView and lets the user move on to the main screen.
 * initView must run before initData, because initData reads the views that initView finds.
 * loadTopics asks the list's pagination for a page id, sends the request through HttpHelper, and
 * TopicRequestCallback receives the reply. onTopicsResult then merges the parsed topics into
 * topicList, the list the adapter was built around. Refresh and load-more listeners on the list
 * trigger further loads.
 */
package com.dalvario.dgq.login;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.adapter.TopicListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.TopicParser2;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class AddAttentionTopic extends BaseActivity implements OnClickListener{

	AutoListView listView;
	private ImageView iv_back;
	TopicListAdapter adapter;
	private Context mContext;
	private TextView tv_register_three_next;
	private NetClient requestHelper;
	/**
	 * Holds the topics from every loaded page; a refresh empties it before new results are merged
	 * in.
	 */
	List<JjbTolkInfo> topicList;
	private TopicParser2 topicParser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_register_three);
		initView();
		initData();
	}
	@Override
	protected final void initView() {
		mContext=this;
		listView = (AutoListView) findViewById(R.id.dgq_alv_post_push_list);
		tv_register_three_next=(TextView) findViewById(R.id.tv_register_three_login);
		iv_back=(ImageView) findViewById(R.id.iv_register_three_back);
	}
	@Override
	protected final void initData() {
		requestHelper=new NetClient();
		topicParser=new TopicParser2();
		topicList=new ArrayList<JjbTolkInfo>();
		// The first page is requested before the adapter exists; this step only needs listView,
		// which initView has already set.
		loadTopics(ListenerType.onRefresh);
		adapter=new TopicListAdapter(mContext, topicList, listView, tv_register_three_next);
		listView.setOnLoadListener(new LoadMoreListener(this));
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		listView.startRefresh();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		tv_register_three_next.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		
	}
	
	protected final void loadTopics(ListenerType listenerType) {
		// The page id comes from the list's own pagination state for the given listener type, so a
		// refresh and a load-more ask for different pages.
		ApiRequest apiRequest = ApiClient.listIndexSet(listView.pagination.getPageID(listenerType));
		 
		HttpHelper.send(apiRequest, new TopicRequestCallback(this, listenerType));
	}
	
	protected final void onTopicsResult(final ListenerType listenerType, Object topicInfos) {
		 
		// Only a refresh discards earlier items; a load-more keeps them and the parser adds to
		// them.
		if (listenerType == ListenerType.onRefresh) {
			topicList.clear();
		}
		// topicList is replaced by whatever the parser returns from the current list plus the raw
		// results.
		topicList = TopicParser2.parseTowntalkResults(topicList, topicInfos);
		// Receives the size of the whole merged list, for example 10 after a refresh of ten topics
		// and 20 after loading ten more.
		listView.setLastPageSize(topicList.size());
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			this.openActivity(MainFragmentActivity.class);
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.iv_register_three_back:
			this.openActivity(MainFragmentActivity.class);
			break;
		// Unlike the back icon, this action also finishes the screen after opening the main
		// screen.
		case R.id.tv_register_three_login:
			this.openActivity(MainFragmentActivity.class);
			finish();
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	
}
