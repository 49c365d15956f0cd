/*
 * Binds a list of rated entries into the rows of an XListView waterfall list and sends row taps to
 * the upload, rating, rater-list, large-image and profile screens. Each row shows a photo, avatar,
 * nickname, score and rank, plus a rating button. getView reuses row views through
 * GodItemViewHolder. It tags the photo and avatar views with their URL plus thid, and
 * loadVisibleImages uses that tag with findViewWithTag to find them again. The adapter is the
 * list's own scroll listener: onScroll records the visible range, and onScrollStateChanged reloads
 * visible images and asks for more rows when scrolling stops at the end. A rating tap stores a
 * ScoreUpdateHandler on the application, and that handler later writes the new score into the item
 * and refreshes the list. The sex, fsid, qi, canGiveMark and uploadMode setters should run before
 * rows are bound, because getView and the click handler read these values.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.forum.ExamineBigImgActivity;
import com.dalvario.forum.GiveMeMarkLIsitActivity;
import com.dalvario.forum.GodGiveMarkActivity;
import com.dalvario.forum.GodUploadPhotoActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.image.BitmapCache;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.waterpull.PLA_AbsListView;
import com.dalvario.dgq.view.waterpull.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GodItemAdapter extends BaseAdapter implements PLA_AbsListView.OnScrollListener {
	/**
	 * Caches the child views of one inflated row, so a recycled row skips the findViewById
	 * lookups.
	 */
	private final static class GodItemViewHolder {
		ImageView cameraImage;//"上传照片"
		LinearLayout giveMarkParent;
		LinearLayout itemLayout;
		LinearLayout uploadLayout;//"显示上传照片"
		TextView rankText;//"排名:123"
        ImageView sexImage;//"性别"
        TextView giveMarkText;//"打分"
        LinearLayout giveMarkLayout;
        TextView markCountText;//"123人打分"
        TextView scoreText;//"9.9"
        TextView locationText;//城市
        TextView ageText;//"12"
        LinearLayout ageLayout;//年龄
        TextView nicknameText;//"昵称"
        RoundImageView avatarImage;//"头像"
        ScaleImageView pictureImage;//"大图"
        Button uploadButton;//"上传自己的颜值"
	}

	/**
	 * A new instance is made on each bind. It captures the row's position and item at that moment,
	 * and onClick picks the target screen from the id of the tapped view.
	 */
	final class GodItemClickListener implements View.OnClickListener {
		private NumyphOrMangodInfo item;
		private int position;
		private GodItemViewHolder holder;
		private Intent intent;

		public GodItemClickListener(final int position, final NumyphOrMangodInfo item,
				final GodItemViewHolder holder) {
			this.item = item;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(final View v) {
			switch (v.getId())
			{
			case R.id.btn_upload_photo:
			    // The upload screen gets the adapter-wide fsid, sex and qi, not data from this
			    // row's item.
			    intent = new Intent(context, GodUploadPhotoActivity.class);
                intent.putExtra("fsid", fsid);
                intent.putExtra("sex", sex);
                intent.putExtra("qi", qi);
                context.startActivity(intent);
                break;
			// All three rating views share one action. The condition below is the same one getView
			// uses to label the button "谁给我打分", so the label and the action stay in step: the
			// viewer's own entry opens the rater list, and any other entry opens rating.
			case R.id.ll_give_mark:
			case R.id.tv_give_mark:
			case R.id.ll_give_mark_parent:	  
				// 判断是否为自己
				if ((position == 0 && BaseApp.userSession.sex == sex && canGiveMark)
						 || BaseApp.userSession.uid == item.uid) {
					// The rater list is only opened from 10 ratings up. For example, member 9
					// gives only the toast.
					if (item.member < 10) {
	                    Toast.makeText(context, "被评分10次后才能查看", Toast.LENGTH_SHORT).show();
	                } else {
	                    intent = new Intent(context, GiveMeMarkLIsitActivity.class);
	                    intent.putExtra("pic", item.picFull);
	                    intent.putExtra("thid", item.thid);
	                    intent.putExtra("fsid", fsid);
	                    intent.putExtra("avater", item.users.fullAvatar);
	                    intent.putExtra("score", item.currScore);
	                    intent.putExtra("top", item.top);
	                    intent.putExtra("number", item.member);
	                    intent.putExtra("author", item.users.nickname);
	                    intent.putExtra("sex", sex);
	                    intent.putExtra("qi", qi);
	                    context.startActivity(intent);
	                }
				} else {
				    // isGrade 0 means the viewer has not yet rated this item; any other value
				    // gives the "already rated" toast.
				    if(item.isGrade == 0){
				        // A logged-out viewer is sent to the login screen with type 0. The break
				        // leaves the switch, so the rating screen is not started.
				        if (!BaseApp.isLoggedIn()) {
					        Intent intent = new Intent();
					        intent.setClass(context,Loging_Activity.class);
					        intent.putExtra("type", 0);
					        context.startActivity(intent);
					        break;
					    }
					    // The handler is created before the rating screen starts and is stored on
					    // the application so that screen's result can reach it. It holds this
					    // item, so the row is updated in place; each rating tap replaces the
					    // earlier handler.
					    scoreHandler = new ScoreUpdateHandler(GodItemAdapter.this,item);
		                BaseApp.getInstance().setHandler(scoreHandler);
				        intent = new Intent(context, GodGiveMarkActivity.class);
					    intent.putExtra("pic", item.picFull);
				        intent.putExtra("thid", item.thid);
				        intent.putExtra("fsid", fsid);
				        context.startActivity(intent);
				    }else{
				        Toast.makeText(context, "你已经给TA评过分了", Toast.LENGTH_SHORT).show();
				    }
				}
				break;
			case R.id.iv_god_item_image:
			    // ArrayList.clone is shallow. The viewer therefore gets its own list, so later
			    // adds or removals in items do not reach it, but the entry objects are still
			    // shared.
			    final Object immutableArgh = items.clone();
                app.putCacheObject("godDatas", (ArrayList<NumyphOrMangodInfo>) immutableArgh);
				intent = new Intent(context, ExamineBigImgActivity.class);
				intent.putExtra("position", position);
				// The large-image screen receives canGiveMark under the "isImage" key.
				intent.putExtra("isImage", canGiveMark);
				intent.putExtra("fsid", fsid);
				intent.putExtra("thid", item.thid);
				// A fromRank of 0 is sent as fromrank true; any other value is sent as false.
				if (fromRank == 0) {
					intent.putExtra("fromrank", true);
				} else {
					intent.putExtra("fromrank", false);
				}
				intent.putExtra("sex", sex);
				intent.putExtra("qi", qi);
				context.startActivity(intent);
				break;
			case R.id.iv_include_god_user_head_image:
				intent = new Intent(context, SetIEditorialActivity.class);
				intent.putExtra("uid", item.uid);
				intent.putExtra("author", item.users.nickname);
				intent.putExtra("avatar", item.users.fullAvatar);
				intent.putExtra("sex", sex);
				intent.putExtra("age", item.users.age);
				context.startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Backing list taken from the caller as-is. getCount and getItem read it directly, so the
	 * caller's changes show after notifyDataSetChanged.
	 */
	private ArrayList<NumyphOrMangodInfo> items ;

	private XListView listView;
	
	// 性别
	private int sex;
	
	// 排行榜的期数
	private int qi;
	
	/**
	 * Passed through unchanged to every screen this adapter opens.
	 */
	private int fsid;
	
	// 为 0 时首项显示上传入口
	private int uploadMode = 0;
	int currentUserSex = -1;
	/**
	 * Set by onScrollStateChanged: true during a touch scroll or fling, false once idle.
	 */
	public boolean isScrolling = false;
	private Context context;
	
	BaseApp app;
	/**
	 * Also decides whether the first row shows the upload panel (false) or the viewer's own entry
	 * (true).
	 */
	boolean canGiveMark = false;
	
	private Handler scoreHandler;

	/**
	 * Counts the automatic image loads done while the list is at the top; onScroll stops at two.
	 */
	private int autoLoadCount;
	// 最后一个可见项之后的索引
	private int lastVisibleItem;
	private int firstVisibleItem;
	private int totalItemCount;
	
	private Bitmap placeholderBitmap = null;
	List<Map<String, Object>> extraItems = new ArrayList<Map<String,Object>>();
	// 为 0 时表示来源于排行榜
	int fromRank;

    /**
     * Registers the adapter as the scroll listener of mlistView, so that list must not be null.
     * Items are kept by reference.
     */
    public GodItemAdapter(final Context context,final ArrayList<NumyphOrMangodInfo> items,final XListView mlistView,int fromRank) {
        app = (BaseApp) context.getApplicationContext();
        this.context = context;
        this.items = items;
        this.listView = mlistView;
        listView.setOnScrollListener(this);
        this.fromRank = fromRank;
    }
	/**
	 * 是否能给自己打分
	 * */
	public void setCanGiveMark(boolean canGiveMark){
		this.canGiveMark = canGiveMark;
	}
	/**
	 * 上传模式
	 * */
	public void setUploadMode(int model){
		this.uploadMode =model;
	}
	
	
	/**
	 * These values are read when a row is bound or clicked, so a change reaches visible rows only
	 * after they are rebound.
	 */
	public void setSex(int sex){
		this.sex=sex;
	}
	
	public void setFsid(int fsid){
		this.fsid=fsid;
	}
	public void setQi(int qi){
		this.qi=qi;
	}
	
	

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		GodItemViewHolder holder;
		if (convertView == null) {
			holder = new GodItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_nymph_and_god_item, null);
			holder.cameraImage = (ImageView) convertView.findViewById(R.id.iv_camera_god);
			holder.uploadButton = (Button) convertView.findViewById(R.id.btn_upload_photo);
			holder.uploadLayout = (LinearLayout) convertView.findViewById(R.id.ll_god_item_upload_view);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_god_item_view);
			holder.pictureImage = (ScaleImageView) convertView.findViewById(R.id.iv_god_item_image);
			holder.avatarImage = (RoundImageView) convertView.findViewById(R.id.iv_include_god_user_head_image);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_include_god_head_user_nickname);
			holder.sexImage = (ImageView) convertView.findViewById(R.id.iv_god_head_user_sex);
			holder.ageLayout = (LinearLayout) convertView.findViewById(R.id.ll_god_head_user_age);
			holder.ageText = (TextView) convertView.findViewById(R.id.tv_god_head_user_age);
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_include_god_head_bottom_location);
			holder.scoreText = (TextView) convertView.findViewById(R.id.tv_god_score_value);
			holder.markCountText = (TextView) convertView.findViewById(R.id.tv_god_give_mark_count);
			holder.rankText = (TextView) convertView.findViewById(R.id.tv_god_my_rank);
			holder.giveMarkLayout = (LinearLayout) convertView.findViewById(R.id.ll_give_mark);
			holder.giveMarkText = (TextView) convertView.findViewById(R.id.tv_give_mark);
			holder.giveMarkParent = (LinearLayout) convertView.findViewById(R.id.ll_give_mark_parent);

			convertView.setTag(holder);

		} else {
			holder = (GodItemViewHolder) convertView.getTag();
		}
		NumyphOrMangodInfo item = items.get(position);
		boolean isBigPicNull = false;
	    // The first row becomes the camera upload panel when the viewer's sex matches the list's
	    // sex, canGiveMark is false and uploadMode is 0. The click listener is still attached
	    // below, so its upload button works.
	    if (position == 0 && BaseApp.userSession.sex == sex && canGiveMark==false && uploadMode==0) {
	        holder.uploadLayout.setVisibility(View.VISIBLE); //显示上传照片Layout
		    holder.itemLayout.setVisibility(View.GONE);
		    holder.cameraImage.setImageResource(R.drawable.camera_god);
		    
		}else {
			holder.uploadLayout.setVisibility(View.GONE);
			holder.itemLayout.setVisibility(View.VISIBLE);
			// The list uses the smaller picture URL; the rating screens receive picFull.
			String bigPic = item.minPicFull;
			String headImage = item.users.fullAvatar;
			// 图片地址为空时不设置tag
			if (bigPic == null || bigPic.equals("")) {
				isBigPicNull = true;
			}
			if (headImage == null || headImage.equals("")) {
			} else {
				// The tag is the URL followed by thid, and loadVisibleImages builds the same
				// string to find this view. Both must stay in sync.
				holder.avatarImage.setTag(headImage+item.thid);
			}
			// 女神大图
			if (!isBigPicNull) {
				holder.pictureImage.setTag(bigPic+item.thid);
			}
			// ======================设置上方和昵称旁的颜值===============================
			holder.scoreText.setText(item.currScore + "");

			// =======================设置头像的地址======================================
			final RoundImageView avatarView = holder.avatarImage;
			// 获取bitmap

	        boolean avatarCached = false;
	        // 先判断缓存中是否有图片，有的话取出来，没有的话，交给ImageLoader加载
	        Bitmap bitmap = BitmapCache.get(headImage);
			// On a cache hit, any pending ImageLoader task for this view is cancelled first.
			// Otherwise a slower load started for the view's earlier row could later overwrite it.
			if (bitmap != null) {
				avatarCached = true;
				ImageLoader.getInstance().cancelDisplayTask(avatarView);
				avatarView.setImageBitmap(bitmap);
	        }
			if (!avatarCached) {
				// Both exceptions and OutOfMemoryError fall back to the default avatar for the
				// adapter's sex.
				try {
				    ImageLoader.getInstance().displayImage(headImage, avatarView, ImageLoaderConfig.forAvatar(sex).getOptions(),
				            ImageLoaderConfig.forAvatar(sex).getListener());
				} catch (Exception e1) {
					avatarView.setImageBitmap(AvatarBitmaps.defaultAvatar(context,
							sex));
				} catch (OutOfMemoryError e) {
					avatarView.setImageBitmap(AvatarBitmaps.defaultAvatar(context,
							sex));
				}
			}
			// ====================设置大图======================================
			final ScaleImageView pictureView = holder.pictureImage;
			final int w=item.minWidth;
			final int h=item.minHeight;
			// The display size is set from the scaled minWidth and minHeight before any bitmap
			// arrives, so the cell has its final height while loading.
			int displayW=DeviceInfo.scaleSize(w);
			int displayH=DeviceInfo.scaleSize(h);
			pictureView.setImageWidth(displayW);
			pictureView.setImageHeight(displayH);
			// 获取bitmap
	        boolean pictureCached = false;
	        // 先判断缓存中是否有图片，有的话取出来，没有的话，交给ImageLoader加载
	        Bitmap pictureBitmap = BitmapCache.get(bigPic);
			if (pictureBitmap != null) {
				pictureCached = true;
				ImageLoader.getInstance().cancelDisplayTask(pictureView);
				pictureView.setImageBitmap(pictureBitmap);
	        }
			if (!pictureCached) {
				try {
				    ImageLoader.getInstance().displayImage(bigPic, pictureView, ImageLoaderConfig.forPicture().getOptions(),
				                    ImageLoaderConfig.forPicture().getListener());
				} catch (Exception e1) {
					pictureView.setImageBitmap(AvatarBitmaps
							.defaultPicture(context));
				} catch (OutOfMemoryError e) {
					pictureView.setImageBitmap(AvatarBitmaps
							.defaultPicture(context));
				}
			}

			// ===========================================================
			String nickName = item.users.nickname;
			// Names longer than six characters keep their first seven characters and get "..."
			// appended. A 10-character name shows 7 characters plus "...".
			nickName = nickName.length() > 6 ? nickName.substring(0, 7) + "..." : nickName;
			holder.nicknameText.setText(nickName);
			holder.nicknameText.setTextSize(13);
			holder.nicknameText.setTextColor(context.getResources().getColor(R.color.dgq_color_333333));
			// The age container is hidden on every bind, whatever the age.
			holder.ageLayout.setVisibility(View.GONE);
			// ==============下面一行=================================
			if (item.users.age == 0) {
				holder.ageText.setVisibility(View.GONE);
			} else {
				holder.ageText.setText(item.users.age + "");
			}
			holder.locationText.setText(item.city);

			//======================下面三项======================================
			if (item.member < 10) {
				// Below 10 ratings the rank is replaced by the count still missing. For example,
				// member 7 shows "排名:差3人打分".
				holder.rankText.setText("排名:差" + (10 - item.member) + "人打分");
			} else {
				holder.rankText.setText("排名:" + item.top);
			}
			holder.markCountText.setText(item.member + "人打分");

			// This is the same own-entry condition as in the click handler. Here the two labels
			// swap: markCountText shows the rank line and rankText shows the rater count.
			if ((position == 0 && BaseApp.userSession.sex == sex && canGiveMark)
					 || BaseApp.userSession.uid == item.uid) {
				holder.giveMarkLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
				holder.giveMarkText.setText("谁给我打分");
				holder.giveMarkText.setTextColor(Color.WHITE);
				if (item.member < 10) {
					holder.markCountText.setText("排名:差" + (10 - item.member) + "人打分");
				} else {
					holder.markCountText.setText("排名:" + item.top);
				}
				holder.rankText.setText(item.member + "人打分");
			} else {
				// A nonzero isGrade shows the gray "已打分" state instead of the blue rating button.
				if(item.isGrade == 0){
				    //打分
		            holder.giveMarkLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
		            holder.giveMarkText.setText("打分");
		            holder.giveMarkText.setTextColor(Color.WHITE);
				}else{
				    //已打分
				    holder.giveMarkLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
				    holder.giveMarkText.setText("已打分");
		            holder.giveMarkText.setTextColor(Color.GRAY);
				}
			}
		}
		

		// A fresh listener on every bind keeps the position and item it holds matched to the row's
		// current data after recycling.
		final GodItemClickListener listener = new GodItemClickListener(position, item, holder);
		holder.uploadButton.setOnClickListener(listener);
		holder.giveMarkLayout.setOnClickListener(listener);
		holder.giveMarkText.setOnClickListener(listener);
		holder.uploadButton.setOnClickListener(listener);
		holder.pictureImage.setOnClickListener(listener);
		holder.giveMarkParent.setOnClickListener(listener);
		holder.avatarImage.setOnClickListener(listener);

		return convertView;
	}
	/**
	 * 加载当前可见项的图片
	 * */
	private void loadVisibleImages() {
	    try {
            // lastVisibleItem is exclusive, and the size check skips indices past the end of
            // items.
            for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
                if (i < items.size()) {
                    String picUrl = items.get(i).minPicFull;
                    // Only views still tagged for this entry are found; rows scrolled away or
                    // rebound to other entries do not match and are skipped.
                    ImageView imageView = (ImageView) listView.findViewWithTag(picUrl + items.get(i).thid);
                    if (imageView != null) {
                        ImageLoader.getInstance().displayImage(picUrl, imageView,
                                ImageLoaderConfig.forPicture().getOptions(),
                                ImageLoaderConfig.forPicture().getListener());
                    }
                    picUrl = items.get(i).users.fullAvatar;
                    RoundImageView imageView1 = (RoundImageView) listView.findViewWithTag(picUrl + items.get(i).thid);
                    if (imageView1 != null) {
                        ImageLoader.getInstance().displayImage(picUrl, imageView1,
                                ImageLoaderConfig.forAvatar(sex).getOptions(),
                                ImageLoaderConfig.forAvatar(sex).getListener());
                    }
                }
            }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}


    // 用于联网加载图片
	@Override
	public void onScrollStateChanged(final PLA_AbsListView view, final int scrollState) {
		// 0：停止滚动
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Reloads the images of every visible row once scrolling stops.
			loadVisibleImages();
		}
		try {
			// A last-visible index equal to totalItemCount means the final row is on screen. For
			// example, first 10 plus 6 visible equals a total of 16, which triggers load-more when
			// idle.
			if (lastVisibleItem == totalItemCount
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			    listView.startLoadMore();
			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}

		// Touch scroll and fling are both treated as scrolling.
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				isScrolling = false;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				isScrolling = true;
				break;
		}
	}


	@Override
	public void onScroll(final PLA_AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	    this.firstVisibleItem = firstVisibleItem;
		// This is one past the last visible index, which is the exclusive bound loadVisibleImages
		// uses.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
		// At the top, the first two onScroll calls load images. This covers the first layout,
		// which happens before any change of scroll state.
		if (firstVisibleItem == 0) {
			try {
			    if (autoLoadCount < 2)
	              {
			    	loadVisibleImages();
			    	autoLoadCount++;
	              }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
