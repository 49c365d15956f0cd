/*
 * Shows who rated the current user, with a header of their score, rank, rating count and avatar,
 * all taken from intent extras. loadMarks sends a listSupporters request for topicId and page, and
 * MarkListCallback handles the reply. showMarks clears the list on refresh, then passes the old
 * list, the result and the "uid" key to EntityListParser, keeps the returned list and sizes the
 * page to it. The header avatar opens the profile screen, and the invite button opens sharing with
 * the topic data.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.EntityListParser;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.entity.NumyphOrMangodFace;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.parser.NymphParser;
import com.dalvario.dgq.adapter.GodAdapter;
import com.dalvario.dgq.view.waterpull.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 神女打分列表
 * 
 */
public class GiveMeMarkLIsitActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton, inviteButton;
	private TextView titleText;
	XListView markListView;
	List<NumyphOrMangodFace> marks;
	private NymphParser markRequester;
	GodAdapter markAdapter;
	private TextView godMarkText, rankText, countText;
	private ImageView headImage;
	private int sectionId, sex, topicId, rank, markCount, qi;
	/**
	 * Starts at 1 and is reset to 1 on every refresh; this class never increments it.
	 */
	int page = 1;
	private double score;
	private String picUrl, avatar, author;

	/**
	 * Static wrapper so the private loadMarks can be reached with the activity passed in
	 * explicitly.
	 */
	static void refreshMarks(GiveMeMarkLIsitActivity activity, List list,
			ListenerType type) {
		activity.loadMarks(list, type);
	}

	// 刷新时先清空列表，再合并新数据
	static void showMarks(GiveMeMarkLIsitActivity activity, List list,
			Object result, ListenerType type) {
		// Clearing happens only on refresh, so other load types keep the existing entries for the
		// parser to combine with.
		if (type == ListenerType.onRefresh) {
			activity.marks.clear();
		}
		activity.marks = EntityListParser.parse(result,
				NumyphOrMangodFace.class, list, "uid");
		// The list view's page size is set to the full current count; for example, 20 entries
		// after parsing gives a page size of 20.
		activity.markListView.setPageSize(activity.marks.size());
		activity.markAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_give_me_mark_list);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		titleText = (TextView) findViewById(R.id.tv_back);// 更改Title
		titleText.setText("谁给我打分");
		backButton = (Button) findViewById(R.id.btn_back);// 自定义titlebar按钮
		markListView = (XListView) findViewById(R.id.xlv_give_me_mark);
		// The header is inflated and added to the list, so its child views must be looked up on
		// headInclude, not on the activity.
		View headInclude = View.inflate(this, R.layout.dgq_include_my_mark, null);
		markListView.addHeader(headInclude);
		inviteButton = (Button) headInclude
				.findViewById(R.id.bt_invite_give_mark);
		headImage = (ImageView) headInclude
				.findViewById(R.id.iv_include_my_mark_head_image);
		godMarkText = (TextView) headInclude
				.findViewById(R.id.tv_include_god_my_mark);
		rankText = (TextView) headInclude.findViewById(R.id.tv_include_my_mark_rank);
		countText = (TextView) headInclude
				.findViewById(R.id.tv_include_my_mark_count);
	}

	@Override
	protected final void initData() {
		headImage.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		marks = new ArrayList<NumyphOrMangodFace>();
		markRequester = new NymphParser();
		Intent intent = getIntent();
		// Missing numeric extras default to 0; the "avater" key is read exactly as spelled.
		sectionId = intent.getIntExtra("fsid", 0);
		topicId = intent.getIntExtra("thid", 0);
		avatar = intent.getStringExtra("avater");
		author = intent.getStringExtra("author");
		score = intent.getDoubleExtra("score", 0);
		rank = intent.getIntExtra("top", 0);
		markCount = intent.getIntExtra("number", 0);
		picUrl = intent.getStringExtra("pic");
		sex = intent.getIntExtra("sex", 0);
		qi = intent.getIntExtra("qi", 0);
		markAdapter = new GodAdapter(context, marks, markListView, qi);
		markListView.setAdapter(markAdapter);
		markAdapter.setFsid(sectionId);
		// A score of 8.5 is shown as "8.5" through string concatenation.
		godMarkText.setText(score + "");
		rankText.setText("排名：" + rank);
		countText.setText(markCount + "人打分");
		// 加载头像
		ImageLoader.getInstance().displayImage(avatar, headImage,
				ImageLoaderConfig.getSizedParams(sex).getBitmapParams(),
				ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
		// 刷新
		markListView.setXListViewListener(new MarkListRefreshListener(this, marks));
		// The first load is treated as a refresh, so page starts at 1.
		loadMarks(marks, ListenerType.onRefresh);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 加载刷新
	 * 
	 * @param marks
	 * @param lt
	 */
	private void loadMarks(final List<NumyphOrMangodFace> marks, ListenerType lt) {
		if (lt == ListenerType.onRefresh) {
			page = 1;
		}
		ApiRequest request = ApiClient.listSupporters(topicId, page);
		// After every send, the "ismark" preference is also removed.
		HttpHelper.send(request, new MarkListCallback(this, marks, lt));
		// 清除打分标记
		appHelper.remove("ismark");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_include_my_mark_head_image:// 查看头像
			Intent profileIntent = new Intent();
			profileIntent.setClass(context,
					SetIEditorialActivity.class);
			profileIntent.putExtra("uid", BaseApp.userSession.uid);// user_uid
			profileIntent.putExtra("avater", avatar);
			profileIntent.putExtra("author", author);
			profileIntent.putExtra("sex", sex);
			context.startActivity(profileIntent);
			break;
		case R.id.bt_invite_give_mark:// 点击分享
			Intent shareIntent = new Intent();
			shareIntent.setClass(context, ShareActivity.class);
			shareIntent.putExtra("from_where", "BigViewAdapater");
			shareIntent.putExtra("thid", topicId);
			shareIntent.putExtra("fsid", sectionId);
			shareIntent.putExtra("uid", BaseApp.userSession.uid);
			shareIntent.putExtra("shareType", 5);
			shareIntent.putExtra("image", picUrl);
			shareIntent.putExtra("author", author);
			shareIntent.putExtra("headImage_url", avatar);
			// Only sex values 0 and 1 add a "message" extra; any other value shares without one.
			if (sex == 0) {
				shareIntent.putExtra("message", "女神爱拍拍");
			} else if (sex == 1) {
				shareIntent.putExtra("message", "男神爱拍拍");
			}
			startActivity(shareIntent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in the empty layout before super.onDestroy, as the nickname screen does.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
