/*
 * Shows a list of user entries with avatar, photo, score and a rating button in an XListView, and
 * reacts to its scrolling. getView binds each NumyphOrMangodFace into a GodViewHolder and wires
 * one GodClickListener to the photo, avatar and rating controls; the listener opens the big image
 * viewer, the user's profile page or the rating screen. A rating goes through a GodScoreHandler
 * that writes the new score back into the face and refreshes the list. The scroll callbacks record
 * the visible range, reload images for it when the list stops, and ask the list to load more once
 * its last row is visible.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.ExamineBigImgActivity;
import com.dalvario.forum.GodGiveMarkActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.NumyphOrMangodFace;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.waterpull.PLA_AbsListView;
import com.dalvario.dgq.view.waterpull.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 女神或男神列表的适配器
 */
public final class GodAdapter extends BaseAdapter implements
        PLA_AbsListView.OnScrollListener {
	private List<NumyphOrMangodFace> faces;
	private Context context;
	private com.dalvario.dgq.net.NetClient dataHelper;
	int selectedIndex = -1;
	BaseApp app;
	private XListView listView;
	/**
	 * True while the list is dragged or flung, false once it settles; only onScrollStateChanged
	 * sets it.
	 */
	public boolean isScrolling = false;
	/**
	 * firstVisible is inclusive and lastVisible exclusive, both copied from the latest onScroll
	 * call together with totalCount.
	 */
	private int firstVisible;
	private int lastVisible;
	private int totalCount;
	/**
	 * Counts image loads started from onScroll at the top of the list; it is never reset, so only
	 * the first two such calls load.
	 */
	private int scrollLoads;
	boolean isLoading = false;
	/**
	 * Only forwarded to the big image viewer; set through setFsid.
	 */
	private int fsid;
	/**
	 * Holds the GodScoreHandler created by the latest rating tap.
	 */
	Handler handler;
	private int sex;// 用来判断是男神还是女神
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	public void setFsid(int fsid) {
		this.fsid = fsid;
	}

	/**
	 * Taken from the constructor and only forwarded to the big image viewer.
	 */
	private int qi;

	public GodAdapter(Context context, List<NumyphOrMangodFace> faces,
	        XListView listView, int qi) {
		this.context = context;
		app = (BaseApp) context.getApplicationContext();
		dataHelper = new com.dalvario.dgq.net.NetClient();
		this.context = context;
		this.faces = faces;
		this.listView = listView;
		// The adapter registers itself as the list's scroll listener, so onScroll and
		// onScrollStateChanged arrive as soon as it is built.
		this.listView.setOnScrollListener(this);
		this.qi = qi;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GodViewHolder viewHolder = null;
		// Child views are looked up only when a row is inflated; reused rows take the holder back
		// from their tag.
		if (convertView == null) {
			viewHolder = new GodViewHolder();
			convertView = LayoutInflater.from(context).inflate(
			        R.layout.dgq_nymph_and_god_item, null);
			viewHolder.uploadView = (LinearLayout) convertView
			        .findViewById(R.id.ll_god_item_upload_view);
			viewHolder.godItemView = (LinearLayout) convertView
			        .findViewById(R.id.ll_god_item_view);
			viewHolder.godImage = (ScaleImageView) convertView
			        .findViewById(R.id.iv_god_item_image);
			viewHolder.headImage = (RoundImageView) convertView
			        .findViewById(R.id.iv_include_god_user_head_image);
			viewHolder.nickname = (TextView) convertView
			        .findViewById(R.id.tv_include_god_head_user_nickname);
			viewHolder.sexIcon = (ImageView) convertView
			        .findViewById(R.id.iv_god_head_user_sex);
			viewHolder.ageLayout = (LinearLayout) convertView
			        .findViewById(R.id.ll_god_head_user_age);
			viewHolder.age = (TextView) convertView
			        .findViewById(R.id.tv_god_head_user_age);
			viewHolder.location = (TextView) convertView
			        .findViewById(R.id.tv_include_god_head_bottom_location);
			viewHolder.locationButton = (Button) convertView
			        .findViewById(R.id.btn_include_god_head_bottom_location);
			viewHolder.scoreValue = (TextView) convertView
			        .findViewById(R.id.tv_god_score_value);
			viewHolder.giveMarkCount = (TextView) convertView
			        .findViewById(R.id.tv_god_give_mark_count);
			viewHolder.myRank = (TextView) convertView
			        .findViewById(R.id.tv_god_my_rank);
			viewHolder.giveMarkLayout = (LinearLayout) convertView
			        .findViewById(R.id.ll_give_mark);
			viewHolder.giveMarkText = (TextView) convertView
			        .findViewById(R.id.tv_give_mark);
			viewHolder.giveMarkParent = (LinearLayout) convertView
			        .findViewById(R.id.ll_give_mark_parent);
			viewHolder.bottomLayout = (RelativeLayout) convertView
			        .findViewById(R.id.ll_god_item_bottom);
			viewHolder.markYou = (TextView) convertView
			        .findViewById(R.id.tv_mark_you);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GodViewHolder) convertView.getTag();
		}
		NumyphOrMangodFace face = faces.get(position);

		viewHolder.uploadView.setVisibility(View.GONE);
		viewHolder.godItemView.setVisibility(View.VISIBLE);
		// 上传视图隐藏，展示女神或男神的信息视图开始
		viewHolder.uploadView.setVisibility(View.GONE);
		viewHolder.godItemView.setVisibility(View.VISIBLE);
		// Every visibility below is set on each bind, in both score branches, so a recycled row
		// keeps none of the previous entry's state.
		viewHolder.myRank.setVisibility(View.GONE);
		viewHolder.markYou.setVisibility(View.VISIBLE);
		String url = face.users.fullAvatar;// 定义女神的头像图片地址
		// 判断是否有分数的标志
		boolean hasNoScore = face.faceScore == null;

		viewHolder.location.setText(face.users.hometown);

		RoundImageView headImage = viewHolder.headImage;
		ImageLoader.getInstance().displayImage(url, headImage,
		        ImageLoaderConfig.getSizedParams(sex).getOptions(),
		        ImageLoaderConfig.getSizedParams(sex).getListener());
		viewHolder.locationButton.setVisibility(View.VISIBLE);
		// Names longer than five characters are cut to their first four plus "...": "abcdef" shows
		// as "abcd...", while a five-letter name shows whole.
		if (face.users.nickname.length() > 5) {
			String nickNameString = face.users.nickname.substring(0, 4) + "...";
			viewHolder.nickname.setText(nickNameString);
		} else {
			viewHolder.nickname.setText(face.users.nickname);
		}
		viewHolder.nickname.setTextSize(13);
		viewHolder.nickname.setTextColor(context.getResources().getColor(
		        R.color.dgq_color_333333));

		// An entry without faceScore has no photo or score data, so its age badge, photo and
		// bottom bar are hidden.
		if (hasNoScore) {
			viewHolder.ageLayout.setVisibility(View.GONE);
			viewHolder.godImage.setVisibility(View.GONE);
			viewHolder.bottomLayout.setVisibility(View.GONE);

		} else {
			viewHolder.bottomLayout.setVisibility(View.VISIBLE);
			viewHolder.ageLayout.setVisibility(View.VISIBLE);
			viewHolder.godImage.setVisibility(View.VISIBLE);
			// sex 0 takes the women's badge background and icon; any other value takes the men's.
			if (face.users.sex == 0) {
				viewHolder.ageLayout
				        .setBackgroundResource(R.drawable.dgq_editorail_women_shape);
				viewHolder.sexIcon
				        .setBackgroundResource(R.drawable.icn_women_trant);
			} else {
				viewHolder.ageLayout
				        .setBackgroundResource(R.drawable.dgq_editorail_man_shape);
				viewHolder.sexIcon
				        .setBackgroundResource(R.drawable.icn_man_trant);
			}
			viewHolder.age.setText(face.users.age + "");
			String picUrl = face.faceScore.minPicFull;
			ScaleImageView godImage = viewHolder.godImage;
			int widthx = face.faceScore.minWidth;
			int heightx = face.faceScore.minHeight;
			// minWidth and minHeight pass through DeviceInfo.pxToDip before being handed to the
			// ScaleImageView.
			int widthnew = DeviceInfo.pxToDip(widthx);
			int heightnew = DeviceInfo.pxToDip(heightx);
			godImage.setImageWidth(widthnew);
			godImage.setImageHeight(heightnew);
			ImageLoader.getInstance().displayImage(picUrl, godImage,
			        ImageLoaderConfig.getPhotoParams().getOptions(),
			        ImageLoaderConfig.getPhotoParams().getListener());
			// isGrade 0 shows a blue button reading "立即回评" in white; any other value shows a gray
			// "已回评" in gray, and GodClickListener opens the rating screen only in the first case.
			if (face.faceScore.isGrade == 0) { // 没评过分
				viewHolder.giveMarkLayout
				        .setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
				viewHolder.giveMarkText.setText("立即回评");
				viewHolder.giveMarkText.setTextColor(0xffffffff);
			} else {
				viewHolder.giveMarkLayout
				        .setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
				viewHolder.giveMarkText.setText("已回评");
				viewHolder.giveMarkText.setTextColor(0xff888888);
			}
		}
		// Score and add time are filled for every row, with or without faceScore.
		viewHolder.scoreValue.setText(face.gradeScore + "");
		String startTimeStr = face.addtime;
		String timeStr = DateFormatUtil.formatDayTime(startTimeStr);
		viewHolder.giveMarkCount.setText(timeStr);

		// One listener serves all five clickable views and tells them apart by view id in onClick.
		GodClickListener gcListener = new GodClickListener(position, face,
		        viewHolder);

		viewHolder.giveMarkLayout.setOnClickListener(gcListener);
		viewHolder.giveMarkText.setOnClickListener(gcListener);
		viewHolder.godImage.setOnClickListener(gcListener);
		viewHolder.giveMarkParent.setOnClickListener(gcListener);
		viewHolder.headImage.setOnClickListener(gcListener);
		return convertView;
	}

	/**
	 * 每个女神或男神的item的控件们
	 */
	private static final class GodViewHolder {
		LinearLayout godItemView;
		ScaleImageView godImage;
		RoundImageView headImage;
		TextView nickname;
		ImageView sexIcon;
		TextView age;
		TextView location;
		Button locationButton;
		TextView scoreValue;
		TextView giveMarkCount;
		TextView myRank;
		TextView giveMarkText;
		LinearLayout ageLayout, giveMarkLayout, giveMarkParent, uploadView;
		RelativeLayout bottomLayout;
		TextView markYou;
	}

	/**
	 * 女神或男神item中间展示区图片的点击事件
	 */
	final class GodClickListener implements View.OnClickListener {
		private Intent intent;
		private NumyphOrMangodFace face;
		private int position;
		private GodViewHolder holder;

		public GodClickListener(int position, NumyphOrMangodFace face,
		        GodViewHolder holder) {
			this.face = face;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The viewer gets only the entries that have faceScore, in list order, through the
			// app's object cache under "godDatas"; the position extra is the index in that
			// filtered list, not the adapter position.
			case R.id.iv_god_item_image:
				if (face.faceScore != null) {
					List<NumyphOrMangodInfo> datas = new ArrayList<NumyphOrMangodInfo>();
					for (int index = 0; index < faces.size(); index++) {
						if (faces.get(index).faceScore != null) {
							datas.add(faces.get(index).faceScore);
						}
					}
					int positionitem;
					// Advances until the entry whose thid matches the tapped face's: if adapter
					// positions 0 to 3 all have scores except position 1, tapping position 3 ends
					// at index 2.
					for (positionitem = 0; positionitem < datas.size()
					        && datas.get(positionitem).thid != face.faceScore.thid; positionitem++) {
						if (positionitem == datas.size() - 1) {
							positionitem = 0;
						}
					}
					app.putCacheObject("godDatas", datas);
					Intent intent = new Intent(context, ExamineBigImgActivity.class);
					intent.putExtra("position", positionitem);
					intent.putExtra("fsid", fsid);
					intent.putExtra("sex", sex); // 用来判断是男神还是女神
					intent.putExtra("qi", qi);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_god_user_head_image: { // 女神或男神的头像
				// Opens the user's profile page with uid, avatar, nickname and sex taken from
				// face.users.
				Intent intent = new Intent();
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("uid", face.uid);
				intent.putExtra("avater", face.users.fullAvatar);
				intent.putExtra("author", face.users.nickname);
				intent.putExtra("sex", face.users.sex);
				context.startActivity(intent);
				break;
			}
			// The three rating areas act only while the face is not yet rated, meaning isGrade is
			// 0.
			case R.id.ll_give_mark_parent:
			case R.id.ll_give_mark:
			case R.id.tv_give_mark:
				if (face.faceScore.isGrade == 0) {
					// A handler bound to this face is handed to BaseApp before the rating screen
					// starts, so a message it handles updates this entry through GodScoreHandler.
					handler = new GodScoreHandler(GodAdapter.this, face);
					BaseApp.getInstance().setHandler(handler);
					intent = new Intent(context, GodGiveMarkActivity.class);
					intent.putExtra("pic", face.faceScore.minPicFull); // 点击评分时候展示的图片
					intent.putExtra("thid", face.thid);
					intent.putExtra("fsid", face.faceScore.fsid);
					context.startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 加载展示出的控件
	 */
	private void loadVisibleImages() {

		// Any exception, such as an entry without faceScore, is printed and ends the pass for the
		// remaining rows.
		try {
			// Covers firstVisible up to but not including lastVisible, skips indexes past the end
			// of faces, and redisplays the photo and avatar of any view in the list whose tag
			// equals that entry's URL.
			for (int i = firstVisible; i < lastVisible; i++) {
				if (i < faces.size()) {
					String url = faces.get(i).faceScore.picFull;
					ImageView imageView = (ImageView) listView
					        .findViewWithTag(url);
					if (imageView != null) {
						ImageLoader.getInstance().displayImage(url, imageView,
						        ImageLoaderConfig.getPhotoParams().getOptions(),
						        ImageLoaderConfig.getPhotoParams().getListener());
					}
					String headUrl = faces.get(i).users.fullAvatar;
					RoundImageView roundImageView = (RoundImageView) listView
					        .findViewWithTag(headUrl);
					if (roundImageView != null) {
						ImageLoader.getInstance().displayImage(headUrl,
						        roundImageView,
						        ImageLoaderConfig.getSizedParams(sex).getOptions(),
						        ImageLoaderConfig.getSizedParams(sex).getListener());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 女神或男神listView在快速滑动的时候不加载操作
	 * 滑动状态：0 静止，1 触摸滑动，2 惯性滑动
	 */
	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		// Images reload only when the list comes to rest, not while it moves.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadVisibleImages();
		}
		try {
			// lastVisible equals totalCount only when the last row is on screen, so coming to rest
			// there asks the list to load the next page.
			if ((lastVisible == totalCount)
			        && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
				listView.startLoadMore(); // 添加加载更多
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
	        int visibleItemCount, int totalItemCount) {
		this.firstVisible = firstVisibleItem;
		// lastVisible is one past the last visible row: first 3 with 4 visible gives 7, covering
		// rows 3 to 6.
		this.lastVisible = firstVisibleItem + visibleItemCount;
		this.totalCount = totalItemCount;
		// While the top row is the first visible one, images load straight away, but only on the
		// first two such calls, since scrollLoads is never reset.
		if (firstVisibleItem == 0) {
			try {
				if (scrollLoads < 2) {
					loadVisibleImages();
					scrollLoads++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
