/*
 * Shows one forum channel: a header with the channel's info, announcements, up to four star
 * avatars and a heat button, above two post lists that the tabs switch between (the latest posts,
 * or a search/hot list). initView must run before initData, because initData configures the views
 * that initView looks up. initData reads the channel from the launching intent and fires the
 * network requests. The static helpers take the activity as a parameter and copy parsed responses
 * into its shared fields and views. onResume and onActivityResult patch that shared state when
 * other screens report changes, and a local broadcast receiver shows a chat room banner that hides
 * itself on a timer.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.NoticeAdapter;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.adapter.PostedAdapter;
import com.dalvario.dgq.adapter.BitmapRecycler;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.parser.PostNoticeParser;
import com.dalvario.dgq.parser.ThemParser;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.Image_ist;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RingView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles its own clicks and touches. onClick dispatches on view id, so a header view and a
 * top-bar view that share an id (the two tab pairs do) run the same case.
 */
public class PostListActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Announcement list inside the header view; initData gives it noticeAdapter over
	 * postNoticeList.
	 */
	private AutoListViewWithScrollView noticeList;
	PopupWindow popupWindow;
	private Button backButton;
	private ImageButton arrowButton;
	View headerView;
	TextView backText;
	TextView descText;
	TextView threadsText;
	/**
	 * Size of whichever list loaded last: onPostListLoaded and onSearchListLoaded both overwrite
	 * it.
	 */
	int postCount = 0;
	TextView membersText;
	/**
	 * Read from the launch extras, defaulting to -1 when absent.
	 */
	private int position;
	TextView enterText;
	private EmoticonsTextView messageNotifyText;
	public String color;
	/**
	 * One-shot flags from the plain intent extras (the "topic" bundle path leaves them false).
	 * onResume shows the matching hint dialog for postType 2 or 3 and then clears the flag, so
	 * each dialog appears at most once per activity instance.
	 */
	boolean isFirst = false;
	boolean isCFirst = false;
	/**
	 * Toggled by tapping the description; updateDesc reads it to choose between the full text with
	 * a collapse link and a shortened text.
	 */
	private boolean descExpanded;
	TextView addHotText2;
	private TextView addHotAnimText2;
	private View topLineView;

	private TextView editoreTab1Text, editoreTab2Text;
	private ImageView tab1IconMain, tab2IconMain;
	String icon;
	private String feeling;
	/**
	 * Set only from plain intent extras. A value of 1 opens the channel details screen straight
	 * from initData. A value of -1 blocks posting, and the attention button then opens sharing
	 * instead.
	 */
	int postStatus;
	/**
	 * Filled from topicInfo in bindTopicInfo or from result code 259. When it is 1, the header
	 * shows the heat layout with the animated icon, the menu may offer cancel-attention, and a
	 * heat tap plays the arrow animation.
	 */
	int mark;
	Context context;
	/**
	 * Channel id sent with every request on this screen; result code 300 replaces it and reloads
	 * both lists.
	 */
	int tid;
	/**
	 * Channel name. bindTopicInfo appends a suffix for topicType 182 before the back-bar text is
	 * built from it. That text keeps names under 10 characters whole and cuts longer ones to 9
	 * characters plus "...".
	 */
	String towntalk;
	AutoListView postListView;
	String addDate;
	/**
	 * isTodayHeat is 1 once the user has heated this channel today; heatNum is the heat count
	 * shown in the header.
	 */
	int isTodayHeat, heatNum;
	/**
	 * Backing lists for the two tabs. The loaders store the parser's return value back into these
	 * fields, and both start empty in initData before any request is sent.
	 */
	List<JjbPostDetail> postList, searchList;
	TextView addAttentionText, addHotText;
	int uid;
	String desc;
	String author;
	int members;
	int threads;
	RoundImageView hostAvatar;
	int sex;
	/**
	 * Starts from the "posttype" extra, but bindTopicInfo overwrites it with topicType once the
	 * channel detail arrives.
	 */
	int postType;
	int topicType;

	String fullIcon, avatar;
	private String isAdm;
	/**
	 * A value of 1 relabels the menu and search bar with the company-change text and always shows
	 * the heat layout, whatever mark is.
	 */
	int binding;
	private NetClient listDataHelper;
	private PostDetailParser2 listParser;
	JjbTolkInfo topicInfo;

	ArrayList<Them> themList;
	private RequestManager activityHelper;
	private ThemParser topicParser;
	private ConfirmDialog loadingHelper, loadingHelperTwo;
	private RingView ringView;

	LinearLayout rootLayout;
	TextView editText;
	ProgressBar progressBar;
	private RelativeLayout postListLayout;
	private RelativeLayout postListLayout2;
	private Animation addHotAnim;
	private RelativeLayout tab1Layout;
	private RelativeLayout tab2Layout;
	private TextView tab1Text, tab2Text;
	private ImageView tab1Icon, tab2Icon;
	private RelativeLayout editoreTab1Layout;
	private RelativeLayout editoreTab2Layout;
	List<PostNoticeData> postNoticeList;
	NoticeAdapter noticeAdapter;
	LinearLayout navigationLayout, bottomLayout;
	LinearLayout topNavLayout;
	PostNoticeParser noticeParser;
	private RelativeLayout passLayout;

	/**
	 * arrowAnim plays once on a heat tap; fireAnim loops on the fire icon while the channel has
	 * not been heated today, and onDestroy stops it.
	 */
	AnimationDrawable arrowAnim, fireAnim;
	private TextView managerText, cancelAttentionText, detailText, shareText;
	AutoListView searchListView;
	RoundImageView star1Avatar, star2Avatar, star3Avatar;
	RoundImageView star0Avatar;
	RelativeLayout star0Layout, star1Layout, star2Layout, star3Layout,
			topicTopBg;
	RelativeLayout starEnterLayout;
	RelativeLayout hotLayout;
	ImageView enterIcon, addHotIcon, headBgIcon, blurIconA, blurIconB;
	private ImageView hotFireIcon;
	TextView hotCount;
	private TextView addHotAnimText;
	private RelativeLayout topLayout;
	View headBgView;

	/**
	 * initView must come first: initData calls setters and listeners on the views that initView
	 * looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_post_list);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each flag is set in ChatPrefs by another screen. Every flag is removed right after it is
		// handled, so one set causes exactly one reload.
		if (ChatPrefs.getBoolean("anonymity_post", false)) {
			loadPosts(I1007Show.news);
			ChatPrefs.remove("anonymity_post");
		}
		if (ChatPrefs.getBoolean("delete_notice", false)) {
			getItems();
			ChatPrefs.remove("delete_notice");
		}
		if (ChatPrefs.getBoolean("add_notice", false)) {
			getItems();
			ChatPrefs.remove("add_notice");
		}
		// Another screen stores the index and thread id of a post it removed. The row is dropped
		// only if the post at that index still has the same thid. Example: position 3, thid 57,
		// ten posts, item 3 has thid 57, so it is removed and nine remain. If the thid differs,
		// nothing changes and the stored position stays.
		int pos = ChatPrefs.getInt("position", -1);
		if (pos >= 0 && postList.size() > pos) {
			int thid = ChatPrefs.getInt("thid", 0);
			if (pos >= 0 && postList.size() > 0 && thid == postList.get(pos).thid) {
				postList.remove(pos);
				postAdapter.notifyDataSetChanged();
				postListView.invalidate();
				// Resetting to -1 stops later resumes from removing another row at the same index.
				ChatPrefs.putInt("position", -1);
			}
		}

		// postType 2 and 3 each get their own one-time hint, controlled by the flags read in
		// initData.
		if (postType == 2) {
			if (isFirst) {
				showDialog("你老乡的帖子都在这里,赶紧和他们互动起来吧！");
				isFirst = false;
			}
		} else if (postType == 3) {
			if (isCFirst) {
				showDialog("你公司同事的帖子都在这里,赶紧和他们互动起来吧！");
				isCFirst = false;
			}
		}
	}


	@Override
	protected void onDestroy() {
		// Stops the looping fire animation before the views go away.
		if (fireAnim != null) {
			fireAnim.stop();
		}
		// Any exception from unregistering is swallowed so that recycling and super.onDestroy
		// still run.
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
		} catch (Exception e) {
		}
		// Releases the bitmaps that BitmapRecycler tracked for every PostedAdapter it was attached
		// to as image listener.
		praiseAdapter.recycleAll();
		super.onDestroy();
	}

	// 截取头部背景图片
	static Bitmap cropBitmap(Bitmap bitmap, int y, int width, int height) {
		// Returns a full-width strip starting at row y. Bitmap.createBitmap throws
		// IllegalArgumentException if y plus height runs past the bottom of the bitmap.
		return Bitmap.createBitmap(bitmap, 0, y, width, height);
	}

	// 将图片缩小后做3x3加权模糊，再放大后设为头部背景
	static void setBlurBackground(PostListActivity activity, Bitmap bitmap) {
		// Scales the source to 2%, applies a 3x3 weighted blur whose weights add up to 16, and
		// scales the result up 16x. Example: a 1000x600 image becomes 20x12, only the interior
		// 18x10 pixels are blurred, and the enlarged copy is 320x192. Its top third (320x64) goes
		// to blurIconB and the rows from 64 for 128 rows go to blurIconA.
		if (bitmap != null) {
			// Kernel weights in row order. The centre counts 4, edge neighbours 2 and corners 1,
			// so dividing by 16 gives a weighted mean.
			int[] weights = {1, 2, 1, 2, 4, 2, 1, 2, 1};
			Bitmap source = BitmapUtil.convert(bitmap);
			if (source != null) {
				Matrix matrix = new Matrix();
				matrix.postScale(0.02F, 0.02F);
				Bitmap small = Bitmap.createBitmap(source, 0, 0,
						source.getWidth(), source.getHeight(), matrix, true);
				int width = small.getWidth();
				int height = small.getHeight();
				Bitmap blurred = Bitmap.createBitmap(width, height,
						Bitmap.Config.RGB_565);
				// The blur reads from the same array it writes, so neighbours above and to the
				// left are already-blurred values by the time a pixel is computed.
				int[] pixels = new int[width * height];
				small.getPixels(pixels, 0, width, 0, 0, width, height);
				int lastRow = height - 1;
				// Rows and columns start at 1 and stop one short of the end, so the border pixels
				// keep their scaled-down colours and every neighbour index stays inside the array.
				for (int row = 1; row < lastRow; row++) {
					int lastCol = width - 1;
					for (int col = 1; col < lastCol; col++) {
						int greenSum = 0;
						int index = 0;
						int redSum = 0;
						int blueSum = 0;
						for (int dy = -1; dy <= 1; dy++) {
							int dx = -1;
							while (dx <= 1) {
								int pixel = pixels[(row + dy) * width + col + dx];
								int pixelRed = Color.red(pixel);
								int pixelGreen = Color.green(pixel);
								int pixelBlue = Color.blue(pixel);
								redSum = weights[index] * pixelRed + redSum;
								greenSum = weights[index] * pixelGreen + greenSum;
								blueSum = weights[index] * pixelBlue + blueSum;
								dx++;
								index++;
							}
						}
						// Example: if all nine pixels have red 100, the sum is 16*100 and red is
						// 100. If only the centre is 160, the sum is 4*160 = 640, so red is 40.
						int red = redSum / 16;
						int green = greenSum / 16;
						int blue = blueSum / 16;
						// Alpha is forced to 255 because the target bitmap is RGB_565, which has
						// no alpha channel; the clamps hold each channel within 0..255.
						pixels[row * width + col] = Color.argb(255,
								Math.min(255, Math.max(0, red)),
								Math.min(255, Math.max(0, green)),
								Math.min(255, Math.max(0, blue)));
					}
				}
				blurred.setPixels(pixels, 0, width, 0, 0, width, height);
				Matrix scaleMatrix = new Matrix();
				scaleMatrix.postScale(16.0F, 16.0F);
				Bitmap enlarged = Bitmap.createBitmap(blurred, 0, 0,
						blurred.getWidth(), blurred.getHeight(), scaleMatrix, true);
				Bitmap top = cropBitmap(enlarged, 0, enlarged.getWidth(),
						enlarged.getHeight() / 3);
				Bitmap middle = cropBitmap(enlarged, enlarged.getHeight() / 3,
						enlarged.getWidth(), enlarged.getHeight() / 3 * 2);
				// The header icon gets the small blurred bitmap, which the view stretches, while
				// the two strips come from the 16x enlargement.
				activity.blurIconA.setBackground(new BitmapDrawable(
						activity.getResources(), middle));
				activity.blurIconB.setBackground(new BitmapDrawable(
						activity.getResources(), top));
				activity.headBgIcon.setBackground(new BitmapDrawable(
						activity.getResources(), blurred));
				// Semi-transparent overlays are applied only after a blurred image exists, so text
				// stays readable over it.
				activity.headBgView.setBackgroundResource(R.color.dgq_color_30000000);
				activity.bottomLayout.setBackgroundResource(R.color.dgq_color_30000000);
				activity.topicTopBg.setBackgroundResource(R.color.dgq_color_30000000);
			}
		}
	}

	static void onPostListLoaded(PostListActivity activity, ListenerType type,
			Object data) {
		// A refresh empties the list first, so the parsed page replaces it; a load-more keeps the
		// old rows and the parser adds to them.
		if (type.equals(ListenerType.onRefresh)) {
			activity.postList.clear();
		}
		activity.postList = PostDetailParser2.parse(activity.postList, data);
		activity.postCount = activity.postList.size();
		// The end mark from the response tells the list view whether more pages exist.
		activity.postListView.setEndMark(JsonUtil.getField(data, "endMark"));
		// With no posts, the list shows its empty state. Otherwise the scroll listener is
		// attached, except for topicType 182 or bound channels.
		if (activity.postCount == 0) {
			activity.postListView.onEmpty();
		} else if (activity.topicType != 182 && activity.binding != 1) {
			activity.setScrollListener(activity.postListView);
		}
		activity.postAdapter.notifyDataSetChanged();
	}

	static void onNoticeListLoaded(PostListActivity activity, Object data) {
		// Announcements are always replaced as a whole; there is no paging here.
		activity.postNoticeList.clear();
		activity.postNoticeList = activity.noticeParser.parse(
				activity.postNoticeList, data);
		activity.noticeAdapter.setTitle(activity.towntalk);
		activity.noticeAdapter.notifyDataSetChanged();
	}

	// 显示频道达人头像
	static void onStarListLoaded(PostListActivity activity, List list,
			Object data) {
		// The caller's list is cleared and passed to JsonUtil.parseList keyed on "uid". The
		// returned list decides how many star slots appear.
		list.clear();
		List stars = JsonUtil.parseList(data, Them.class, list, "uid");
		// All four slots start INVISIBLE (still taking space), so leftover avatars from an earlier
		// load never remain.
		activity.star0Layout.setVisibility(View.INVISIBLE);
		activity.star1Layout.setVisibility(View.INVISIBLE);
		activity.star2Layout.setVisibility(View.INVISIBLE);
		activity.star3Layout.setVisibility(View.INVISIBLE);
		if (stars.size() > 0) {
			activity.starEnterLayout.setVisibility(View.VISIBLE);
			activity.starListBg
					.setBackgroundResource(R.drawable.jjb_canvas_rectangle_gray);
			// The tags let the loop find slot i by the string "star_rl"+i or "star_iv"+i.
			activity.star0Layout.setTag("star_rl0");
			activity.star1Layout.setTag("star_rl1");
			activity.star2Layout.setTag("star_rl2");
			activity.star3Layout.setTag("star_rl3");
			activity.star0Avatar.setTag("star_iv0");
			activity.star1Avatar.setTag("star_iv1");
			activity.star2Avatar.setTag("star_iv2");
			activity.star3Avatar.setTag("star_iv3");
			// Example: with two stars, slots 0 and 1 become visible and slots 2 and 3 stay
			// invisible. For i of 4 or more, no view has the tag, findViewWithTag returns null and
			// the index is skipped.
			for (int i = 0; i < stars.size(); i++) {
				RelativeLayout layout = (RelativeLayout) activity.headerView
						.findViewWithTag("star_rl" + i);
				RoundImageView starAvatar = (RoundImageView) activity.headerView
						.findViewWithTag("star_iv" + i);
				if (starAvatar != null) {
					activity.loadAvatar(starAvatar,
							((Them) stars.get(i)).users.fullAvatar);
					layout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	static void sendMarkMessage(PostListActivity activity, int mark) {
		// The handler comes from BaseApp in initData and may be null. The message carries what = 0
		// and the new mark under "mark".
		if (activity.handler != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 0;
			bundle.putInt("mark", mark);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	static void onSearchListLoaded(PostListActivity activity,
			ListenerType type, Object data) {
		// Same refresh-or-append rule as onPostListLoaded, applied to the search tab's list.
		if (type.equals(ListenerType.onRefresh)) {
			activity.searchList.clear();
		}
		activity.searchList = PostDetailParser2.parse(activity.searchList, data);
		activity.postCount = activity.searchList.size();
		activity.searchListView.setEndMark(JsonUtil.getField(data, "endMark"));
		// A uid of 0 means the channel owner is not known yet, so the adapter's owner is left
		// unset.
		if (activity.uid != 0) {
			activity.searchAdapter.setOwnerUid(activity.uid);
		}
		activity.searchAdapter.setListMode(activity.topicType);
		activity.searchAdapter.setTowntalkName(activity.towntalk);
		// Bound channels relabel the search bar text and topicType 182 hides it. Only the
		// remaining channels get the scroll listener on the search list.
		if (activity.binding == 1) {
			activity.editText.setText("更换公司");
		} else if (activity.topicType == 182) {
			activity.editText.setVisibility(View.GONE);
		} else {
			activity.setScrollListener(activity.searchListView);
		}
		activity.membersText.setText("" + activity.members);
		activity.threadsText.setText("" + activity.threads);
	}

	static void requestTopicItem(PostListActivity activity, int id) {
		// Always asks for page 1 of the channel's user threads.
		HttpHelper.send(ApiClient.listTownTalkUserThreads(id, 1), new PostListResultCallback(
				activity));
	}

	// 根据频道信息刷新界面
	static void bindTopicInfo(PostListActivity activity) {
		// Runs only after the channel detail is parsed into topicInfo. It copies every field the
		// header, menu and intents rely on, and then redraws the header from them.
		if (activity.topicInfo != null) {
			activity.binding = activity.topicInfo.binding;
			activity.mark = activity.topicInfo.mark;
			activity.towntalk = activity.topicInfo.towntalk;
			activity.addDate = DateFormatUtil.format(activity.topicInfo.adddate);
			activity.desc = activity.topicInfo.desc;
			activity.members = activity.topicInfo.members;
			activity.threads = activity.topicInfo.threads;
			activity.author = activity.topicInfo.users.nickname;
			activity.avatar = activity.topicInfo.users.fullAvatar;
			activity.sex = activity.topicInfo.users.sex;
			activity.uid = activity.topicInfo.users.uid;
			activity.fullIcon = activity.topicInfo.fullIcon;
			activity.topicType = activity.topicInfo.Ttype;
			// The server's channel type replaces the postType passed in the launch extras, so
			// later posting and dialogs follow the server value.
			activity.postType = activity.topicType;
			activity.isTodayHeat = activity.topicInfo.isTodayHeat;
			activity.heatNum = activity.topicInfo.heatNum;
			activity.hotCount.setText("" + activity.heatNum);
			activity.noticeAdapter.setTitle(activity.towntalk);
			activity.loadAvatar(activity.hostAvatar, activity.avatar);
			ImageView iconView = activity.topicIcon;
			String iconUrl = activity.fullIcon;
			// The icon is shown in topicIcon and also loaded separately, with
			// PostListImageListener receiving that second load.
			ImageLoader.getInstance().displayImage(iconUrl, iconView,
					ImageLoaderConfig.getDefault().getOptions(),
					ImageLoaderConfig.getDefault().getListener());
			ImageLoader.getInstance().loadImage(iconUrl,
					new PostListImageListener(activity));
			// Repeats the enter-button choice from initData with the server's postType: the music
			// icon for type 1, the text entry for channel 2, and the add-post icon otherwise.
			if (activity.postType == 1) {
				activity.enterIcon.setVisibility(View.VISIBLE);
				activity.enterIcon.setImageResource(R.drawable.music_type);
			} else if (activity.tid == 2) {
				activity.enterText.setVisibility(View.VISIBLE);
				activity.enterIcon.setVisibility(View.GONE);
			} else {
				activity.enterIcon.setVisibility(View.VISIBLE);
				activity.enterIcon.setImageResource(R.drawable.btn_add_post);
			}
			// The suffix is added before backText is set, so the back bar shows the suffixed name,
			// truncated the same way as in initData.
			if (activity.topicType == 182) {
				activity.towntalk = activity.towntalk + "老乡";
				activity.editText.setVisibility(View.GONE);
			}
			activity.backText.setText(activity.towntalk.length() < 10 ? activity.towntalk
					: activity.towntalk.substring(0, 9) + "...");
		}
		if (activity.uid != 0) {
			activity.postAdapter.setOwnerUid(activity.uid);
		}
		activity.postAdapter.setListMode(activity.topicType);
		activity.postAdapter.setTowntalkName(activity.towntalk);
		// Bound channels and topicType 182 get the same heat-layout handling. Other channels
		// choose by mark, and only that branch attaches the post list's scroll listener.
		if (activity.binding == 1) {
			activity.addAttentionText.setVisibility(View.GONE);
			activity.hotLayout.setVisibility(View.VISIBLE);
			activity.hotCount.setVisibility(View.VISIBLE);
			activity.addHotText.setVisibility(View.GONE);
			activity.addHotText2.setVisibility(View.VISIBLE);
			// Once heated today, the text changes, the static icon replaces the animation and the
			// fire animation stops; otherwise the fire animation starts.
			if (activity.isTodayHeat == 1) {
				activity.addHotText2.setText("已加热");
				activity.addHotText2
						.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
				activity.addHotIcon.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.topic_add_default));
				if (activity.fireAnim != null) {
					activity.fireAnim.stop();
				}
			} else {
				activity.addHotText2.setText("加热");
				activity.addHotText2
						.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
				activity.startFireAnim();
			}
		} else if (activity.topicType == 182) {
			activity.addAttentionText.setVisibility(View.GONE);
			activity.hotLayout.setVisibility(View.VISIBLE);
			activity.hotCount.setVisibility(View.VISIBLE);
			activity.addHotText.setVisibility(View.GONE);
			activity.addHotText2.setVisibility(View.VISIBLE);
			if (activity.isTodayHeat == 1) {
				activity.addHotText2.setText("已加热");
				activity.addHotText2
						.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
				activity.addHotIcon.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.topic_add_default));
				if (activity.fireAnim != null) {
					activity.fireAnim.stop();
				}
			} else {
				activity.addHotText2.setText("加热");
				activity.addHotText2
						.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
				activity.startFireAnim();
			}
		} else {
			activity.setScrollListener(activity.postListView);
			if (activity.mark == 1) {
				activity.addAttentionText.setVisibility(View.GONE);
				activity.hotLayout.setVisibility(View.VISIBLE);
				activity.hotCount.setVisibility(View.VISIBLE);
				activity.addHotText.setVisibility(View.GONE);
				activity.addHotText2.setVisibility(View.VISIBLE);
				if (activity.isTodayHeat == 1) {
					activity.addHotText2.setText("已加热");
					activity.addHotText2
							.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
					activity.addHotIcon.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.topic_add_default));
					if (activity.fireAnim != null) {
						activity.fireAnim.stop();
					}
				} else {
					activity.addHotText2.setText("加热");
					activity.addHotText2
							.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
					activity.startFireAnim();
				}
			} else {
				// Channels with mark other than 1 show the attention button and a single heat text
				// that includes the count, e.g. "加热 12", instead of the separate counter.
				activity.addAttentionText.setVisibility(View.VISIBLE);
				activity.hotLayout.setVisibility(View.GONE);
				activity.hotCount.setVisibility(View.GONE);
				activity.addHotText.setVisibility(View.VISIBLE);
				activity.addHotText2.setVisibility(View.GONE);
				if (activity.isTodayHeat == 1) {
					activity.addHotText.setText("已加热 " + activity.heatNum);
					activity.addHotText
							.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
				} else {
					activity.addHotText.setText("加热 " + activity.heatNum);
					activity.addHotText
							.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
				}
			}
		}
		// A null or empty description shows placeholder text instead of running the width
		// measurement in updateDesc.
		if (activity.desc != null && !activity.desc.equals("")) {
			activity.updateDesc();
		} else {
			activity.descText.setText("此频道主很懒，没有写简介~");
		}
		activity.membersText.setText("" + activity.members);
		activity.threadsText.setText("" + activity.threads);
	}

	static void requestTopicInfo(PostListActivity activity) {
		// The same request as loadTownTalkDetail, in static form.
		HttpHelper.send(ApiClient.getTownTalkDetail(activity.tid),
				new PostListInfoCallback(activity));
	}

	@Override
	protected final void initView() {
		// Used as the Context for dialogs, adapters, intents and image fallbacks throughout the
		// screen.
		context = this;
		topLayout = (RelativeLayout) this.findViewById(R.id.rl_top);
		headBgView = this.findViewById(R.id.v_head_bg);
		blurIconB = (ImageView) this.findViewById(R.id.iv_top_mohu_bg);
		backButton = (Button) this.findViewById(R.id.btn_back);
		topLineView = this.findViewById(R.id.v_line_top);
		topLineView.setVisibility(View.GONE);
		ringView = (RingView) findViewById(R.id.add_post_bg);
		rootLayout = (LinearLayout) this.findViewById(R.id.ll_post_list_root);
		postListView = (AutoListView) this.findViewById(R.id.alv_post_list);
		enterIcon = (ImageView) this.findViewById(R.id.btn_post_list_enter);
		enterText = (TextView) this.findViewById(R.id.tv_post_list_enter);
		backText = (TextView) this.findViewById(R.id.tv_back);
		editText = (TextView) this.findViewById(R.id.tv_topic);
		editText.setVisibility(View.GONE);
		arrowButton = (ImageButton) this.findViewById(R.id.ib_arrow);
		arrowButton.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) this.findViewById(R.id.pb_topic);
		postListLayout = (RelativeLayout) this.findViewById(R.id.rl_post_list);
		postListLayout2 = (RelativeLayout) this
				.findViewById(R.id.rl_post_list2);
		searchListView = (AutoListView) this.findViewById(R.id.alv_post_list2);
		headBgIcon = (ImageView) this.findViewById(R.id.iv_head_bg);
		// The header background image is sized to the full screen width and half the screen
		// height.
		FrameLayout.LayoutParams frParams = new FrameLayout.LayoutParams(
				screenWidth, screenHeight / 2);
		headBgIcon.setLayoutParams(frParams);
		topicTopBg = (RelativeLayout) this.findViewById(R.id.rl_topic_top_bg);

		// 设置上拉刷新可用
		postListView.setRefreshMode(ALVRefreshMode.BOTH);
		searchListView.setRefreshMode(ALVRefreshMode.BOTH);

		// These top-bar tabs use the same ids as the tabs inside the header, so onClick treats
		// taps on either pair identically.
		topNavLayout = (LinearLayout) this.findViewById(R.id.ll_topic_top_navigetion);
		editoreTab1Layout = (RelativeLayout) this.findViewById(R.id.ll_editore_tab1);
		editoreTab2Layout = (RelativeLayout) this.findViewById(R.id.ll_editore_tab2);
		editoreTab1Text = (TextView) this.findViewById(R.id.tv_editore_tab1);
		editoreTab2Text = (TextView) this.findViewById(R.id.tv_editore_tab2);
		tab1IconMain = (ImageView) this.findViewById(R.id.iv_editore_tab1);
		tab2IconMain = (ImageView) this.findViewById(R.id.iv_editore_tab2);

		// One header view instance is added to both lists; the tab cases in onClick make only one
		// list's layout visible at a time.
		headerView = View
				.inflate(this, R.layout.dgq_post_list_botton, null);
		postListView.addHeaderView(headerView);
		searchListView.addHeaderView(headerView);
		// Header parts: passLayout is made visible in initData unless postStatus is 1.
		bottomLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_post_list_botton);
		passLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_post_pass);

		descText = (TextView) this.findViewById(R.id.tv_post_list_botton_desc);
		threadsText = (TextView) this
				.findViewById(R.id.tv_post_list_botton_topic);
		membersText = (TextView) this
				.findViewById(R.id.tv_post_list_botton_attention_one);

		tab1Layout = (RelativeLayout) headerView.findViewById(R.id.ll_editore_tab1);
		tab2Layout = (RelativeLayout) headerView.findViewById(R.id.ll_editore_tab2);
		tab1Text = (TextView) headerView.findViewById(R.id.tv_editore_tab1);
		tab2Text = (TextView) headerView.findViewById(R.id.tv_editore_tab2);
		tab1Icon = (ImageView) headerView.findViewById(R.id.iv_editore_tab1);
		tab2Icon = (ImageView) headerView.findViewById(R.id.iv_editore_tab2);

		navigationLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_topic_navigation);
		noticeList = (AutoListViewWithScrollView) headerView
				.findViewById(R.id.alv_post_notice_list);
		topicIcon = (ImageView) headerView.findViewById(R.id.iv_topic_icon);
		addAttentionText = (TextView) headerView.findViewById(R.id.tv_add_attention);
		addHotText = (TextView) headerView.findViewById(R.id.tv_add_hot);

		hostAvatar = (RoundImageView) headerView.findViewById(R.id.iv_topic_host);

		star0Layout = (RelativeLayout) headerView.findViewById(R.id.rl_topic_star0);
		star1Layout = (RelativeLayout) headerView.findViewById(R.id.rl_topic_star1);
		star2Layout = (RelativeLayout) headerView.findViewById(R.id.rl_topic_star2);
		star3Layout = (RelativeLayout) headerView.findViewById(R.id.rl_topic_star3);
		star0Avatar = (RoundImageView) headerView
				.findViewById(R.id.iv_topic_star0);
		star1Avatar = (RoundImageView) headerView
				.findViewById(R.id.iv_topic_star1);
		star2Avatar = (RoundImageView) headerView
				.findViewById(R.id.iv_topic_star2);
		star3Avatar = (RoundImageView) headerView
				.findViewById(R.id.iv_topic_star3);
		starEnterLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_topic_star_enter);

		hotLayout = (RelativeLayout) headerView.findViewById(R.id.rl_add_hot);
		addHotIcon = (ImageView) headerView.findViewById(R.id.iv_add_hot);
		hotFireIcon = (ImageView) headerView.findViewById(R.id.iv_add_hot_fire);
		hotCount = (TextView) headerView.findViewById(R.id.tv_hot_count);
		addHotAnimText = (TextView) headerView
				.findViewById(R.id.tv_add_hot_anima);
		blurIconA = (ImageView) headerView.findViewById(R.id.iv_mohu_bg);

		addHotText2 = (TextView) headerView.findViewById(R.id.tv_add_hot2);
		addHotAnimText2 = (TextView) headerView.findViewById(R.id.tv_add_hot_anima2);
		starListBg = (LinearLayout) headerView.findViewById(R.id.ll_topic_star_list_bg);
		// 设置无更多，无话题
		View footerView = View.inflate(PostListActivity.this,	R.layout.topit_no_count, null);
		postListView.addFooterView(footerView);
		emptyView = (LinearLayout) footerView.findViewById(R.id.ll_post_empty);

		favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
		// 进入聊天室消息提示
		messageNotifyLayout = (RelativeLayout) findViewById(R.id.rl_room_message_notify);
		messageNotifyText = (EmoticonsTextView) findViewById(R.id.tv_room_message_notify);
		messageNotifyIcon = (ImageView) findViewById(R.id.iv_room_message_notify);

		// onDestroy unregisters this receiver. It shows the chat room banner whenever the app
		// broadcasts "chatroomaction" (locally: other apps can't reach it).
		messageReceiver = new MyBroadcastReceiver();
		// 注册广播接收者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chatroomaction");
		// 注册广播
		if (messageReceiver != null) {
			LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilter);
		}
	}

	/**
	 * The collections, parsers and adapters are created before any request goes out, so responses
	 * always find non-null lists.
	 */
	@Override
	protected final void initData() {
		topicInfo = new JjbTolkInfo();
		postList = new ArrayList<JjbPostDetail>();
		searchList = new ArrayList<JjbPostDetail>();
		listDataHelper = new NetClient();
		activityHelper = new RequestManager(this);
		listParser = new PostDetailParser2();
		topicParser = new ThemParser();
		themList = new ArrayList<Them>();
		loadingHelperTwo = new ConfirmDialog(context);
		loadingHelper = new ConfirmDialog(context);
		addHotAnim = AnimationUtils.loadAnimation(context, R.anim.dgq_addhot_channel);
		BaseApp.isLoggedIn();
		// The application-wide handler that sendMarkMessage posts to.
		handler = BaseApp.getInstance().getHandler();
		postNoticeList = new ArrayList<PostNoticeData>();
		noticeParser = new PostNoticeParser();
		noticeAdapter = new NoticeAdapter(context,
				postNoticeList, "postlist");
		noticeList.setAdapter(noticeAdapter);
		topicType = 0;
		Intent intent = getIntent();
		isAdm = intent.getStringExtra("is_adm");
		// Extras can come as a "topic" bundle or as plain extras. The bundle path reads fewer
		// keys: postStatus, the first-visit flags, icon, threads and members keep their defaults.
		Bundle bundle = intent.getBundleExtra("topic");
		if (bundle != null) {
			tid = bundle.getInt("tid");
			towntalk = bundle.getString("towntalk");
			color = bundle.getString("color");
			feeling = bundle.getString("feeling");
			position = bundle.getInt("position", -1);
			postType = bundle.getInt("posttype", 0);
		} else if (intent != null && !intent.equals("")) {
			tid = intent.getIntExtra("tid", 0);
			towntalk = intent.getStringExtra("towntalk");
			color = intent.getStringExtra("color");
			feeling = intent.getStringExtra("feeling");
			position = intent.getIntExtra("position", -1);
			postStatus = intent.getIntExtra("postStatus", 0);
			postType = intent.getIntExtra("posttype", 0);
			isFirst = intent.getBooleanExtra("isfFrist", false);
			isCFirst = intent.getBooleanExtra("iscFrist", false);
			icon = intent.getStringExtra("icon");
			threads = intent.getIntExtra("threads", 0);
			members = intent.getIntExtra("members", 0);
		}
		// Each time the screen opens, it sends the heat update for the channel and records the
		// channel as read in the local database.
		HttpHelper.send(ApiClient.updateHeat(tid),
				new PostListRefreshCallback(this));
		new TopicDao().markTopicRead(tid);

		// A missing or empty colour falls back to a fixed default.
		if (color == null || color.length() == 0) {
			color = "#ff72c1f5";
		}
		ringView.setPx(50);
		ringView.setColor(getResources().getColor(
				R.color.dgq_color_399cff));
		ringView = new RingView(this);
		// Shows the name passed in right away, before any request returns; bindTopicInfo rewrites
		// it later with the server's name.
		if (towntalk != null) {
			backText.setText(towntalk.length() < 10 ? towntalk : towntalk
					.substring(0, 9) + "...");
		} else {
			backText.setText("");
		}

		if(postType == 1){
			enterIcon.setVisibility(View.VISIBLE);
			enterIcon.setImageResource(R.drawable.music_type);
		}else if (tid == 2) {
			enterText.setVisibility(View.VISIBLE);
			enterIcon.setVisibility(View.GONE);
		} else {
			enterIcon.setVisibility(View.VISIBLE);
			enterIcon.setImageResource(R.drawable.btn_add_post);
		}

		// Opened with "is_adm", the screen relabels itself for the featured-posts view and shows
		// the thread and member counts from the extras.
		if (isAdm != null && isAdm.equals("is_adm")) {
			backText.setText("频道精华");
			descText.setText("频道精华");
			if (threads == 0) {

				threadsText.setText("0");
			} else {
				threadsText.setText(threads + "");
			}
			membersText.setText(members + "");
		}
		// Starts the announcement and thread requests; the channel detail request is not sent from
		// here.
		getItems();
		requestTopicItem(this, tid);
		backButton.setOnClickListener(this);
		arrowButton.setOnClickListener(this);
		enterIcon.setOnClickListener(this);
		enterText.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		editoreTab1Layout.setOnClickListener(this);
		editoreTab2Layout.setOnClickListener(this);
		editoreTab1Text.setOnClickListener(this);
		editoreTab2Text.setOnClickListener(this);
		addAttentionText.setOnClickListener(this);
		messageNotifyLayout.setOnClickListener(this);
		messageNotifyText.setOnClickListener(this);
		messageNotifyIcon.setOnClickListener(this);
		star0Avatar.setOnClickListener(this);
		star1Avatar.setOnClickListener(this);
		star2Avatar.setOnClickListener(this);
		star3Avatar.setOnClickListener(this);
		addHotText.setOnClickListener(this);
		addHotText2.setOnClickListener(this);
		descText.setOnClickListener(this);
		hostAvatar.setOnClickListener(this);
		star0Layout.setOnClickListener(this);
		star1Layout.setOnClickListener(this);
		star2Layout.setOnClickListener(this);
		star3Layout.setOnClickListener(this);
		starEnterLayout.setOnClickListener(this);
		// postStatus 1 jumps straight to the details screen with request code 259. The extras
		// carry whatever the fields hold at this point, before bindTopicInfo has filled them.
		if (postStatus == 1) {
			Intent detailsIntent = new Intent(PostListActivity.this.getApplication(),ChannelDetailsActivity.class);
			detailsIntent.putExtra("towntalk", towntalk);
			detailsIntent.putExtra("author", author);
			detailsIntent.putExtra("desc", desc);
			detailsIntent.putExtra("mark", mark);
			detailsIntent.putExtra("tid", tid);
			detailsIntent.putExtra("uid", uid);
			detailsIntent.putExtra("avatar", avatar);
			detailsIntent.putExtra("sex", sex);
			detailsIntent.putExtra("image", fullIcon);
			detailsIntent.putExtra("threads", threads);
			detailsIntent.putExtra("members", members);
			detailsIntent.putExtra("posttype", postType);
			detailsIntent.putExtra("postStatus", postStatus);
			startActivityForResult(detailsIntent, 259);
		} else {
			passLayout.setVisibility(View.VISIBLE);
		}
	}

	// 获取所有通知
	void getItems() {
		// The PostListDataCallback2 response handles the channel's announcements; onResume calls
		// this again after notices are added or deleted.
		HttpHelper.send(ApiClient.listAnnouncements(tid), new PostListDataCallback2(this));
	}

	LinearLayout starListBg;
	ImageView topicIcon;
	PostedAdapter postAdapter;
	PostedAdapter searchAdapter;
	private FavorLayout favorLayout;
	Handler handler;
	RelativeLayout messageNotifyLayout;
	private ImageView messageNotifyIcon;
	private String chatRoomId;
	private BroadcastReceiver messageReceiver;

	public final void showLikeAnimation(int x, int y) {
		// x and y are passed straight to FavorLayout.setPosition; the call does nothing if that
		// layout was not found.
		if (favorLayout != null) {
			favorLayout.setPosition(x, y);
			favorLayout.addFavor();
		}
	}

	boolean isSearching = false;

	// 设置滚动
	private void setScrollListener(AutoListView myListView) {
		// The same PostListScrollListener type is attached to whichever list the loaders choose.
		myListView
				.set_OnScrollListener(new PostListScrollListener(this));
	}

	protected final void loadTownTalkDetail() {
		// Refetches the channel detail; PostListInfoCallback handles the response.
		HttpHelper.send(ApiClient.getTownTalkDetail(tid),
				new PostListInfoCallback(this));
	}

	void loadPosts(I1007Show show) {
		// Each call builds fresh refresh and load listeners and a new adapter over postList, then
		// resets the list before attaching them. Repeated calls replace the old adapter and do not
		// stack listeners.
		postListView.setOnRefreshListener(new PostListRefreshListener(this,
				show));
		postListView
				.setOnLoadListener(new PostListLoadListener(
						this, show));
		postAdapter = new com.dalvario.dgq.adapter.PostedAdapter(this, postListView,
				postList, MyMsgType.topic, emptyView, towntalk, screenWidth,
				this, false);
		postListView.reset();
		postListView.setAdapter(postAdapter);
		// Every adapter shares the one BitmapRecycler, so onDestroy can release all their bitmaps
		// in one call.
		postAdapter.setImageListener(praiseAdapter);

	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Reacts only to "chatroomaction". It keeps the room id for a later banner tap, shows the
		 * message, and restarts the hide timer on every broadcast.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String message = intent.getStringExtra("message");
			if (action.equals("chatroomaction")) {
				chatRoomId = intent.getStringExtra("roomid");
				messageNotifyLayout.setVisibility(View.VISIBLE);
				messageNotifyText.setText(message);
				countDownTimer.start();
			}
		}
	}

	/**
	 * Created with the activity; the receiver starts it and tapping the close icon cancels it.
	 */
	private CountDownTimer countDownTimer = new HideTipTimer2(this);

	@Override
	public void onClick(View v) {
		// One Intent is shared by the cases that start a screen; the other cases build their own.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			// Shows the latest-posts tab in both tab bars and rebuilds its adapter through
			// loadPosts, reloading it on every tap.
			case R.id.ll_editore_tab1:
			case R.id.tv_editore_tab1:
				postListLayout.setVisibility(View.VISIBLE);
				postListLayout2.setVisibility(View.GONE);
				tab1Icon.setVisibility(View.VISIBLE);
				tab2Icon.setVisibility(View.GONE);
				tab1Text.setTextColor(Color.parseColor("#00060b"));
				tab2Text.setTextColor(Color.parseColor("#999999"));
				tab1IconMain.setVisibility(View.VISIBLE);
				tab2IconMain.setVisibility(View.GONE);
				editoreTab1Text.setTextColor(Color.parseColor("#00060b"));
				editoreTab2Text.setTextColor(Color.parseColor("#999999"));
				loadPosts(I1007Show.news);
				break;
			case R.id.ll_editore_tab2:
			case R.id.tv_editore_tab2:
				postListLayout2.setVisibility(View.VISIBLE);
				postListLayout.setVisibility(View.GONE);
				tab1Icon.setVisibility(View.GONE);
				tab2Icon.setVisibility(View.VISIBLE);
				tab1Text.setTextColor(Color.parseColor("#999999"));
				tab2Text.setTextColor(Color.parseColor("#00060b"));
				tab1IconMain.setVisibility(View.GONE);
				tab2IconMain.setVisibility(View.VISIBLE);
				editoreTab1Text.setTextColor(Color.parseColor("#999999"));
				editoreTab2Text.setTextColor(Color.parseColor("#00060b"));
				// The search tab gets a new adapter (last argument true) and new listeners on each
				// tap, all over the same searchList.
				I1007Show show = I1007Show.search;
				searchListView
						.setOnRefreshListener(new PostListRefreshCallback2(this,
								show));
				searchListView
						.setOnLoadListener(new PostListLoadCallback(this,
								show));
				searchAdapter = new com.dalvario.dgq.adapter.PostedAdapter(this, searchListView, searchList,
						MyMsgType.topic, emptyView, towntalk, screenWidth, this, true);
				searchListView.reset();
				searchListView.setAdapter(searchAdapter);
				searchAdapter.setImageListener(praiseAdapter);

				break;
			case R.id.ib_arrow:
				View contentView = View.inflate(context,
						R.layout.jjb_topic_pop_dailog, null);
				// The menu popup is built fresh on every arrow tap; MenuKeyListener handles keys
				// on its content view.
				popupWindow = new PopupWindow(contentView,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
						R.color.dgq_50black));
				popupWindow.setFocusable(true);
				popupWindow.showAsDropDown(arrowButton, -DeviceInfo
						.dipToPx(60.0F), -DeviceInfo.dipToPx(5.0F));
				managerText = (TextView) contentView
						.findViewById(R.id.tv_topic_manager);
				cancelAttentionText = (TextView) contentView
						.findViewById(R.id.tv_cancel_attention);
				detailText = (TextView) contentView
						.findViewById(R.id.tv_topic_detail);
				shareText = (TextView) contentView
						.findViewById(R.id.tv_topic_share);
				// Example: with mark 1 and a viewer who is not the owner, cancel-attention shows
				// and manage is hidden. For the owner, cancel is hidden and manage shows. Bound
				// channels relabel the cancel entry as changing company.
				if (mark != 1 || uid == BaseApp.userSession.uid) {
					cancelAttentionText.setVisibility(View.GONE);
				}
				if(uid != BaseApp.userSession.uid){
					managerText.setVisibility(View.GONE);
				}
				if(binding==1){
					cancelAttentionText.setText("更换公司");
				}

				managerText.setOnClickListener(new TopicManagerClickListener(this));
				cancelAttentionText.setOnClickListener(new CompanyClickListener(this));
				detailText.setOnClickListener(new ChannelDetailsClickListener(this));
				shareText.setOnClickListener(new ShareClickListener(this));

				contentView.setFocusableInTouchMode(true);
				contentView.setOnKeyListener(new MenuKeyListener(this));
				break;
			case R.id.rl_room_message_notify:
			case R.id.tv_room_message_notify:
				// 跳转到聊天室
				if (chatRoomId != null && !chatRoomId.equals("")) {
					intent.setClass(context, ChatActivity.class);
					intent.putExtra("groupId", chatRoomId);
					intent.putExtra("chatType", 3);
					intent.putExtra("isEntryAgain", 1);
					startActivity(intent);
				}
				break;
			case R.id.iv_room_message_notify:
				// 隐藏
				messageNotifyLayout.setVisibility(View.GONE);
				if (countDownTimer != null)
					countDownTimer.cancel();
				break;
			case R.id.tv_post_list_enter:
			case R.id.btn_post_list_enter:
				// 验证登录
				if (BaseApp.isLoggedIn()) {
					if (postStatus == -1) {
						showLongToast("该频道尚未开通,不能发帖");
						return;
					} else {
						if (tid == 2) {
							if (BaseApp.userSession.rank >= 4) {
								intent.setClass(this, RecommendTopicActivity.class);
								startActivityForResult(intent, 102);
							} else {
								Toast.makeText(PostListActivity.this, "亲！至少四级才能推荐频道哦！", Toast.LENGTH_LONG).show();

							}

							return;
						} else {
							intent.setClass(this, PostActivity.class);
							intent.putExtra("tid", tid);
							intent.putExtra("tv_post_list_title", towntalk);
							intent.putExtra("posttype", postType);
							intent.putExtra("isTopic", false);
							intent.putExtra("postIsFrom", "postListActivity");
							startActivityForResult(intent, 102);
						}
					}
				} else {
					openActivity(Loging_Activity.class);
					return;
				}
				break;
			case R.id.tv_add_hot:
			case R.id.tv_add_hot2:
				// 加入热度时验证有无登录
				if (BaseApp.isLoggedIn()) {
					// A second heat on the same day only shows a toast, and no request is sent.
					if (isTodayHeat == 1) {
						PostListActivity.this.showShortToast("您已经加过热了，明天再来吧~");
					} else {
						// Channels with mark 1 swap the fire icon for a one-shot arrow animation,
						// stopped 1200 ms later by hideHotAnimRunnable; other channels just float
						// the text.
						if (mark == 1) {
							showHotAnim(addHotAnimText2);
							hotFireIcon.setVisibility(View.GONE);
							if (context != null) {
								addHotIcon.setImageDrawable(PostListActivity.this.getResources().getDrawable(R.drawable.jjb_topic_hot_list));
								arrowAnim = (AnimationDrawable) addHotIcon.getDrawable();
							}
							if (topicInfo.isTodayHeat == 0) {
								if (arrowAnim != null) {
									arrowAnim.start();
									uiHandler.postDelayed(hideHotAnimRunnable, 1200);
								}
							}
						} else {
							showHotAnim(addHotAnimText);
						}
						// The heat request is sent in both branches; TopicHotCallback handles the
						// response.
						HttpHelper.send(ApiClient.addHeatWeekData(tid), new TopicHotCallback(this));
					}

				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					openActivity(Loging_Activity.class,bundle);
					return;
				}
				break;
			case R.id.tv_add_attention:
				// With the channel not yet opened for posting (postStatus -1), this button shares
				// the channel instead of joining it.
				if (postStatus == -1) {
					Intent shareIntent = new Intent();
					shareIntent.setClass(context, ShareActivity.class);
					shareIntent.putExtra("from_where", "ChannelDetailsActivity");
					shareIntent.putExtra("tid", tid);
					shareIntent.putExtra("towntalk", towntalk);
					shareIntent.putExtra("shareType", 2);
					shareIntent.putExtra("image", fullIcon);
					shareIntent.putExtra("message", desc);
					shareIntent.putExtra("author", author);
					startActivity(shareIntent);
				} else {
					if (BaseApp.isLoggedIn()) {
						HttpHelper.send(ApiClient.joinTownTalk(tid),
								new HeatToggleCallback(this));
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);
						openActivity(Loging_Activity.class,bundle);
						return;
					}
				}
				break;
			case R.id.iv_topic_host:
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("avatar", avatar);
				intent.putExtra("sex", sex);
				startActivity(intent);
				break;
			case R.id.iv_topic_star0:
				// Star avatars open that star's profile by index; users who are not logged in are
				// sent to login instead.
				if (BaseApp.isLoggedIn()) {
					openStarEditorial(0);

				} else {
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}

				break;
			case R.id.iv_topic_star1:
				if (BaseApp.isLoggedIn()) {
					openStarEditorial(1);

				} else {
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_topic_star2:
				if (BaseApp.isLoggedIn()) {
					openStarEditorial(2);

				} else {
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_topic_star3:
				if (BaseApp.isLoggedIn()) {
					openStarEditorial(3);

				} else {
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.rl_topic_star_enter:
				intent.setClass(context, ThemHereActivity.class);
				intent.putExtra("tid", tid);
				intent.putExtra("fromWhere", "PostList");
				startActivity(intent);
				break;
			case R.id.tv_post_list_botton_desc:
				// Flips expanded and collapsed, then reformats if a description is loaded.
				if (descExpanded) {
					descExpanded = false;
				} else {
					descExpanded = true;
				}
				if (desc != null) {
					updateDesc();
				}
				break;
			case R.id.btn_topic_desc_share:
				// Shares the channel with shareType 2, using the icon and description loaded so
				// far.
				Intent shareIntent = new Intent();
				shareIntent.putExtra("tid", tid);
				shareIntent.putExtra("shareType", 2);
				shareIntent.putExtra("towntalk", towntalk);
				shareIntent.putExtra("image", fullIcon);
				shareIntent.putExtra("message", desc);
				shareIntent.setClass(this, ShareActivity.class);
				startActivity(shareIntent);
				break;
			default:
				break;
		}
	}

	final void loadPage(ListenerType type, final AutoListView alv,
						final I1007Show show) {
		// The page id comes from the given list's pagination for this refresh or load-more type.
		// Both values are handed to PostListDataCallback so the response lands in the right list.
		HttpHelper.send(
				ApiClient.listThreads(tid, alv.pagination
						.getPageID(type)),
				new PostListDataCallback(this, type, show));
	}

	void loadPageAndReset(ListenerType type) {
		// Remembers the requested page id and loads the hot list into the search tab.
		curPageId = searchListView.pagination.getPageID(type);
		// 发送请求加载数据
		HttpHelper.send(ApiClient.listTownTalkHot(tid,
				searchListView.pagination.getPageID(type)),
				new PostListAdapterCallback(this, type));
	}

	AlertDialog dialog;
	Handler musicHandler;

	private void showDialog(String msg) {
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout on first show and would overwrite content set earlier.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dgq_post_list_dialog);
		TextView exit = (TextView) window.findViewById(R.id.tv_post_dialog_text);
		exit.setText(msg);
		window.findViewById(R.id.btn_post_comm_confrim)
				.setOnClickListener(new PostListCancelListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so the same code is handled identically
		// whichever screen returned it.
		switch (resultCode) {
			case 300:// 更换频道后重新获取帖子列表
				// Switches to another channel and refreshes both tabs from their first page.
				tid = data.getIntExtra("tid", 0);
				towntalk = data.getStringExtra("towntalk");
				loadPage(ListenerType.onRefresh, postListView, I1007Show.news);
				loadPageAndReset(ListenerType.onRefresh);
				break;
			case 400:
				finish();
				break;
			case 259:
				// Details screen results: the members count and mark keep their old values when
				// missing, while desc and fullIcon are replaced even when the extra is absent.
				members = (data.getIntExtra("members", members));
				desc = data.getStringExtra("desc");
				mark = (data.getIntExtra("mark", mark));
				fullIcon = data.getStringExtra("topicIcon");
				if (mark == 0) {
					addAttentionText.setVisibility(View.VISIBLE);
					addHotText.setVisibility(View.VISIBLE);
					if (isTodayHeat == 1) {
						addHotText.setText("已加热 " + heatNum);
						addHotText
								.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
					} else {
						addHotText.setText("加热 " + heatNum);
						addHotText
								.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
					}
					addHotText2.setVisibility(View.GONE);
					hotLayout.setVisibility(View.GONE);
					hotCount.setVisibility(View.GONE);
				} else {
					addAttentionText.setVisibility(View.GONE);
					hotLayout.setVisibility(View.VISIBLE);
					addHotText.setVisibility(View.GONE);
					addHotText2.setVisibility(View.VISIBLE);
					hotCount.setVisibility(View.VISIBLE);
				}
				membersText.setText(members + "");
				if (desc != null) {
					updateDesc();
				}
				break;
			case 500:
				// Builds a post entry from the composer's result, stamped with the current time as
				// HH:mm and the logged-in user's profile.
				Date date = new Date();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
				String datetime = simpleDateFormat.format(date);
				String imagePath = data.getStringExtra("imagePath");
				String color = data.getStringExtra("color");
				String message = data.getStringExtra("message");
				String city = data.getStringExtra("city");
				int thid = data.getIntExtra("thid", 0);
				PostDetail postDetail = new PostDetail();

				// Music posts carry song data. If nothing is playing, the song is queued paused on
				// the cached player handler, and it is stored as "musicInfo" whether or not that
				// handler exists.
				if (postType == 1) {
					String singer = data.getStringExtra("singer");
					String songname = data.getStringExtra("songname");
					String songid = data.getStringExtra("songid");
					String songLink = data.getStringExtra("songlink");
					postDetail.posttype = postType;
					postDetail.musicID = songid;
					postDetail.musicName = songname;
					postDetail.singer = singer;
					MusicPlayerStatus mps = CacheStore.getPlayerStatus();
					if (mps != MusicPlayerStatus.playing) {
						final Object mhandler = CacheStore.get(
								"musicPlayerHandler", false);
						MusicInfo mi = new MusicInfo();
						if (mhandler != null) {
							mi.songId = songid;
							mi.album_pic = imagePath;
							mi.artistName = singer;
							mi.pic = imagePath;
							mi.songName = songname;
							mi.tid = tid;
							mi.musicPlayerStatus = MusicPlayerStatus.pause;
							mi.songLink = songLink;
							mi.playThid = thid;

							musicHandler = (Handler) mhandler;
							Message msg = new Message();
							msg.what = 0;
							msg.obj = mi;
							musicHandler.sendMessage(msg);

						}
						CacheStore.put("musicInfo", mi);
					}
				}
				// Each cached image URL is used for both the large and small image of one entry.
				Object list = CacheStore.get("imageList", true);
				if (list != null) {
					for (Object url : (List<?>) list) {
						Image_ist picture = new Image_ist();
						picture.max = picture.min = (String) url;
						postDetail.images.image_list.add(picture);
					}
				}
				postDetail.image = imagePath;
				postDetail.message = message;
				postDetail.datetime = datetime;
				// A plain-colour background is kept only for posts without an image.
				if (imagePath.equals("")) {
					postDetail.color = color;
				}
				postDetail.uid = BaseApp.userSession.uid;
				postDetail.avatar = BaseApp.userSession.avatarUrl;
				postDetail.sex = BaseApp.userSession.sex;
				postDetail.author = BaseApp.userSession.nickname;

				postDetail.good = 0;
				postDetail.posts = 0;
				postDetail.thid = data.getIntExtra("thid", 0);
				postDetail.tid = tid;
				postDetail.towntalk = towntalk;
				if (city!=null) {
					postDetail.tag = city;
				}
				// Adjusts the list's last-page size, hides the empty footer when posts exist, and
				// scrolls back to the top.
				postListView.setLastPageSize(postList.size() - 1);
				if (postList.size() > 0) {
					emptyView.setVisibility(View.GONE);
				}
				postAdapter.notifyDataSetChanged();
				postListView.smoothScrollToPosition(0);
				break;
			case 520:
				// The description alone is updated; the collapsed or expanded state is kept.
				desc = data.getStringExtra("desc");
				if (desc != null) {
					updateDesc();
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; the method returns false for every key.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		return false;
	}

	/**
	 * Created while the activity is being constructed, so it runs posted work on the main thread;
	 * it delays hideHotAnimRunnable.
	 */
	Handler uiHandler = new Handler();

	/**
	 * Longest gap in milliseconds between two touches that still counts as a double tap.
	 */
	private static final int TIME_INTERVAL = 300;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Example: a touch at t=1000 sets count 1. A touch at t=1200 is 200 ms later, so
				// count 2 reloads the latest-posts tab. A touch at t=1500 after the first at 1000
				// is 500 ms later, so the count restarts at 1.
				if ((firstClickTime != 0)
						&& (System.currentTimeMillis() - firstClickTime > TIME_INTERVAL)) {
					clickCount = 0;
				}
				++clickCount;
				if (clickCount == 1) {
					firstClickTime = System.currentTimeMillis();
				} else if (clickCount == 2) {
					secondClickTime = System.currentTimeMillis();
					if (secondClickTime - firstClickTime < TIME_INTERVAL) {
						switch (v.getId()) {
							case R.id.tv_editore_tab1:
								loadPosts(I1007Show.news);
								break;
						}

					}
				}
				break;
		}

		// Returning true consumes every touch event.
		return true;

	}

	/**
	 * Last page id requested for the search tab.
	 */
	private int curPageId = 1;
	private int clickCount;
	private long firstClickTime;
	private long secondClickTime;
	/**
	 * Stops the arrow animation after a heat tap; onClick posts it on uiHandler with a 1200 ms
	 * delay.
	 */
	Runnable hideHotAnimRunnable = new StopAnimRunnable(this);

	private void loadAvatar(ImageView imageView, String imgUrl) {
		// A missing URL, or an exception or out-of-memory error while loading, falls back to the
		// default avatar. All of these use the channel owner's sex field, including for star
		// avatars.
		if (imgUrl == null || imgUrl.equals("")) {
			imageView.setImageDrawable(context.getResources().getDrawable(AvatarBitmaps.defaultAvatarResByGender(sex)));
		} else {
			try {
				ImageLoader.getInstance().displayImage(imgUrl,
						imageView, ImageLoaderConfig.getRoundedParams(sex).getOptions(),
						ImageLoaderConfig.getRoundedParams(sex).getListener());
			} catch (Exception | OutOfMemoryError e) {
				imageView.setImageBitmap(AvatarBitmaps.defaultAvatar(context,sex));
			}
		}
	}

	private void showHotAnim(View view) {
		// Plays the heat animation on the view, then posts HideViewRunnable on a new main-thread
		// handler 500 ms later.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(addHotAnim);
		// 添加热度动画
		Handler mHandler = new Handler();
		mHandler.postDelayed(new HideViewRunnable(this, view), 500);
	}

	/** 取消关注频道 */
	final void respTopicBinding(int tid) {
		HttpHelper.send(ApiClient.leaveTownTalk(tid), new HotTopicCallback(this));
	}

	/** 关注状态变化后通知 */
	final void initTopHeatLayout(int mark) {
		sendMarkMessage(this, mark);
	}

	/** 加热箭头动画结束后重新显示火焰 */
	final void afterArrowAnim() {
		hotFireIcon.setVisibility(View.VISIBLE);
	}

	/** 今天已加热 */
	final void onTopicHeated() {
		isTodayHeat = 1;
		topicInfo.isTodayHeat = 1;
	}

	/** 菜单弹窗关闭后不再保留 */
	final void onPopupDismissed() {
		popupWindow = null;
	}

	final void startFireAnim() {
		// A new animation drawable is installed on every call. It starts only while
		// topicInfo.isTodayHeat is 0; onTopicHeated sets that to 1, so later calls leave it still.
		if (context != null) {
			hotFireIcon.setImageDrawable(getResources().getDrawable(R.drawable.jjb_topic_hot_fire_list));
			fireAnim = (AnimationDrawable) hotFireIcon.getDrawable();
		}
		if (topicInfo.isTodayHeat == 0) {
			if (fireAnim != null) {
				fireAnim.start();
			}
		}
	}

	/**
	 * Shared image listener for every PostedAdapter this screen creates.
	 */
	private BitmapRecycler praiseAdapter = new BitmapRecycler();
	LinearLayout emptyView;

	/**
	 * Fits the description into about two screen widths of pixels, estimated from the average
	 * character width of the text just set.
	 */
	final void updateDesc() {
		if (desc != null && !desc.equals("")) {
			descText.setText(desc);

			// Example: on a 1080-pixel screen the budget is 2260. At 40 px per character, cWidth
			// is 56. An 80-character description measures 3200, which is over the budget, so the
			// first 56 characters are shown with the more-link suffix.
			int width = screenWidth * 2 + 100;
			int cWidth = (int) (width / measureCharWidth(descText));
			int desc1 = (int) measureCharWidth(descText) * desc.length();
			if (descExpanded) {
				// Expanded text gets a two-character collapse link, and only those last two
				// characters are coloured.
				descText.setText(desc + "收起");
				SpannableStringBuilder style = new SpannableStringBuilder(
						descText.getText().toString());
				style.setSpan(new ForegroundColorSpan(Color
								.parseColor("#399cff")),
						descText.getText().toString().length() - 2, descText
								.getText().toString().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				descText.setText(style);
			} else if (desc1 > width) {
				String cs = desc.substring(0,
						cWidth);
				descText.setText(cs + "...查看更多");
				SpannableStringBuilder style = new SpannableStringBuilder(
						descText.getText().toString());
				// The span covers the last four characters, the link words, leaving the leading
				// "..." in the normal colour.
				style.setSpan(new ForegroundColorSpan(Color
								.parseColor("#399cff")),
						descText.getText().toString().length() - 4, descText
								.getText().toString().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				descText.setText(style);
			} else {
				descText.setText(desc);
				// Short descriptions turn clicking off, since there is nothing to expand, so taps
				// on them no longer reach onClick.
				descText.setClickable(false);
			}
		}
	}

	private static float measureCharWidth(TextView tv) {
		// Average character width of the view's current text, scaled by its horizontal scale; 0
		// for a null view.
		return tv == null ? 0 : measureTextWidth(tv.getText().toString(),
				tv.getTextSize()) * tv.getScaleX();
	}

	// 每个字符的平均宽度
	private static float measureTextWidth(String text, float size) {
		// An empty text returns 0 before the division by its length.
		if (text == null || "".equals(text)) {
			return 0.0f;
		}
		Paint paint = new Paint();
		paint.setTextSize(size);

		return paint.measureText(text) / text.length();
	}

	private void openStarEditorial(int index) {
		Intent intent = new Intent();
		// Does nothing when fewer stars than index+1 are in themList, so a tap on a slot with no
		// loaded star has no effect.
		if (themList != null && themList.size() > index) {
			Them them = themList.get(index);
			intent.setClass(context, SetIEditorialActivity.class);
			intent.putExtra("uid", them.uid);
			intent.putExtra("avatar", them.users.fullAvatar);
			intent.putExtra("sex", them.users.sex);
			startActivity(intent);
		}
	}

}
