/*
 * Shows the replies to the current user's posts in a list that can be pulled to refresh and
 * scrolled to load more. onCreate binds the views first, then initData builds the stores, the
 * adapter and both list listeners and starts a refresh. The listeners hold this activity.
 * loadCommentMine sends a page request whose callback also gets the activity and the listener
 * type. onDataLoaded merges each result into mineList, and if the list is then empty it is hidden
 * and a placeholder image is shown.
 */
package com.dalvario.forum;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.aboutMe.adapter.AboutMineAdapter;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.AboutMineParser;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.NumberStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteNumberStore;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出回复我的帖子
 */
public class CommentMineActivity extends BaseActivity implements OnClickListener {

	private Button backButton;
	private TextView titleText;
	AutoListView listView;
	private AboutMineAdapter adapter;
	private List<AboutMine> mineList;
	private NetClient netClient;
	private AboutMineParser aboutMineParser;
	private NumberStore numberStore;
	private FriendStore friendStore;
	LinearLayout imageLayout;
	/**
	 * Decoded only when a loaded result leaves the list empty; null until then.
	 */
	private Bitmap emptyBitmap = null;
	private ImageView headImage;
	Context activityContext;
	int mode;

	@Override
	protected void onStart() {
		super.onStart();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_comment_mine);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = (AutoListView) findViewById(R.id.lv_commentmine_list);
		imageLayout = (LinearLayout) findViewById(R.id.ll_commentmine_img);
		headImage = (ImageView) findViewById(R.id.iv_disagree_head);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("回复我的");
		// BOTH allows both refresh and load-more, so both listener types registered in initData
		// can fire.
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		View head = View.inflate(this, R.layout.dgq_list_gray_head, null);
		// The header is added here, before initData sets the adapter, because ListView on older
		// Android versions rejects header views added after setAdapter.
		listView.addHeaderView(head);
	}

	@Override
	protected final void initData() {
		activityContext = this;
		mode = 0;
		numberStore = new SqliteNumberStore();
		netClient = new NetClient();
		aboutMineParser = new AboutMineParser();
		mineList = new ArrayList<AboutMine>();
		friendStore = new DataStoreImpl();
		// The adapter is given the same mineList instance, so the in-place clear in onDataLoaded
		// is visible to it.
		adapter = new AboutMineAdapter(activityContext, listView, mineList, 1,
				imageLayout, true);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new CommentMineLoadMoreListener(this));
		listView.setOnRefreshListener(new CommentMineRefreshListener(this));
		// Called only after the adapter and both listeners are set, so the first load has
		// somewhere to go.
		listView.refreshData();
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	/** 请求回复我的列表 **/
	final void loadCommentMine(ListenerType type) {
		// The page index comes from the list's own paging state for this listener type, so a
		// refresh and a load-more ask for different pages.
		int pageId = listView.pageInfo.getPageID(type);
		ApiRequest request = ApiClient.listSysPosts(pageId);
		HttpHelper.send(request, new CommentMineCallback(this, type));
	}

	/** 载入接口完成之后的处理 **/
	public final void onDataLoaded(ListenerType type, Object data) {
		// A null result changes nothing: the list, the counters and the visible views all stay as
		// they were.
		if (null != data) {
			// Any non-null result clears the stored "post" counter for the logged-in user and
			// updates that user's read status with -200.
			numberStore.resetNumber("post", BaseApp.userSession.uid);
			friendStore.updateReadStatus(BaseApp.userSession.uid, -200);
			// A refresh empties the list first so the new page replaces it; a load-more keeps the
			// old rows and appends.
			if (type.equals(ListenerType.onRefresh)) {
				mineList.clear();
			}
			mineList = AboutMineParser.parseAboutMines(mineList, data);
			// Empty after merging, so the list is swapped for the placeholder layout and its image
			// is decoded now.
			if (mineList.size() == 0) {
				listView.setVisibility(View.GONE);
				imageLayout.setVisibility(View.VISIBLE);
				emptyBitmap = BitmapUtils.decodeRawResource(activityContext,
						R.drawable.icn_huifu);
				headImage.setImageBitmap(emptyBitmap);
			}
			listView.setEndMark(JsonUtil.optString(data, "endMark"));
			if (mineList.size() > 0) {
				// Runs on every non-empty result, load-more included, so the list jumps back to
				// its first row each time.
				listView.setSelection(0); // 定位到第一行
			}
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		// The back button and the title text both close the activity.
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
