/*
 * Shows the recommended-post feed: a header with three entry tiles sits above an AutoListView
 * whose rows come from pages of hot threads. initData builds the adapter and starts the first
 * load. onPostsLoaded takes each page result: on a refresh it empties the shared postList, then it
 * appends the parsed posts. Once the list holds at least 13 rows, it inserts ad rows and one
 * topic-recommendation row, once per refresh. The flags loadFinished and endMarkAdded are the
 * state shared between these steps and the helper classes that take this fragment.
 */
package com.dalvario.dgq.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.forum.NewExerciseActivity;
import com.dalvario.forum.NymphAndGodActivity;
import com.dalvario.dgq.adapter.BitmapRecycler;
import com.dalvario.dgq.adapter.PostedAdapter;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonHelper;
import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public final class FoundFragment extends BaseFragment implements View.OnClickListener {
	TopicDao statisticsHelper = new TopicDao();
	/** 父容器 */
	private View rootView;
	/** 头部 */
	private RelativeLayout topBar;
	/** 标题 */
	private TextView titleView;
	/** 返回按钮 */
	private Button backButton;
	/** List列表 */
	AutoListView listView;
	/** 头部View */
	private View headView;

	/** 实体类 */
	ArrayList<JjbPostDetail> postList;

	/**
	 * Rebuilt on every loadRecommendAdapter call, and always wraps the same postList.
	 */
	PostedAdapter adapter;
	/** 解析类 */
	private PostDetailParser2 postDetailParser;
	/** 死亡回收 */
	private BitmapRecycler recommendRefresher = new BitmapRecycler();

	/** 爱拍拍-男 */
	private LinearLayout manLayout;
	/** 爱拍拍-女 */
	private LinearLayout womanLayout;
	/** 招聘会 */
	private LinearLayout partyLayout;
	/** 对话框 */
	private ConfirmDialog manPanel;
	private ConfirmDialog womanPanel;

	/** 点赞动画控件 */
	private FavorLayout favorLayout;

	private MainFragmentActivity activity;

	/**
	 * Cleared on each refresh in onPostsLoaded and set by markLoadFinished.
	 */
	boolean loadFinished = false;
	/**
	 * True once ad and topic rows have been inserted into the current list. Later pages then
	 * append posts without inserting them again, until a refresh resets the flag.
	 */
	boolean endMarkAdded = false;

	boolean hasPendingLoad = false;
	/**
	 * The topic-recommendation row (posttype 11) built in onPostsLoaded; each insertion pass
	 * replaces it with a new instance.
	 */
	JjbPostDetail endMarkPost;

	/**
	 * 处理列表数据：刷新时清空，数据足够时插入推广与话题推荐
	 */
	static void onPostsLoaded(FoundFragment fragment, PostedAdapter adapter,
			AutoListView listView, ArrayList list, ListenerType listenerType,
			Object result) {
		int endMark = JsonHelper.getInt(result, "endMark");
		// A refresh starts from an empty list and re-enables insertion; a load-more appends to the
		// rows already there.
		if (listenerType.equals(ListenerType.onRefresh)) {
			list.clear();
			fragment.loadFinished = false;
			fragment.endMarkAdded = false;
		}
		list.addAll(PostDetailParser2.parsePostDetails(new ArrayList(), result));
		// Below 13 items nothing is inserted; the adapter is still told of the rows loaded.
		if (list.size() < 13) {
			listView.onLoadComplete();
			adapter.notifyDataSetChanged();
		} else {
			if (!fragment.endMarkAdded) {
				List<JjbPostDetail> ads = PostDetailParser2.parseAdPostDetails(
						new ArrayList<JjbPostDetail>(), result);
				List<JjbTolkInfo> topics = PostDetailParser2.parseRecommendTowntalks(
						new ArrayList<JjbTolkInfo>(), result);
				// The topic row aims at five rows before the end, measured before any ad is
				// inserted: with 20 rows it starts at 15.
				int topicPosition = list.size() - 5;
				if (ads.size() > 0) {
					// Each ad goes in at its own position, counted in the list as already shifted
					// by earlier ads. The copy is marked posttype 12 and uses the ad's title as
					// author.
					for (int i = 0; i < ads.size(); i++) {
						JjbPostDetail source = ads.get(i);
						JjbPostDetail detail = new JjbPostDetail();
						detail.posttype = 12;
						detail.position = source.position;
						detail.position_type = source.position_type;
						detail.author = source.title;
						detail.icon = source.icon;
						detail.appPackage = source.appPackage;
						detail.adid = source.adid;
						detail.image = source.image;
						detail.act_id = source.act_id;
						detail.type = source.type;
						detail.start_date = source.start_date;
						detail.end_date = source.end_date;
						detail.number = source.number;
						detail.day = source.day;
						detail.url_web = source.url_web;
						detail.showType = source.showType;
						detail.desc = source.desc;
						detail.title = source.title;
						detail.adddate = source.adddate;
						detail.update_time = source.update_time;
						detail.min_version = source.min_version;
						detail.feeds_top = source.feeds_top;
						detail.max_version = source.max_version;
						detail.is_activity = source.is_activity;
						detail.tid = source.tid;
						detail.thid = source.thid;
						detail.download_url = source.download_url;
						detail.url = source.url;
						detail.id = source.id;
						detail.app_key = source.app_key;
						detail.app_file_size = source.app_file_size;
						detail.content = source.content;
						// If an ad claims the topic's slot, the topic moves up one: with
						// topicPosition 15 and an ad at 15, the topic goes to 14 and the ad to 15.
						if (topicPosition == detail.position) {
							topicPosition--;
						}
						// The bound is strict: an ad whose position equals or exceeds the list
						// size is dropped, not appended.
						if (list.size() > detail.position) {
							list.add(detail.position, detail);
						}
					}
				}
				// Posttype 11 is set only when at least one topic exists; with no topics this row
				// stays unmarked and is not inserted.
				fragment.endMarkPost = new JjbPostDetail();
				if (topics.size() > 0) {
					for (int i = 0; i < topics.size(); i++) {
						JjbTolkInfo topic = topics.get(i);
						JjbTopicEntity entity = new JjbTopicEntity();
						entity.towntalkInfo.tid = topic.tid;
						entity.towntalkInfo.tuid = topic.tuid;
						entity.towntalkInfo.towntalk = topic.towntalk;
						entity.towntalkInfo.desc = topic.desc;
						entity.towntalkInfo.Ttype = topic.Ttype;
						entity.towntalkInfo.threads = topic.threads;
						entity.towntalkInfo.fullIcon = topic.fullIcon;
						fragment.endMarkPost.posttype = 11;
						fragment.endMarkPost.topicRecommend.add(entity);
					}
					// Uses >=, so unlike the ads the topic row may be appended at the very end.
					if (list.size() >= topicPosition) {
						list.add(topicPosition, fragment.endMarkPost);
					}
				}
				// Set even when both ads and topics came back empty, so insertion is tried only
				// once per refresh.
				fragment.endMarkAdded = true;
			}
			// Only this 13-or-more branch passes endMark to the list view; the shorter branch
			// calls onLoadComplete instead.
			listView.setEndMark(endMark);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the adapter with another display mode, which also restarts the feed with a refresh
	 * request.
	 */
	static void reloadAdapter(FoundFragment fragment, I1007Show i1007Show) {
		fragment.loadRecommendAdapter(i1007Show);
	}

	/**
	 * Marks the feed as fully loaded; the return value is always true.
	 */
	static boolean markLoadFinished(FoundFragment fragment) {
		fragment.loadFinished = true;
		return true;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Releases the bitmaps tracked by recommendRefresher when the view is torn down.
		recommendRefresher.recycleAll();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity must be a MainFragmentActivity, or this cast fails.
		activity = (MainFragmentActivity) getActivity();
		activity.setOnMessageListener(new FoundStateListener(this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_fragment_found, container,
				false);
		rootView.setClickable(true);
		// Views must be looked up before initData, which uses listView, headView and the three
		// header tiles.
		onViewClick(rootView);
		initData();
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A set isdownok flag forces one refresh. The flag is removed only when listView exists,
		// so a resume before the view is built keeps it for later.
		if (appHelper.getBoolean("isdownok", false)) {
			if (null != listView) {
				listView.refresh();
				appHelper.remove("isdownok");
			}

		}
	}

	/**
	 * 查找控件
	 */
	@Override
	protected final void onViewClick(View view) {
		topBar = (RelativeLayout) rootView.findViewById(R.id.rl_top);
		topBar.setBackgroundResource(R.color.dgq_color_399cff);
		backButton = (Button) rootView.findViewById(R.id.btn_back);
		backButton.setVisibility(View.GONE);
		titleView = (TextView) rootView.findViewById(R.id.tv_back);
		titleView.setText("推荐");
		titleView.setTextColor(Color.parseColor("#ffffff"));
		favorLayout = (FavorLayout) rootView.findViewById(R.id.fl_like_bg);
		listView = (AutoListView) rootView.findViewById(R.id.al_recommand_post);
		// The header is inflated without a parent and is attached to the list in initData.
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.recommend_post_list_head, null);
		manLayout = (LinearLayout) headView
				.findViewById(R.id.ll_found_aipaipai_man);
		womanLayout = (LinearLayout) headView
				.findViewById(R.id.ll_found_aipaipai_women);
		partyLayout = (LinearLayout) headView.findViewById(R.id.ll_found_party);
	}

	@Override
	protected final void initData() {
		postDetailParser = new PostDetailParser2();

		manPanel = new ConfirmDialog(context);
		womanPanel = new ConfirmDialog(context);

		postList = new ArrayList<JjbPostDetail>();

		listView.setRefreshMode(ALVRefreshMode.BOTH);
		listView.addHeaderView(headView);

		// The feed starts in search mode; reloadAdapter can switch the mode later.
		loadRecommendAdapter(I1007Show.search);
		/** 爱拍拍--男 */
		manLayout.setOnClickListener(this);
		/** 爱拍拍--女 */
		womanLayout.setOnClickListener(this);
		/** 招聘会 */
		partyLayout.setOnClickListener(this);
	}

	/**
	 * 初始化切换列表
	 */
	private void loadRecommendAdapter(I1007Show i1007Show) {
		// Each call creates a new adapter and new refresh and load listeners but reuses postList,
		// so rows already loaded stay until a refresh clears them.
		adapter = new PostedAdapter(context, listView, postList,
				MyMsgType.recommand, i1007Show, screenWidth, this);
		listView.setOnRefreshListener(new PostRefreshListener(this));
		listView.setOnLoadListener(new PostLoadListener(this));

		loadPosts(adapter, listView, postList, ListenerType.onRefresh);

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	final void loadPosts(final PostedAdapter adapter,
			final AutoListView listView, final ArrayList<JjbPostDetail> postList,
			final ListenerType listenerType) {

		// The page id comes from the list's pager for the given listener type, so refresh and
		// load-more can ask for different pages. The callback gets the same list, adapter and
		// type.
		HttpHelper.send(ApiClient.listHotThreads(listView.pager.getPageID(listenerType)),
				new PostListCallback(this, listView, adapter, postList, listenerType));
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// Both aipaipai tiles open the same activity and differ only in the sex extra: 1 for the
		// man tile, 0 for the woman tile.
		switch (view.getId()) {
		/** 帅哥 */
		case R.id.ll_found_aipaipai_man:
			statisticsHelper.logOperation("259", OpType.onClick);
			intent.setClass(context, NymphAndGodActivity.class);
			intent.putExtra("sex", 1);
			startActivity(intent);

			break;
		/** 美女 */
		case R.id.ll_found_aipaipai_women:
			statisticsHelper.logOperation("260", OpType.onClick);
			intent.setClass(context, NymphAndGodActivity.class);
			intent.putExtra("sex", 0);
			startActivity(intent);
			break;

		case R.id.ll_found_party:
			statisticsHelper.logOperation("261", OpType.onClick);
			openActivity(NewExerciseActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 点赞动画
	 * 
	 * @param favorProgressX
	 * @param favorProgressY
	 */
	public final void showLikeAnimation(int favorProgressX, int favorProgressY) {
		// The origin is set before burst so the animation starts at the given point.
		favorLayout.setOrigin(favorProgressX, favorProgressY);
		favorLayout.burst();

	}
}
