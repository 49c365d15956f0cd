/*
 * Binds a ranking list of NumyphOrMangodInfo entries to rows showing each entry's photo, poster,
 * rank, score and grade button, plus a header on row 0 with the signed-in user's own standing. The
 * owner passes the list, sex, post type and post identifiers to the constructor, which registers
 * the adapter as the list's scroll listener, and fills the header values through the setters.
 * Images come from BitmapCache when present and from ImageLoader otherwise. Each photo and avatar
 * view is tagged with URL plus thid so loadVisibleImages can find it again after scrolling stops.
 * Clicks open profile, large-image, grading, sharing, upload or login screens, and grading gives
 * the app a GodRankHandler that writes the new score back into the entry and refreshes the list.
 */
package com.dalvario.dgq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.forum.ExamineBigImgActivity;
import com.dalvario.forum.GodGiveMarkActivity;
import com.dalvario.forum.GodUploadPhotoActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.forum.ShareActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.image.BitmapCache;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;

/**
 * The row layout holds two copies of the same user block, so the same ids are looked up twice,
 * each inside its own container; the lint check for repeated ids is silenced for that reason.
 */
@SuppressLint("CutPasteId")
public final class GodRankAdapter extends AutoLoadAdapter {
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 榜单列表数据
	 */
	ArrayList<NumyphOrMangodInfo> infos;
	/**
	 * 列表
	 */
	AutoListView listView;
	/**
	 * 是否已上传照片
	 */
	Boolean gradeMode = false;
	/**
	 * 性别
	 */
	int sex;
	/**
	 * 状态
	 */
	int postType;
	/**
	 * 应用实例
	 */
	BaseApp app;
	private int fsid;// 神帖ID
	private int qi;// 神帖期数
	/**
	 * 我的昵称
	 */
	String myNickname;
	/**
	 * 我的排名
	 */
	String myRank;
	/**
	 * 已打分人数
	 */
	String gradeNumber;
	/**
	 * 分享需要图片地址
	 */
	String shareImage;
	/**
	 * 贴子ID
	 */
	int thid;
	/**
	 * 打分成功后数据更新
	 */
	Handler gradeHandler;

