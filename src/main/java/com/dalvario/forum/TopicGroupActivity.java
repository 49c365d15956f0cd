/*
 * Shows the root topic categories in a list with a search header. The "分类" title and the empty
 * groups list are set up first, and the list is handed to TopicGroupAdapter. The categories come
 * from the getRootTypes request, whose response goes to TopicGroupDataCallback along with this
 * activity. Row taps go to TopicGroupItemClickListener. Tapping the search field opens
 * TopicSearchActivity rather than taking input on this page.
 */
package com.dalvario.forum;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.adapter.TopicGroupAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.parser.TopicParser;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TopicGroupActivity extends BaseActivity implements View.OnClickListener{
	Context context;
	private AutoListView listView;
	private View headerView;
	private TopicParser groupParser;
	private RequestManager cacheHelper;
	private Button backButton;
	private EditText searchEdit;
	private TextView titleText;
	List<TopicGroup> groups;
	TopicGroupAdapter groupAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_group);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		titleText = (TextView) findViewById(R.id.tv_back);
		backButton = (Button) findViewById(R.id.btn_back);
		listView = (AutoListView) findViewById(R.id.alv_topic_group);
		// The header is inflated with no parent, and the search field is looked up inside it
		// rather than in the activity layout.
		headerView = View.inflate(this,R.layout.dgq_topic_group_top,null);
		searchEdit = (EditText) headerView.findViewById(R.id.dgq_topic_grop_et_search);
	}

	@Override
	protected final void initData() {
		context = this;
		groupParser = new TopicParser();
		cacheHelper = new RequestManager(context);
		titleText.setText("分类");
		// A fully transparent selector, so tapped rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		listView.addHeaderView(headerView, context, false);
		// The adapter keeps this list; items added to it appear after the adapter is notified.
		groups = new ArrayList<TopicGroup>();
		groupAdapter = new TopicGroupAdapter(context, groups);
		listView.setAdapter(groupAdapter);
		// The request is sent only after the adapter is attached, so the callback has a list to
		// fill.
		HttpHelper.send(ApiClient.getRootTypes(), new TopicGroupDataCallback(this));
		listView.setOnItemClickListener(new TopicGroupItemClickListener(this));
		searchEdit.setOnClickListener(this);
		titleText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.btn_back:
			  this.finish();
			  break;
		  // Tapping the search field opens the separate search page.
		  case R.id.dgq_topic_grop_et_search:
			  openActivity(TopicSearchActivity.class);
			  break;
		  
		}
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
