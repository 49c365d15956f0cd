/*
 * Shows a swipeable full-screen gallery of NumyphOrMangodInfo pictures. onCreate finds the title
 * bar and user-info views, then initData reads the intent extras and the list cached under
 * "godDatas", gives that list to a BigImagePagerAdapter2 and moves to the requested page. The
 * overflow menu built by showMoreMenu attaches ImageControlListener instances that replace,
 * download or share a picture. On the paths that open another screen for replacing, sharing or
 * scoring, registerCallback first installs an ExamineBigImgHandler for the current item on
 * BaseApp. Login state from BaseApp gates sharing and scoring, and the shared popupWindow field is
 * what the listeners dismiss and resetPopupState clears.
 */
package com.dalvario.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.BigImagePagerAdapter2;
import com.dalvario.dgq.adapter.BitmapRecycler;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.avatar.DefaultAvatar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击查看大图页,放滑动组件
 */
public class ExamineBigImgActivity extends BaseActivity implements OnClickListener {
	/**
	 * 自定义的顶部标题栏
	 */
	private RelativeLayout topLayout;
	
	/**
	 * 返回按钮
	 */
	Button backButton;
	
	/**
	 * 返回按钮WenBen
	 */
	TextView backText;
	
	/**
	 * 右箭按钮
	 */
	ImageButton arrowButton;
	
	/**
	 * 评论按钮
	 */
	Button commentsButton;
	
	/**
	 * 自定义标题下的线条
	 */
	View topLine;
	
	/**
	 * 用户头像
	 */
	RoundImageView userHead;
	
	/**
	 * 用户昵称
	 */
	TextView nickname;
	
	/**
	 * 用户心情
	 */
	TextView feeling;
	
	/**
	 * 用户评分
	 */
	TextView userMark;
	
	/**
	 * 用户评分数
	 */
	TextView userCountMark;
	
	/**
	 * 评分按钮
	 */
	Button userMarkButton;
	
	/**
	 * ViewPager组件
	 */
	private ViewPager viewPager;
	
	/**
	 * viewPager对应的适配器
	 */
	BigImagePagerAdapter2 adapter;
	
	/**
	 * 存上下文
	 */
	Context currentContext;
	
	/**
	 * 当前的activity对象
	 */
	Activity activity;
	
	
	/**
	 * 更多按钮弹出的小视图
	 */
	PopupWindow popupWindow;
	
	/**
	 * 当前页
	 */
	int currentPage = 1;
	
	/**
	 * fsid标识
	 */
	int fsid = 0 ;
	
	/**
	 * 性别标识
	 */
	int sex;
	
	/**
	 * 第一张大图的postion
	 */
	int currentIndex = 0;
	
	/**
	 * 判定加载到底部之前是否正在加载
	 */
	boolean isLoading = false;
	
	/**
	 * 默认头像的位图
	 */
	Bitmap headBitmap;
	
	/**
	 * 用于接收传递过来的数据
	 */
	List<NumyphOrMangodInfo> datas;
	
	/**
	 * 对图片的position
	 */
	int position;
	
	/**
	 * 当前图片对应的数据
	 */
	NumyphOrMangodInfo currentInfo;
	
	/**
	 * 加载头像图片的回调接口
	 */
	BitmapRecycler loadingListener = new BitmapRecycler();
	/** 爱拍拍id*/
	private int thid;
	/**爱拍拍当前期*/
	private int qi;
	
	/**
	 * Both come from the "isImage" and "fromrank" extras; with sex, initData uses them to decide
	 * whether the first cached item is dropped.
	 */
	boolean isImage,fromRank;
	
