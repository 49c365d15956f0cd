/*
 * Lists reply requests read from the file cache entry for the "thread" URL, parsed into
 * AboutMineAgo rows. initData builds the adapter, sets head-only pull refresh and starts a refresh
 * through AppealRefreshListener. loadAppeal reads the cache and fills the list. When the parsed
 * list is empty, the list layout is hidden and the image layout shown instead. onStart updates the
 * read status for the logged-in user each time the screen becomes visible.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.aboutMe.adapter.AboutMineAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.AboutMineParser;
import com.dalvario.dgq.entity.AboutMineAgo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.dgq.net.FileCache;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉：TA的回复我
 */
public class AppealMineActivity extends BaseActivity implements View.OnClickListener {
	// 列表为空时的显示布局
	private LinearLayout listLayout, headLayout;
	// 列表为空时显示的图片
	private ImageView headImage, footImage;
	// 列表
	private AutoListView listView;
	// 列表头部
	View headerView;
	// 列表数据
	private List<AboutMineAgo> mineList;
	// 列表的适配器
	private AboutMineAdapter adapter;
	// 数据解析类
	private AboutMineParser appealLoader;
	NetClient netClient;
	// 缓存处理类
	private FileCache cacheManager;
	// 返回按钮
	private Button backButton;
	private TextView backText;
	Context activityContext;
	FriendStore friendStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_appeal_mine);
		initView();
		initData();
	}

	/** 刷新：列出推送（"thread"）缓存的求回复帖子 */
	final void loadAppeal() {
		// 有缓存，初始化列表
		String url = ContentParser.getUrl("thread");
		// Nothing is fetched here; without a cached string the list keeps its current rows.
		String jsonStr = cacheManager.get(url);
		if (jsonStr != null) {
			mineList.clear();
			// The adapter was built over the list created in initData, so the shown rows depend on
			// parseList filling and returning that same list.
			mineList = appealLoader.parseList(mineList, jsonStr);
			if (mineList.size() == 0) {
				listLayout.setVisibility(View.GONE);
				headLayout.setVisibility(View.VISIBLE);
			}
			// 给辅助刷新属性赋值
			listView.setPageSize(mineList.size());
			adapter.notifyDataSetChanged();
		}
		// Runs whether or not a cache entry existed, so the list ends its loading state in both
		// cases.
		listView.setLoaded(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		friendStore.updateReadStatus(BaseApp.userSession.uid,
				-500);
	}

	@Override
	protected final void initView() {
		activityContext = this;
		listView = (AutoListView) findViewById(R.id.lv_appealmine_list);
		listLayout = (LinearLayout) findViewById(R.id.ll_appealmine_list);
		headLayout = (LinearLayout) findViewById(R.id.ll_appealmine_img);
		headImage = (ImageView) findViewById(R.id.iv_appealmine_img_head);
		footImage = (ImageView) findViewById(R.id.iv_appealmine_img_foot);
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		headerView = View.inflate(this, R.layout.dgq_list_gray_head, null);
		listView.addHeaderView(headerView);
		headImage
				.setImageDrawable(getResources().getDrawable(R.drawable.disagree_head));
		footImage
				.setImageDrawable(getResources().getDrawable(R.drawable.disagree_foot));
	}

	@Override
	protected final void initData() {
		netClient = new NetClient();
		appealLoader = new AboutMineParser();
		mineList = new ArrayList<AboutMineAgo>();
		// Source 3: each row asks for a warm reply to its post.
		adapter = new AboutMineAdapter(activityContext, listView, (List) mineList, 3, headLayout, false);
		cacheManager = FileCache.getInstance();
		backText.setText("TA希望得到你的回复");
		friendStore = new DataStoreImpl();
		listView.setRefreshMode(ALVRefreshMode.HEAD);
		listView.setOnRefreshListener(new AppealRefreshListener(this));
		// The refresh is started before the adapter is attached.
		listView.startRefresh();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Replaces the view tree with another layout before the base class tears the activity
		// down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
}