	/**
	 * Creates a handler bound to one entry and hands it to the app instance, so a later message
	 * with what 0 updates that entry. It is called just before a grading or sharing screen opens,
	 * replacing the adapter's previous handler field.
	 */
	static void registerGradeHandler(GodRankAdapter adapter, NumyphOrMangodInfo info) {
		adapter.gradeHandler = new GodRankHandler(adapter, info);
		BaseApp.getInstance().setHandler(adapter.gradeHandler);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param listView
	 * @param infos
	 * @param sex
	 * @param postType
	 * @param fsid
	 * @param qi
	 */
	public GodRankAdapter(Context context, AutoListView listView,
			ArrayList<NumyphOrMangodInfo> infos, int sex, int postType,
			int fsid, int qi) {
		this.context = context;
		this.infos = infos;
		this.listView = listView;
		this.sex = sex;
		this.app = BaseApp.getInstance();
		// Registering here makes this adapter receive onScroll and onScrollStateChanged, which
		// pause ImageLoader and trigger loadVisibleImages.
		this.listView.set_OnScrollListener(this);
		// 状态
		this.postType = postType;
		this.fsid = fsid;
		this.qi = qi;
	}

	/**
	 * 设置是否已上传照片
	 * 
	 * @param gradeMode
	 */
	public final void setGradeMode(boolean gradeMode) {
		// Read by getView on every bind, so the header only changes after the list rebinds, for
		// example through notifyDataSetChanged.
		this.gradeMode = gradeMode;
	}

	/**
	 * 设置我的昵称
	 * 
	 * @param nickname
	 */
	public final void setMyNickname(String nickname) {
		// Like the rank and grade-count setters, this only stores the value; the header shows it
		// on its next bind, and only in grade mode.
		this.myNickname = nickname;
	}

	/**
	 * 设置我的排名
	 * 
	 * @param rank
	 */
	public final void setMyRank(String rank) {
		this.myRank = rank;
	}

	/**
	 * 设置已打分人数
	 * 
	 * @param number
	 */
	public final void setGradeNumber(String number) {
		this.gradeNumber = number;
	}

	/**
	 * 设置分享需要图片链接
	 * 
	 * @param image
	 */
	public final void setShareImage(String image) {
		// Used only as the image extra of the share screen opened from the header button.
		this.shareImage = image;
	}

	/**
	 * 设置需要打分贴子的ID
	 * 
	 * @param thid
	 */
	public final void setThid(int thid) {
		// Sent as the thid extra of that share screen; rows use each entry's own thid for grading.
		this.thid = thid;
	}

	/**
	 * 返回列表数据
	 */
	@Override
	public final int getCount() {
		// Size of the list shared with the owner; changes the owner makes show up after the list
		// rebinds.
		return infos.size();
	}

	/**
	 * 得到单个列表数据
	 */
	@Override
	public final Object getItem(int position) {
		return infos.get(position);
	}

	/**
	 * 得到列表ID（位置ID）
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 返回绑定列表的数据
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A fresh row inflates the layout and caches every child view in a ViewHolder stored as
		// the row's tag; recycled rows reuse the holder and skip all lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_include_god_nymph_ranklist, null);
			holder.headInfoLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_include_numphy_info);
			// Header views are searched inside rl_include_numphy_info and bottom views inside
			// ll_include_bottom_numphy_info because both blocks use the same child ids; a plain
			// findViewById would return the same view for both.
			holder.rankView = (TextView) convertView
					.findViewById(R.id.rl_include_numphy_info).findViewById(
							R.id.iv_include_god_user_rank_image);
			holder.headImage = (RoundImageView) convertView.findViewById(
					R.id.rl_include_numphy_info).findViewById(
					R.id.iv_include_god_user_head_image);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.rl_include_numphy_info).findViewById(
							R.id.tv_include_god_head_user_nickname);
			holder.ageLayout = (LinearLayout) convertView.findViewById(
					R.id.rl_include_numphy_info).findViewById(
					R.id.ll_god_head_user_age);
			holder.sexImage = (ImageView) convertView.findViewById(
					R.id.rl_include_numphy_info).findViewById(
					R.id.iv_god_head_user_sex);
			holder.ageText = (TextView) convertView.findViewById(
					R.id.rl_include_numphy_info).findViewById(
					R.id.tv_god_head_user_age);
			holder.locationButton = (Button) convertView.findViewById(
					R.id.rl_include_numphy_info).findViewById(
					R.id.btn_include_god_head_bottom_location);
			holder.locationText = (TextView) convertView.findViewById(
					R.id.rl_include_numphy_info).findViewById(
					R.id.tv_include_god_head_bottom_location);
			holder.numberText = (TextView) convertView.findViewById(
					R.id.rl_include_numphy_info).findViewById(
					R.id.tv_include_god_head_bottom_number);
			holder.signButton = (Button) convertView.findViewById(
					R.id.rl_include_numphy_info).findViewById(
					R.id.btn_include_god_head_bottom_sign);
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_include_bottom_numphy_info);
			holder.bottomRank = (TextView) convertView.findViewById(
					R.id.ll_include_bottom_numphy_info).findViewById(R.id.iv_include_god_user_rank_image);
			holder.bottomHead = (RoundImageView) convertView.findViewById(
					R.id.ll_include_bottom_numphy_info).findViewById(
					R.id.iv_include_god_user_head_image);
			holder.bottomNickname = (TextView) convertView.findViewById(
					R.id.ll_include_bottom_numphy_info).findViewById(
					R.id.tv_include_god_head_user_nickname);
			holder.bottomAgeLayout = (LinearLayout) convertView.findViewById(
					R.id.ll_include_bottom_numphy_info).findViewById(
					R.id.ll_god_head_user_age);
			holder.bottomSex = (ImageView) convertView.findViewById(
					R.id.ll_include_bottom_numphy_info).findViewById(
					R.id.iv_god_head_user_sex);
			holder.bottomAge = (TextView) convertView.findViewById(
					R.id.ll_include_bottom_numphy_info).findViewById(
					R.id.tv_god_head_user_age);
			holder.bottomLocationButton = (Button) convertView.findViewById(
					R.id.ll_include_bottom_numphy_info).findViewById(
					R.id.btn_include_god_head_bottom_location);
			holder.bottomLocationText = (TextView) convertView.findViewById(
					R.id.ll_include_bottom_numphy_info).findViewById(
					R.id.tv_include_god_head_bottom_location);
			holder.itemImage = (ScaleImageView) convertView
					.findViewById(R.id.iv_god_item_image);
			holder.scoreText = (TextView) convertView.findViewById(R.id.tv_include_item_sigen_number);
			holder.peopleText = (TextView) convertView.findViewById(R.id.tv_include_item_pepole_number);
			holder.signToButton = (Button) convertView.findViewById(R.id.btn_include_item_bottom_sign_to);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only binds when the position is inside the list; otherwise the row is returned
		// unchanged.
		if (infos.size() > 0 && position < infos.size()) {
			NumyphOrMangodInfo info = infos.get(position);

			// Only row 0 gets the header, and only when the signed-in user's sex matches the
			// list's sex, so the user's own status appears only on the ranking for that sex.
			if (position == 0 && BaseApp.userSession.sex == sex) {
				holder.headInfoLayout.setVisibility(View.VISIBLE);
				holder.locationButton.setVisibility(View.GONE);
				// 加载头像
				loadAvatar(holder.headImage, BaseApp.userSession.avatarUrl);
				// 加载昵称
				holder.nickname.setTextColor(Color.parseColor("#fa7daf"));
				holder.sexImage.setVisibility(View.GONE);
				holder.locationText.setVisibility(View.VISIBLE);
				holder.signButton.setVisibility(View.VISIBLE);
				// With a photo uploaded, the header shows the nickname, rank and grade count from
				// the setters and offers inviting friends; otherwise it prompts an upload and
				// hides the count.
				if (gradeMode) {

					holder.nickname.setText(myNickname);
					holder.ageText.setTextColor(Color.parseColor("#888888"));
					holder.ageText.setVisibility(View.VISIBLE);
					holder.ageText.setText("分");
					holder.ageLayout.setBackgroundColor(Color.WHITE);
					holder.numberText.setVisibility(View.VISIBLE);
					// 排名
					holder.locationText.setText("排名：" + myRank);
					// 打分人数
					holder.numberText.setVisibility(View.VISIBLE);
					holder.numberText.setText(gradeNumber + "人打分");
					// 按钮
					holder.signButton.setText("邀请朋友打分");

				} else {

					holder.nickname.setText("我还没上传照片");
					holder.ageText.setVisibility(View.GONE);
					holder.locationText.setText("暂无排名");
					holder.numberText.setVisibility(View.GONE);
					holder.signButton.setText("上传照片");

				}

			} else {
				// A recycled row may carry a header that was made visible at row 0, so every other
				// row hides it explicitly.
				holder.headInfoLayout.setVisibility(View.GONE);
			}

			String picPath = info.minPicFull;
			String bottomImgPath = info.users.fullAvatar;
			// Tags join URL and thid so loadVisibleImages can find this exact view; the thid keeps
			// two rows with the same avatar URL apart.
			holder.itemImage.setTag(picPath+info.thid);
			holder.bottomHead.setTag(bottomImgPath+info.thid);

			ScaleImageView imageView = holder.itemImage;
			
			// The thumbnail's stored size, converted by DeviceInfo.pxToDip, is handed to the view
			// before any bitmap is set.
			int minWidth = DeviceInfo.pxToDip(info.minWidth);
			int minHeight = DeviceInfo.pxToDip(info.minHeight);
			
			imageView.setImageWidth(minWidth);
			imageView.setImageHeight(minHeight);
			 // On a cache hit, any queued ImageLoader task for this view is cancelled first,
			 // because a recycled view may still have a download pending for its earlier row that
			 // would overwrite the cached bitmap.
			 Bitmap bitmap = BitmapCache.get(picPath);//首先从缓存中取图片
             if(bitmap != null) {
                ImageLoader.getInstance().cancelDisplayTask(imageView);
                imageView.setImageBitmap(bitmap);
             }else{
             try {
            	 ImageLoader.getInstance().displayImage(picPath, imageView,
     					ImageLoaderConfig.getPhotoParams().getBitmapParams(),
     					ImageLoaderConfig.getPhotoParams().getPhotoParams());
			} catch (Exception e) {
				// A failure or out-of-memory error while starting the load shows the placeholder
				// photo instead.
				imageView.setImageBitmap(AvatarBitmaps
						.postPhotoBitmap(context));
			} catch (OutOfMemoryError e) {
				imageView.setImageBitmap(AvatarBitmaps
						.postPhotoBitmap(context));
			}
             }

			loadAvatar(holder.bottomHead, bottomImgPath);
			holder.bottomNickname.setText(info.users.nickname);
			holder.bottomRank.setVisibility(View.VISIBLE);
			holder.rankView.setVisibility(View.GONE);
			// The top three rows show the ranking_top drawables with empty text; from the fourth
			// row on the text is the 1-based rank, so position 3 shows 4 on a white background.
			if (position == 0) {
				holder.bottomRank.setText("");
				holder.bottomRank.setBackgroundResource(R.drawable.ranking_top1);
			} else if (position == 1) {
				holder.bottomRank.setText("");
				holder.bottomRank.setBackgroundResource(R.drawable.ranking_top2);
			} else if (position == 2) {
				holder.bottomRank.setText("");
				holder.bottomRank.setBackgroundResource(R.drawable.ranking_top3);
			} else {
				holder.bottomRank.setText("" + (position + 1));
				holder.bottomRank.setBackgroundResource(R.color.dgq_white);
			}

			// isGrade 1 shows the finished state; any other value shows the active grade button,
			// though clicks only act when it is 0.
			if (info.isGrade == 1) {
				holder.signToButton
						.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
				holder.signToButton.setText("已打分");
			} else {
				holder.signToButton
						.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
				holder.signToButton.setText("打分");
			}

			holder.bottomSex.setImageResource(AvatarBitmaps
					.trantAvatarRes(info.users.sex));
			// The age badge shape follows the list's sex, with 0 picking the women shape, while
			// the sex icon follows the poster's own sex.
			if (sex == 0) {
				holder.bottomAgeLayout
						.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
			} else {
				holder.bottomAgeLayout
						.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
			}
			holder.bottomAge.setText(info.users.age + "");
			holder.bottomLocationButton.setVisibility(View.GONE);
			holder.bottomLocationText.setText("来自" + info.city);
			holder.scoreText.setText(info.currScore+"分");
			holder.peopleText.setText(info.member+"人打分");
			

			// 按钮事件绑定
			ItemClickListener listener = new ItemClickListener(position, info,
					holder);
			holder.signButton.setOnClickListener(listener);
			holder.signToButton.setOnClickListener(listener);
			holder.bottomHead.setOnClickListener(listener);
			holder.itemImage.setOnClickListener(listener);
			holder.nickname.setOnClickListener(listener);
		}

		return convertView;
	}

	/**
	 * 绑定头像
	 * 
	 * @param imageView
	 * @param urlString
	 */
	private void loadAvatar(RoundImageView imageView, String urlString) {
		// A null or empty URL gets the default avatar for the list's sex; otherwise the cache is
		// tried before ImageLoader, as for photos, with loader options sized by sex.
		if (urlString != null && !urlString.equals("")) {
			 Bitmap bitmap = BitmapCache.get(urlString);//首先从缓存中取图片
             if(bitmap != null) {
                ImageLoader.getInstance().cancelDisplayTask(imageView);
                imageView.setImageBitmap(bitmap);
             }else{
             try {
            	 ImageLoader.getInstance().displayImage(urlString, imageView,
     					ImageLoaderConfig.getSizedParams(sex).getBitmapParams(),
     					ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
			} catch (Exception e) {
				imageView.setImageBitmap(AvatarBitmaps.defaultAvatar(context,sex));
			} catch (OutOfMemoryError e) {
				imageView.setImageBitmap(AvatarBitmaps.defaultAvatar(context,sex));
			}
             }


		} else {
			imageView.setImageBitmap(AvatarBitmaps.defaultAvatar(context, sex));
		}
	}

	/**
	 * 界面事件接口
	 * 
	 */
	final class ItemClickListener implements View.OnClickListener {
		private int position;
		private ViewHolder holder;
		private NumyphOrMangodInfo info;

		public ItemClickListener(int position, NumyphOrMangodInfo info,
				ViewHolder holder) {
			this.holder = holder;
			this.position = position;
			this.info = info;
		}

		@Override
		public final void onClick(View view) {
			Intent intent = new Intent();
			// Dispatches on the clicked view's id; the nickname and any other view without a
			// matching case does nothing.
			switch (view.getId()) {
			// 排行榜头像
			case R.id.iv_include_god_user_head_image:
				// Only the bottom avatar carries this listener with this id, so this opens the
				// poster's page with their nickname, uid, avatar and sex.
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("author", info.users.nickname);
				intent.putExtra("uid", info.uid);
				intent.putExtra("avatar", info.users.fullAvatar);
				intent.putExtra("sex", info.users.sex);
				intent.putExtra("isPost", true);
				context.startActivity(intent);
				break;
			// 大排行榜照片
			case R.id.iv_god_item_image:
				if (position < infos.size()) {
					// A shallow copy of the list is cached under godDatas for the large-image
					// screen, which also receives the clicked position.
					ArrayList<NumyphOrMangodInfo> datas = (ArrayList<NumyphOrMangodInfo>)infos.clone();
					app.putCacheObject("godDatas", datas);
					Intent intent1 = new Intent(context,
							ExamineBigImgActivity.class);
					intent1.putExtra("position", position);
					intent1.putExtra("isImage", gradeMode);
					intent1.putExtra("fromrank", false);
					intent1.putExtra("fsid", fsid);
					intent1.putExtra("sex", sex);
					intent1.putExtra("qi", qi);
					context.startActivity(intent1);
				}
				break;
			// 列表里面的打分
			case R.id.btn_include_item_bottom_sign_to:
				// Logged-out users go to the login screen. Logged-in users can grade only entries
				// with isGrade 0, and grading their own entry also needs isShare 1; otherwise a
				// toast says sharing comes first.
				if (BaseApp.isLoggedIn()) {
					if (info.isGrade == 0) {
						if (info.uid == BaseApp.userSession.uid) {
							if (info.isShare == 1) {
								// Registered before the grading screen opens so its result can
								// update this entry.
								registerGradeHandler(GodRankAdapter.this, info);
								Intent intent1 = new Intent(context,
										GodGiveMarkActivity.class);
								intent1.putExtra("pic", info.picFull);
								intent1.putExtra("thid", info.thid);
								intent1.putExtra("fsid", info.fsid);
								intent1.putExtra("post", postType);
								context.startActivity(intent1);
							} else {
								Toast.makeText(context, "分享后才能给自己打分哦",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							registerGradeHandler(GodRankAdapter.this, info);
							Intent intent1 = new Intent(context,
									GodGiveMarkActivity.class);
							intent1.putExtra("pic", info.picFull);
							intent1.putExtra("thid", info.thid);
							intent1.putExtra("fsid", info.fsid);
							intent1.putExtra("post", postType);
							context.startActivity(intent1);
						}
					}
				} else {
					intent = new Intent();
					intent.setClass(context, Loging_Activity.class);
					intent.putExtra("type", 0);
					context.startActivity(intent);
				}
				break;
			// 大排行榜头部 打分
			case R.id.btn_include_god_head_bottom_sign:
				// The header button needs both the app login and the chat login; failing either
				// opens the login screen.
				if (BaseApp.isLoggedIn()&&ChatLoginManager.isLoggedIn()) {

					// With a photo uploaded, this opens sharing of the user's post identified by
					// thid and fsid, and the message extra is set only for sex 0 or 1. Without a
					// photo, it opens the upload screen for this fsid and period.
					if (gradeMode) {
						registerGradeHandler(GodRankAdapter.this, info);
						intent = new Intent();
						intent.setClass(context, ShareActivity.class);
						intent.putExtra("from_where", "BigViewAdapater");
						intent.putExtra("thid", thid);
						intent.putExtra("fsid", fsid);
						intent.putExtra("uid", BaseApp.userSession.uid);
						intent.putExtra("shareType", 5);
						intent.putExtra("image", shareImage);
						intent.putExtra("author", BaseApp.userSession.nickname);
						intent.putExtra("headImage_url",
								BaseApp.userSession.avatarUrl);
						if (sex == 0) {
							intent.putExtra("message", "女神爱拍拍");
						} else if (sex == 1) {
							intent.putExtra("message", "男神爱拍拍");
						}
						context.startActivity(intent);
					} else {
						Intent intent1 = new Intent(context,
								GodUploadPhotoActivity.class);
						intent1.putExtra("fsid", fsid);
						intent1.putExtra("sex", sex);
						intent1.putExtra("qi", qi);
						context.startActivity(intent1);
					}

				} else {
					intent = new Intent();
					intent.setClass(context, Loging_Activity.class);
					intent.putExtra("type", 0);
					context.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 列表绑定参数
	 * 
	 */
	final class ViewHolder {
		RelativeLayout headInfoLayout;// 头布局
		TextView rankView;// 排行图标
		RoundImageView headImage;// 头像
		TextView nickname;// 昵称
		LinearLayout ageLayout;// 年龄布局
		ImageView sexImage;// 性别
		TextView ageText;// 年龄
		Button locationButton;// 头像下面的地区图标
		TextView locationText;// 头像下面的地区信息
		TextView numberText;// 已打分数量
		Button signButton;// 邀请打分或上传照片

		LinearLayout bottomLayout;// 底部布局
		TextView bottomRank;// 排名
		RoundImageView bottomHead;// 头像
		TextView bottomNickname;// 昵称
		LinearLayout bottomAgeLayout;// 年龄布局
		ImageView bottomSex; // 性别
		TextView bottomAge;// 年龄
		Button bottomLocationButton;// 头像下面的地区图标
		TextView bottomLocationText;// 头像下面的地区信息

		ScaleImageView itemImage;// 照片

		TextView scoreText;// 分数
		TextView peopleText;// 已打分数量
		Button signToButton;// 打分
	}

	/**
	 * 加载当前可见行的照片和头像
	 */
	@Override
	public final void loadVisibleImages() {
		try {
			// Starts one row above the first visible row and stops before getLastVisible or the
			// list end. With first visible 5 and 4 rows shown, rows 4 to 8 are loaded, and each
			// further call moves the start back one more row until the next scroll.
			int start = takeFirstVisible();
			for (int i = start; i < getLastVisible() && i < infos.size(); ++i) {
				String picPath = infos.get(i).minPicFull;
				// Only rows currently attached to the list can be found by tag; rows scrolled away
				// return null and are skipped. Unlike getView, this path does not check the cache.
				ImageView imageView = (ImageView) listView.findViewWithTag(picPath + infos.get(i).thid);
				if (imageView != null) {
					ImageLoader.getInstance().displayImage(picPath, imageView,
							ImageLoaderConfig.getPhotoParams().getBitmapParams(),
							ImageLoaderConfig.getPhotoParams().getPhotoParams());
				}
				String bottomImgPath = infos.get(i).users.fullAvatar;
				RoundImageView bottomImgView = (RoundImageView) listView.findViewWithTag(bottomImgPath + infos.get(i).thid);
				if (bottomImgView != null) {
					ImageLoader.getInstance().displayImage(bottomImgPath, bottomImgView,
							ImageLoaderConfig.getSizedParams(sex).getBitmapParams(),
							ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
				}
			}
		} catch (Exception ex) {
			// Any failure stops the whole pass and is only logged.
			ex.printStackTrace();
		}

	}

}