	/** 菜单弹窗关闭后不再保留 */
	static void resetPopupState(ExamineBigImgActivity activity) {
		// Only drops the reference and does not dismiss the window, so later popupWindow != null
		// checks treat the menu as gone.
		activity.popupWindow = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_examine_big_img);
		// currentContext and activity both point at this instance; the adapter, the listeners and
		// the helper methods all go through these fields.
		currentContext = this;
		activity = this;
		// initView must run first, because initData calls viewPager.setAdapter and would hit a
		// null viewPager otherwise.
		initView();
		initData();
		
	}
	
	@Override
	protected final void initView() {
		//找到自定义标题下的各个组件
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		arrowButton = (ImageButton) findViewById(R.id.ib_arrow);
		commentsButton = (Button) findViewById(R.id.btn_comments);
		viewPager = (ViewPager) findViewById(R.id.vp_big_image);
		topLine = findViewById(R.id.v_line_top);
		
		userHead = (RoundImageView) findViewById(R.id.iv_include_examine_item_user_head);
		nickname = (TextView) findViewById(R.id.tv_include_item_examine_head_user_nickname);
		feeling = (TextView) findViewById(R.id.tv_include_item_examine_head_user_feeling);
		userMark = (TextView) findViewById(R.id.tv_include_item_user_mark);
		userCountMark = (TextView) findViewById(R.id.tv_include_item_user_count_mark);
		userMarkButton = (Button) findViewById(R.id.btn_include_item_user_mark);
		
		// An ARGB colour with alpha 0x40 (64/255, about 25% opacity) over black, so the picture
		// underneath stays visible through the title bar.
		topLayout.setBackgroundColor(Color.parseColor("#40000000"));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void initData() {
		
		//得到数据源
		currentIndex = getIntent().getIntExtra("position", 0);
		// Missing extras fall back to 0, except qi, which falls back to -1.
		fsid = getIntent().getIntExtra("fsid", 0);
		sex = getIntent().getIntExtra("sex", 0);
		qi = getIntent().getIntExtra("qi", -1);
		isImage = getIntent().getBooleanExtra("isImage", false);
		fromRank =  getIntent().getBooleanExtra("fromrank", false);
		datas = new ArrayList<NumyphOrMangodInfo>();
		thid=getIntent().getIntExtra("thid", 0);
		// If the cache returns null, datas stays the empty list created above and the pager has no
		// pages; otherwise the cached object is cast unchecked to an ArrayList.
		Object dataObj = CacheStore.get("godDatas", true);
		if (dataObj != null){
			datas = (ArrayList<NumyphOrMangodInfo>) dataObj;
			
		}
		// The first item is removed only when the screen is opened from a ranking, sex matches the
		// logged-in user's, isImage is false and the list is non-empty. The index then shifts to
		// keep pointing at the same item: position 3 becomes 2. With position 0 nothing is
		// removed.
		if (fromRank && sex == BaseApp.userSession.sex && !isImage && datas.size() > 0) {
			if (currentIndex>0) {
				datas.remove(0);
				currentIndex--;
			}
		}
		// The adapter receives the same list object that was possibly trimmed above.
		adapter = new BigImagePagerAdapter2(currentContext, datas, fsid, sex, activity,qi);
		viewPager.setAdapter(adapter);
		//当前图片是第几张
		if (datas.size() > 0) {
			// The pager already starts at page 0, so it only needs moving for a positive index.
			if (currentIndex > 0) {
				viewPager.setCurrentItem(currentIndex);
			}
		}
		//设置滑动监听，联动各个层
		viewPager.setOnPageChangeListener(new ExamineBigImgPageListener(this));
	}

	/**
	 * 更多按钮响应事件
	 * @param info 要操作的对象
	 * @param v 弹出菜单的锚点视图
	 * @param imagePosition 图片的位置
	 */
	public final void showMoreMenu(final NumyphOrMangodInfo info, View v,final int imagePosition){
		// A new view and window are inflated on every call, replacing any previous popupWindow
		// reference. The popup is focusable so it receives key events, and it drops below the
		// anchor, shifted 25 px left and 40 px down.
		View view = View.inflate(currentContext, R.layout.dgq_big_image_more_controll, null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(currentContext.getResources().getDrawable(R.color.dgq_50black));
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(v, -25, 40);
		
		// The constructors differ in what each row's listener carries: download gets the item,
		// share gets the item and the image position.
		view.findViewById(R.id.ll_image_controll_change).setOnClickListener(new ImageControlListener());
		view.findViewById(R.id.ll_image_controll_download).setOnClickListener(new ImageControlListener(info));
		view.findViewById(R.id.ll_image_controll_share).setOnClickListener(new ImageControlListener(info,imagePosition));
		//如果当前的用户id和图片的uid相等,就显示更换图片,否则隐藏
		if (info.uid == BaseApp.userSession.uid) {
			view.findViewById(R.id.ll_image_controll_change).setVisibility(View.VISIBLE);
		}else {
			view.findViewById(R.id.ll_image_controll_change).setVisibility(View.GONE);
		}
		
		//让弹出视图接收按键事件
		view.setFocusableInTouchMode(true);
		
		
		// Without focusable-in-touch-mode on the view, this key listener would not receive key
		// events while the popup is shown.
		view.setOnKeyListener(new ExamineBigImgKeyListener(this));
		
	}
	
	/**
	 * The activity-level click callback has no effect; menu rows and other controls are handled by
	 * ImageControlListener instances.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Dispatches on the id of the clicked view, using the item and position given at construction;
	 * all five constructors-less fields default to null and 0 when the no-argument constructor is
	 * used.
	 */
	final class ImageControlListener implements OnClickListener{

		private NumyphOrMangodInfo info;
		
		//记录当前点击id对应数据的当前位置,用于数据更改
		private int position;
		
		public ImageControlListener(NumyphOrMangodInfo info) {
			super();
			this.info = info;
		}
		
		/**
		 * position is forwarded to share as the image position and reused when the arrow reopens
		 * the menu.
		 */
		public ImageControlListener(NumyphOrMangodInfo info, int position){
			this.info = info;
			this.position = position;
		}
		
		public ImageControlListener() {}
		
		@Override
		public final void onClick(View v) {
			// One Intent is created per click, but only the branches that start a screen fill it.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.btn_back:
				activity.finish();
				break;
			case R.id.ll_image_controll_change:
				// Installing the handler before starting the upload screen means BaseApp holds an
				// ExamineBigImgHandler bound to this item while that screen runs.
				registerCallback(info);
				intent.setClass(currentContext, GodUploadPhotoActivity.class);
				intent.putExtra("fsid", fsid);
				intent.putExtra("sex", sex);
				intent.putExtra("qi", qi);
				currentContext.startActivity(intent);
				// The menu is dismissed only after the next screen has been started.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;
			case R.id.ll_image_controll_download:
				//下载当前图片
				if (info!=null && info.picFull != null) {
					ImageLoader.getInstance().loadImage(info.picFull, new ExamineBigImgLoadingListener(ExamineBigImgActivity.this));
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					
				}
				
				break;
			case R.id.ll_image_controll_share:
				//分享数据
				share(info,position);
				break;
			case R.id.iv_include_examine_item_user_head:
				//跳转到用户详情页,查看详细溜子资料
				intent.setClass(currentContext, SetIEditorialActivity.class);
				// These extra keys must match what SetIEditorialActivity reads; note this screen
				// uses "avater" while the comments screen gets "avatar".
				intent.putExtra("uid", info.uid);
				intent.putExtra("avater",info.users.fullAvatar);
				intent.putExtra("author",info.users.nickname);
				intent.putExtra("sex", info.users.sex);
				currentContext.startActivity(intent);
				break;
			case R.id.btn_include_item_user_mark:
				//点击评分
				giveMark(info);
				break;
			case R.id.ib_arrow:
				// Reopens the menu anchored at the comments button with this listener's item and
				// position.
				showMoreMenu(info, commentsButton,position);
				break;
			case R.id.btn_comments:
				//跳转到评论界面
				intent.setClass(currentContext, CommentsActivity.class);
				intent.putExtra("uid", info.uid);
				intent.putExtra("avatar", info.users.fullAvatar);
				intent.putExtra("author", info.users.nickname);
				intent.putExtra("thid", info.thid);
				currentContext.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
	
	
	Handler handler;
	/**
	 * Each call replaces both the handler field and the single handler registered on BaseApp, so
	 * only the most recent item gets callbacks.
	 */
	private void registerCallback(NumyphOrMangodInfo info) {
		handler = new ExamineBigImgHandler(this, info);
		BaseApp.getInstance().setHandler(handler);
	}

	/**
	 * 分享UI交互逻辑
	 */
	public final void share(NumyphOrMangodInfo info,int imagePosition) {
		// Sharing needs both the app login and the chat login; otherwise the login screen opens
		// with type 0. The menu is dismissed in either case.
		if (BaseApp.isLoggedIn() && ChatLoginManager.isChatLoggedIn()) {
			registerCallback(info);
			Intent intent = new Intent();
			intent.setClass(this, ShareActivity.class);
			intent.putExtra("from_where", "BigViewAdapater");
			intent.putExtra("thid", info.thid);
			intent.putExtra("fsid", fsid);
			intent.putExtra("uid", info.uid);
			intent.putExtra("sex", sex);
			// This screen always sends shareType 5, while the single-image screen sends 0.
			intent.putExtra("shareType", 5);
			intent.putExtra("image", info.picFull);
			intent.putExtra("position", imagePosition);
			intent.putExtra("author", info.users.nickname);
			intent.putExtra("headImage_url", info.users.fullAvatar);
			// A "message" extra is added only for sex 0 or 1; any other value sends none.
			if (sex==0) {
				intent.putExtra("message", "女神爱拍拍");
			} else if (sex == 1) {
				intent.putExtra("message", "男神爱拍拍");
			}
			startActivity(intent);
			
		} else {
			Intent intent = new Intent();
			intent.setClass(currentContext, Loging_Activity.class);
			intent.putExtra("type", 0);
			currentContext.startActivity(intent);
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 给心仪溜子打分
	 * @param info Java bean溜子
	 */
	public final void giveMark(NumyphOrMangodInfo info) {
		// Not logged in leads to the login screen, and isGrade other than 0 shows "already
		// scored". An own picture needs isShare == 1: own uid, isGrade 0 and isShare 0 shows the
		// "share first" toast. Someone else's picture opens GodGiveMarkActivity directly.
		Intent intent = new Intent();
		if (BaseApp.isLoggedIn()) {
			if (info.isGrade == 0) {// 可以打分
				if (info.uid == BaseApp.userSession.uid) {
					if (info.isShare == 1) {// 已分享
						registerCallback(info);
						intent.setClass(currentContext,GodGiveMarkActivity.class);
						intent.putExtra("pic", info.picFull);
						intent.putExtra("thid", info.thid);
						intent.putExtra("fsid", fsid);
						currentContext.startActivity(intent);
					} else {
						Toast.makeText(currentContext, "分享后才能给自己打分哦",Toast.LENGTH_SHORT).show();
					}
				} else {// 可给其他女生打分 
					registerCallback(info);
					intent.setClass(currentContext, GodGiveMarkActivity.class);
					intent.putExtra("pic", info.picFull);
					intent.putExtra("thid", info.thid);
					intent.putExtra("fsid", fsid);
					currentContext.startActivity(intent);
				}
			} else {// 已经打过分不能打分
				Toast.makeText(currentContext, "你已经打过分了", Toast.LENGTH_SHORT).show();
			}
		} else {
			Intent loginIntent = new Intent();
			loginIntent.setClass(currentContext, Loging_Activity.class);
			loginIntent.putExtra("type", 0);
			currentContext.startActivity(loginIntent);
		}
	}

	/**
	 * 显示用户头像,没有头像地址时显示默认头像
	 */
	final void showUserHead(RoundImageView view, String url) {
		// A null or empty URL falls back to the sex-specific default avatar, read into headBitmap;
		// each fallback call replaces that bitmap.
		if (url != null && !url.isEmpty()) {
			ImageLoader.getInstance().displayImage(url, view, ImageLoaderConfig.getSizedParams(sex).getOptions(), loadingListener);
		} else {
			headBitmap = BitmapUtil.readBitmap(currentContext, DefaultAvatar.getResId(sex));
			view.setImageBitmap(headBitmap);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Swapping in the dgq_null_act layout before the base teardown detaches the gallery views
		// from the window.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
	
	
}
