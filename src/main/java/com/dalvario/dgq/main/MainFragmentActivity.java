/*
 * Runs the app's five-tab home screen. A tab click sets currentTab; selectTab then restyles the
 * bottom bar and adds or shows one fragment while hiding the others, and reportPageOps records
 * per-tab resume/pause entries that uploadUserLog posts on create and destroy. A local broadcast
 * receiver and the chat SDK's connection, group and event listeners feed badge, music-icon,
 * reward-popup and chat-list updates back onto the UI thread. The receiver, connection and group
 * listeners are added in onCreate and removed in onDestroy, while the chat event listener is
 * registered in onResume and unregistered in onStop. Navigation requests cached in the application
 * object are consumed in both onCreate and onResume.
 */
package com.dalvario.dgq.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMGroupChangeListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.IntegralPopupActivity;
import com.dalvario.forum.MainDialogActivity;
import com.dalvario.forum.MedalAlertDailogActivity;
import com.dalvario.forum.PostListActivity;
import com.dalvario.dgq.adapter.ShareAdapter;
import com.dalvario.dgq.parser.DeployInfoManager;
import com.dalvario.dgq.store.UnreadCounter;
import com.dalvario.dgq.store.sqlite.SqliteUnreadCounter;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.hxchat.HxChatHelper;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.easemob.hxchat.db.DbManager;
import com.dalvario.dgq.easemob.hxchat.domain.InviteMessage;
import com.dalvario.dgq.easemob.hxchat.domain.InviteMessage.InviteMesageStatus;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.ShareInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.main.fragment.FoundFragment;
import com.dalvario.dgq.main.fragment.MessageFragment;
import com.dalvario.dgq.main.fragment.MineFragment;
import com.dalvario.dgq.main.fragment.SalaryMainFragment;
import com.dalvario.dgq.main.fragment.TopicFragment;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.util.TodayStatus;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MainFragmentActivity extends FragmentActivity implements
		View.OnClickListener, EMEventListener {
	private BaseApp app;
	Context context;
	PrefsHelper prefs;

	/**
	 * Used only by uploadUserLog to post the collected operation log.
	 */
	private NetClient netClient;

	/**
	 * SQLite-backed store that refreshRedDot queries by the session user id.
	 */
	private UnreadCounter unreadCounter;

	/**
	 * Holds the reward sound loaded in onCreate; MainReceiver plays it on "recTask", and onDestroy
	 * releases it.
	 */
	private SoundPool soundPool;

	private int soundId;

	private String simpleName;

	private MainReceiver receiver;

	private IntentFilter intentFilter;

	private LocalBroadcastManager localBroadcastManager;
	private AnimationDrawable musicAnimation;
	private MusicInfo musicInfo;

	/**
	 * Static and reassigned by every onCreate; starts visible when the "setup_company_banding"
	 * preference is true or missing.
	 */
	public static View myJobRedView;

	RelativeLayout postLayout;

	Animation postAnimation;

	private ImageView musicStatusIcon;

	/**
	 * Operation-log store: reportPageOps appends per-tab entries and uploadUserLog reads them back
	 * for upload.
	 */
	public TopicDao logger;

	int unusedCounter;

	/**
	 * Toggled by refreshRedDot, updateMessageDot and the "logout" broadcast, so whichever runs
	 * last decides its visibility.
	 */
	TextView messageDot;

	private TextView mineDot;

	private View dividerLine;

	private LinearLayout fragmentContainer;

	PopupWindow popupWindow;

	private Button cancelButton;

	private ShareAdapter shareAdapter;

	private List<ShareInfo> shareInfos;

	private RelativeLayout foundLayout, topicLayout, testLayout, messageLayout,
			mineLayout;

	private ImageView foundIcon, topicIcon, testIcon, messageIcon, mineIcon,
			postIcon;

	private TextView foundText, topicText, testText, messageText, mineText;

	private ConfirmDialog confirmDialog;

	private FragmentManager fragmentManager;

	private TopicFragment topicFragment;

	private FoundFragment foundFragment;

	private SalaryMainFragment salaryFragment;

	private MessageFragment messageFragment;

	private MineFragment mineFragment;

	/**
	 * Page callbacks set by the fragments through the setters below; each may be null, and every
	 * call site checks before use.
	 */
	private OnTopicSelectedListener topicSelectedListener;

	private OnFoundSelectedListener foundSelectedListener;

	private OnFoundListener foundListener;

	private OnTestListener testListener;

	private OnMessageListener messageListener;

	private OnMineListener mineListener;

	private OnTestFragmentListener fListener;

	/**
	 * Called on every selection of the topic tab, including re-selection.
	 */
	public interface OnTopicSelectedListener {
		abstract void onTopicSelected();
	}

	/**
	 * Called only when the found tab is selected while it was already the last selected tab; see
	 * isTabFlag.
	 */
	public interface OnFoundSelectedListener {
		abstract void onFoundSelected();
	}

	public interface OnFoundListener {

	}

	public interface OnTestListener {

	}

	/**
	 * Receives the action from notifyCurrentPage when the mine tab is current: 0 after the post
	 * popup is closed, 1 otherwise.
	 */
	public interface OnMineListener {

		abstract void onMineAction(int action);

	}

	public interface OnMessageListener {

		abstract void onMessageAction(int action);

	}

	private Activity activity;

	private PrefsStore sharedPrefs;
	private GroupChangeListener groupChangeListener = null;

	/**
	 * While true, onResume skips telling the chat manager the activity resumed; written to the
	 * saved state under "isConflict".
	 */
	public boolean isConflict = false;

	/**
	 * Set by showRemovedDialog once the removal dialog starts; onResume then skips
	 * activityResumed, and onSaveInstanceState stores it as "account_removed".
	 */
	private boolean isAccountRemoved = false;

	/**
	 * Handles the five local actions registered in onCreate; since the filter admits only those
	 * actions, getAction is never null here.
	 */
	final class MainReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent receiver) {
			String action = receiver.getAction();
			if (action.equals("logout")) {
				// A status of 0, also the default when the extra is missing, means this receiver
				// performs the session logout itself; any other value only hides the message dot.
				int isCallBack = receiver.getIntExtra("status", 0);
				messageDot.setVisibility(View.GONE);
				if (isCallBack == 0) {
					BaseApp.userSession.logout();
				}
			} else if (action.equals("reddot")) {
				refreshRedDot();
			} else if (action.equals("music_status")) {
				refreshMusicStatus();
			} else if (action.equals("recTask")) {
				String task_name = receiver.getStringExtra("content");
				String task_title = receiver.getStringExtra("title");
				String task_money = receiver.getStringExtra("money");
				// The reward popup and sound are skipped while the app-wide short class name says
				// the reward screen is in front; onCreate writes this activity's own name there.
				if (!app.shortClassName.equalsIgnoreCase("MineQuestRewardActivity")) {
					// Plays the preloaded sound at 0.2 volume on both channels, priority 0, no
					// loop, normal rate.
					soundPool.play(soundId, 0.2f, 0.2f, 0, 0, 1f);
					Intent intent = new Intent();
					intent.setClass(MainFragmentActivity.this.context, IntegralPopupActivity.class);
					intent.putExtra("task_name", "上传头像");
					intent.putExtra("task_content", task_name);
					intent.putExtra("task_title", task_title);
					intent.putExtra("task_money", task_money);
					MainFragmentActivity.this.context.startActivity(intent);
				}
			}
			else if (action.equals("recMedal")) {
				// Integer extras default to 0 when absent; the values are forwarded unchanged to
				// the medal dialog.
				int medal_id = receiver.getIntExtra("um_id", 0);
				String medal_name = receiver.getStringExtra("medal_name");
				String medal_icon = receiver.getStringExtra("icon");
				int medal_money = receiver.getIntExtra("money", 0);
				int medal_experience = receiver.getIntExtra("experience", 0);
				Intent intent = new Intent(MainFragmentActivity.this.context,
						MedalAlertDailogActivity.class);
				intent.putExtra("um_id", medal_id);
				intent.putExtra("medal_name", medal_name);
				intent.putExtra("icon", medal_icon);
				intent.putExtra("experience", medal_experience);
				intent.putExtra("money", medal_money);
				startActivity(intent);
			}
		}
	}

	String logTag = "MainFragmentActivity";

	/**
	 * Chat SDK group callbacks. The handled events write a local text message or invite record,
	 * then hand the UI refresh to a runnable on the UI thread. The SDK callbacks are not assumed
	 * to arrive on the main thread.
	 */
	public final class GroupChangeListener implements EMGroupChangeListener {
		MainFragmentActivity activity = MainFragmentActivity.this;

		@Override
		public final void onInvitationReceived(String groupId,
				String groupName, String inviter, String reason) {
			// The invitation is recorded only when the group already appears in the local group
			// list; an unknown group id leaves everything untouched.
			boolean isNeedWarned = false;
			List<EMGroup> list = EMGroupManager.getInstance().getAllGroups();
			for (EMGroup em : list) {
				if (em.getGroupId().equals(groupId)) {
					isNeedWarned = true;
					break;
				}
			}
			if (isNeedWarned) {
				String inviteText = activity
						.getResources()
						.getString(
								R.string.Invite_you_to_join_a_group_chat);
				// Builds a received group text message from the inviter to the group, with a
				// random UUID as its message id.
				EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
				msg.setChatType(ChatType.GroupChat);
				msg.setFrom(inviter);
				msg.setTo(groupId);
				msg.setMsgId(UUID.randomUUID().toString());
				msg.addBody(new TextMessageBody(inviter + " " + inviteText));
				// The message is stored in the chat database and passed to the message helper
				// before the UI refresh, so the refreshed list can include it.
				EMChatManager.getInstance().saveMessage(msg);
				BaseHelper.getInstance().getMessageHelper()
						.addMessage(msg);
				activity.runOnUiThread(new MainGroupRefreshTask(
						this));
			}
		}

		@Override
		public final void onInvitationAccpted(String groupId, String inviter,
				String reason) {

		}

		@Override
		public final void onInvitationDeclined(String groupId, String invitee,
				String reason) {

		}

		@Override
		public final void onUserRemoved(String groupId, String groupName) {
			// Removal from a group changes no stored data here; only the refresh task is posted.
			activity.runOnUiThread(new MainGroupRefreshSafeTask(
					this));
		}

		@Override
		public final void onGroupDestroy(String groupId, String groupName) {
			activity.runOnUiThread(new MainGroupRefreshTaskB(this));
		}

		@Override
		public final void onApplicationReceived(String groupId,
				String groupName, String applyer, String reason) {
			// An application to join a group is stored as an invite record with status BEAPPLYED,
			// then passed to notifyNewIviteMessage for the badge update.
			InviteMessage msg = new InviteMessage();
			msg.setFrom(applyer);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason);
			Log.d(activity.logTag, applyer + " 申请加入群聊：" + groupName);
			msg.setStatus(InviteMesageStatus.BEAPPLYED);
			activity.notifyNewIviteMessage(msg);
		}

		@Override
		public final void onApplicationAccept(String groupId, String groupName,
				String accepter) {
			// Unlike onInvitationReceived, this records the acceptance message without first
			// checking the local group list.
			String acceptText = activity.getResources().getString(
					R.string.Agreed_to_your_group_chat_application);
			EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
			msg.setChatType(ChatType.GroupChat);
			msg.setFrom(accepter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(accepter + " " + acceptText));
			EMChatManager.getInstance().saveMessage(msg);
			BaseHelper.getInstance().getMessageHelper()
					.addMessage(msg);
			activity.runOnUiThread(new MainGroupRefreshTaskC(
					this));
		}

		@Override
		public final void onApplicationDeclined(String groupId,
				String groupName, String decliner, String reason) {

		}
	}

	/**
	 * Saves the invite to the database and marks the new-friends contact as unread, then asks the
	 * message helper to update with a null message and posts the badge refresh to the UI thread.
	 */
	private void notifyNewIviteMessage(InviteMessage msg) {
		saveInviteMsg(msg);
		BaseApp.getInstance();
		User user = BaseApp.getContactList().get("item_new_friends");
		// Raises the count only from 0 to 1: a count of 0 becomes 1, while a count of 3 stays 3,
		// so repeated invites never stack.
		if (user != null && user.getUnreadMsgCount() == 0)
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
		BaseHelper.getInstance().getMessageHelper()
				.addMessage(null);
		runOnUiThread(new MainBadgeRunnable(this));
	}

	private void saveInviteMsg(InviteMessage msg) {
		DbManager.getInstance().saveInviteMessage(msg);
	}

	/**
	 * Rows follow tab index (0 home, 1 found, 2 topic, 3 message, 4 mine); column 0 is the normal
	 * icon and column 1 the pressed icon.
	 */
	private int[][] tabIconPairs = {
			{ R.drawable.jjb_home_normal, R.drawable.jjb_home_down },
			{ R.drawable.tab_found, R.drawable.tab_found_down },
			{ R.drawable.tab_topic, R.drawable.tab_topic_down },
			{ R.drawable.tab_msg, R.drawable.tab_msg_down },
			{ R.drawable.tab_mine, R.drawable.tab_mine_down } };

	/**
	 * Index 0 is the unselected text color and index 1 the selected one.
	 */
	private int[] tabColors = { R.color.dgq_color_858585,
			R.color.dgq_color_399cff };

	/**
	 * Index of the selected tab, 0 to 4; selectTab and reportPageOps read it, so it must be set
	 * before either is called.
	 */
	private int currentTab = 0;


	/**
	 * Parallel to postLabels and postColorIds; initmPopupWindowView reads all three at the same
	 * index, so they must stay the same length.
	 */
	private int[] postIconIds = { R.drawable.dgq_iv_post_words,
			R.drawable.dgq_iv_post_photograph, R.drawable.dgq_iv_post_photo,
			R.drawable.dgq_iv_post_music };

	private String[] postLabels = { "文字", "拍照", "照片", "音乐" };

	private int[] postColorIds = { R.color.dgq_top_all, R.color.dgq_top_all,
			R.color.dgq_top_all, R.color.dgq_top_all };


	/**
	 * Down time of the last back press that showed the exit toast; onKeyDown compares the next
	 * press against it.
	 */
	private long lastBackPressTime;

	private boolean firstBackPressed = false;


	/**
	 * False only right after the found tab was selected; every other tab sets it true. For
	 * example, found then found fires onFoundSelected, but topic then found does not.
	 */
	private boolean isTabFlag = true;

	/**
	 * Holds only the most recent bitmap decoded by setTabStyle.
	 */
	private Bitmap tabBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_dgq_home);
		foundLayout = (RelativeLayout) findViewById(R.id.rl_dgq_main_found);
		foundIcon = (ImageView) findViewById(R.id.iv_dgq_main_found);
		foundText = (TextView) findViewById(R.id.tv_dgq_main_found);
		topicLayout = (RelativeLayout) findViewById(R.id.rl_dgq_main_topic);
		topicIcon = (ImageView) findViewById(R.id.iv_dgq_main_topic);
		topicText = (TextView) findViewById(R.id.tv_dgq_main_topic);
		testLayout = (RelativeLayout) findViewById(R.id.rl_dgq_main_test);
		testIcon = (ImageView) findViewById(R.id.iv_dgq_main_test);
		testText = (TextView) findViewById(R.id.tv_dgq_main_test);
		messageLayout = (RelativeLayout) findViewById(R.id.rl_dgq_main_message);
		messageIcon = (ImageView) findViewById(R.id.iv_dgq_main_message);
		messageText = (TextView) findViewById(R.id.tv_dgq_main_message);
		messageDot = (TextView) findViewById(R.id.iv_dgq_main_message_dot);
		mineLayout = (RelativeLayout) findViewById(R.id.rl_dgq_main_mine);
		mineIcon = (ImageView) findViewById(R.id.iv_dgq_main_mine);
		mineText = (TextView) findViewById(R.id.tv_dgq_main_mine);
		myJobRedView = findViewById(R.id.v_my_job_red);
		musicStatusIcon = (ImageView) findViewById(R.id.iv_dgq_main_mine_music_status);
		mineDot = (TextView) findViewById(R.id.iv_dgq_main_mine_dot);
		dividerLine = findViewById(R.id.view_line);
		fragmentContainer = (LinearLayout) findViewById(R.id.ll_frag);
		activity = this;
		context = this;
		app = BaseApp.getInstance();
		confirmDialog = new ConfirmDialog(context);
		prefs = PrefsHelper.getInstance();
		netClient = new NetClient();
		unreadCounter = new SqliteUnreadCounter();
		// Up to 10 simultaneous streams on the system stream; the returned sound id is what
		// MainReceiver plays.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(this, R.raw.record_ring, 1);
		simpleName = getShortName();
		fragmentManager = getSupportFragmentManager();
		logger = new TopicDao();

		DeployInfoManager.getInstance().loadDeployInfo(true);
		if (prefs.getBoolean("setup_company_banding", true)) {
			myJobRedView.setVisibility(View.VISIBLE);
		} else {
			myJobRedView.setVisibility(View.GONE);
		}

		// Opens on tab 0, which shows the salary fragment and highlights the test tab's icon and
		// text.
		currentTab = 0;
		selectTab(testIcon, testText);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		receiver = new MainReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction("logout");
		intentFilter.addAction("music_status");
		intentFilter.addAction("reddot");
		intentFilter.addAction("recTask");
		intentFilter.addAction("recMedal");
		localBroadcastManager.registerReceiver(receiver, intentFilter);

		// Published app-wide so MainReceiver can tell which screen is in front when a task reward
		// arrives.
		app.shortClassName = getShortName();
		refreshMusicStatus();
		// Sends the version check; MainNoticeCallback handles the response.
		HttpHelper.send(ApiClient.checkVersion(), new MainNoticeCallback(this));

		// Consumes any cached topic, thread or message request right away; onResume does the same
		// later.
		handlePendingIntent();

		postLayout = (RelativeLayout) findViewById(R.id.rl_main_post);
		postIcon = (ImageView) findViewById(R.id.iv_main_post);
		postAnimation = AnimationUtils.loadAnimation(context,
				R.anim.dgq_post_anim);
		postLayout.setOnClickListener(new MainGuideClickListener(this));

		foundLayout.setOnClickListener(this);
		topicLayout.setOnClickListener(this);
		testLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		mineLayout.setOnClickListener(this);
		Log.i("lxl", "autoBackupUserLogCreate");
		uploadUserLog();
		try {

			// When the installed versionCode is above the stored "lastversion" (default 0), stores
			// the new value and, for a logged-in user, re-arms two guide flags. For example,
			// stored 0 and installed 12 stores 12 and sets both flags; later launches of 12 skip
			// this.
			int version_code = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
			sharedPrefs = new PrefsStore();
			if (version_code > sharedPrefs.get("lastversion", 0)) {
				sharedPrefs.put("lastversion", version_code);
				if (BaseApp.isLoggedIn()) {
					sharedPrefs.put("is_first_guide_six", true);
					sharedPrefs
							.put("is_first_type_guide_five", true);
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Paired with the removals in onDestroy; without them the SDK would keep calling into a
		// destroyed activity.
		connectionListener = new ConnectionListener();
		EMChatManager.getInstance()
				.addConnectionListener(connectionListener);
		groupChangeListener = new GroupChangeListener();
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
	}

	/**
	 * Builds a JSON payload from all logged operations; a null result means nothing to send and
	 * skips the request. Runs at the end of onCreate and again in onDestroy.
	 */
	private void uploadUserLog() {
		String userListJson = ApiClient.buildUserListJson(logger
				.getOperationLogs());
		if (userListJson != null) {
			String url = "http://log.dalvario.com/index.php?c=UsersLog";
			netClient.request(url, userListJson, new MainTaskCallback(this));
		}
	}

	/**
	 * Each tab maps to one log id (tab 0 to "165" through tab 4 to "169"). On resume the current
	 * tab's id is logged as resumed and the other four as paused. On pause only the current id is
	 * logged. For example, tab 2 resuming logs "167" resumed and "165", "166", "168", "169"
	 * paused. Values outside 0 to 4 log nothing.
	 */
	private void reportPageOps(int currentTab, OpType opType) {
		switch (currentTab) {
		case 0:
			if (opType == OpType.onResume) {
				logger.logOperation("165", OpType.onResume);
				logger.logOperation("166", OpType.onPause);
				logger.logOperation("167", OpType.onPause);
				logger.logOperation("168", OpType.onPause);
				logger.logOperation("169", OpType.onPause);
			} else if (opType == OpType.onPause) {
				logger.logOperation("165", OpType.onPause);
			}
			break;
		case 1:
			if (opType == OpType.onResume) {
				logger.logOperation("166", OpType.onResume);
				logger.logOperation("165", OpType.onPause);
				logger.logOperation("167", OpType.onPause);
				logger.logOperation("168", OpType.onPause);
				logger.logOperation("169", OpType.onPause);
			} else if (opType == OpType.onPause) {
				logger.logOperation("166", OpType.onPause);
			}
			break;
		case 2:
			if (opType == OpType.onResume) {
				logger.logOperation("167", OpType.onResume);
				logger.logOperation("165", OpType.onPause);
				logger.logOperation("166", OpType.onPause);
				logger.logOperation("168", OpType.onPause);
				logger.logOperation("169", OpType.onPause);
			} else if (opType == OpType.onPause) {
				logger.logOperation("167", OpType.onPause);
			}
			break;
		case 3:
			if (opType == OpType.onResume) {
				logger.logOperation("168", OpType.onResume);
				logger.logOperation("165", OpType.onPause);
				logger.logOperation("166", OpType.onPause);
				logger.logOperation("167", OpType.onPause);
				logger.logOperation("169", OpType.onPause);
			} else if (opType == OpType.onPause) {
				logger.logOperation("168", OpType.onPause);
			}
			break;
		case 4:
			if (opType == OpType.onResume) {
				logger.logOperation("169", OpType.onResume);
				logger.logOperation("165", OpType.onPause);
				logger.logOperation("166", OpType.onPause);
				logger.logOperation("167", OpType.onPause);
				logger.logOperation("168", OpType.onPause);
			} else if (opType == OpType.onPause) {
				logger.logOperation("169", OpType.onPause);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each bottom-bar layout sets its tab index before selectTab runs, because selectTab chooses
	 * the fragment from currentTab, not from the views passed in.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_dgq_main_test:
			currentTab = 0;
			selectTab(testIcon, testText);
			reportPageOps(currentTab, OpType.onResume);
			break;
		case R.id.rl_dgq_main_found:
			currentTab = 1;
			selectTab(foundIcon, foundText);
			reportPageOps(currentTab, OpType.onResume);
			break;
		case R.id.rl_dgq_main_topic:
			currentTab = 2;
			selectTab(topicIcon, topicText);
			reportPageOps(currentTab, OpType.onResume);
			break;
		case R.id.rl_dgq_main_message:
			currentTab = 3;
			selectTab(messageIcon, messageText);
			reportPageOps(currentTab, OpType.onResume);
			break;
		case R.id.rl_dgq_main_mine:
			currentTab = 4;
			selectTab(mineIcon, mineText);
			reportPageOps(currentTab, OpType.onResume);
			break;
		default:
			break;
		}

	}

	/**
	 * Resets all five tabs to the normal icon and grey text, hides every fragment created so far,
	 * then highlights the given views and adds the current tab's fragment on first use or shows it
	 * later. All changes go into one transaction, so only the chosen fragment ends up visible.
	 */
	private void selectTab(ImageView tabIcon, TextView tabText) {

		setTabStyle(topicIcon, topicText, tabIconPairs[2][0], tabColors[0]);
		setTabStyle(foundIcon, foundText, tabIconPairs[1][0], tabColors[0]);
		setTabStyle(testIcon, testText, tabIconPairs[0][0], tabColors[0]);
		setTabStyle(messageIcon, messageText, tabIconPairs[3][0], tabColors[0]);
		setTabStyle(mineIcon, mineText, tabIconPairs[4][0], tabColors[0]);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (foundFragment != null) {
			transaction.hide(foundFragment);
		}
		if (topicFragment != null) {
			transaction.hide(topicFragment);
		}
		if (salaryFragment != null) {
			transaction.hide(salaryFragment);
		}
		if (messageFragment != null) {
			transaction.hide(messageFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
		switch (currentTab) {
		case 0:
			setTabStyle(tabIcon, tabText, tabIconPairs[0][1], tabColors[1]);
			if (salaryFragment == null) {
				salaryFragment = new SalaryMainFragment();
				transaction.add(R.id.fl_activity_main_content, salaryFragment);
			} else {
				transaction.show(salaryFragment);
			}
			isTabFlag = true;
			break;
		case 1:
			setTabStyle(tabIcon, tabText, tabIconPairs[1][1], tabColors[1]);
			if (foundFragment == null) {
				foundFragment = new FoundFragment();
				transaction.add(R.id.fl_activity_main_content, foundFragment);
			} else {
				transaction.show(foundFragment);
			}
			// The found callback fires only on re-selection; see isTabFlag.
			if (!isTabFlag) {
				if (foundSelectedListener != null) {
					foundSelectedListener.onFoundSelected();
				}
			}
			isTabFlag = false;
			break;
		case 2:
			setTabStyle(tabIcon, tabText, tabIconPairs[2][1], tabColors[1]);
			if (topicFragment == null) {
				topicFragment = new TopicFragment();
				transaction.add(R.id.fl_activity_main_content, topicFragment);
			} else {
				transaction.show(topicFragment);
			}
			// The topic listener is notified on every selection, first or repeated.
			if (topicSelectedListener != null) {
				topicSelectedListener.onTopicSelected();
			}
			isTabFlag = true;
			break;

		case 3:
			setTabStyle(tabIcon, tabText, tabIconPairs[3][1], tabColors[1]);
			if (messageFragment == null) {
				messageFragment = new MessageFragment();
				transaction.add(R.id.fl_activity_main_content, messageFragment);
			} else {
				transaction.show(messageFragment);
			}
			isTabFlag = true;
			// The message and mine fragments expose a refresher that is called each time their tab
			// is selected, if present.
			if (messageFragment.refresher != null) {
				messageFragment.refresher.refresh();
			}
			break;
		case 4:
			setTabStyle(tabIcon, tabText, tabIconPairs[4][1], tabColors[1]);
			if (mineFragment == null) {
				mineFragment = new MineFragment();
				transaction.add(R.id.fl_activity_main_content, mineFragment);
			} else {
				transaction.show(mineFragment);
			}
			isTabFlag = true;
			if (mineFragment.refresher != null) {
				mineFragment.refresher.refresh();
			}
			break;
		default:
			break;
		}
		// Allows the commit even after state has been saved, for example when handlePendingIntent
		// selects the message tab late in the lifecycle, instead of throwing.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Decodes the icon resource into a new bitmap on every call and applies the color resource to
	 * the label.
	 */
	private void setTabStyle(ImageView tabIcon, TextView tabText,
			int iconResourceId, int colorId) {
		tabBitmap = BitmapUtils.decodeRawResource(context, iconResourceId);
		tabIcon.setImageBitmap(tabBitmap);
		tabText.setTextColor(this.getResources().getColor(colorId));
	}

	private String getShortName() {
		// This relies on the default Object.toString() form "package.Class@hash". For example,
		// "com.dalvario.dgq.main.MainFragmentActivity@41a2b3c8" gives "MainFragmentActivity".
		String name = toString();
		return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
	}

	/**
	 * A uid of 0 means no logged-in user and hides the dot. Otherwise the dot follows the stored
	 * unread count for that uid, and a true "thread" preference forces it visible even when the
	 * count is 0.
	 */
	private void refreshRedDot() {
		if (BaseApp.userSession.uid != 0) {
			int unreadMsgCountTotal = unreadCounter
					.getUnreadCount(BaseApp.userSession.uid);
			if (unreadMsgCountTotal > 0) {
				messageDot.setVisibility(View.VISIBLE);
			} else {
				messageDot.setVisibility(View.GONE);
			}
			if (prefs.getBoolean("thread", false)) {
				messageDot.setVisibility(View.VISIBLE);
			}
		} else {
			messageDot.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing when no music info is cached. Otherwise a stopped player hides the icon, a
	 * playing one shows it animated, and any other state shows it frozen.
	 */
	private void refreshMusicStatus() {
		Object o = app.takeCacheObject("musicInfo", false);
		if (o != null) {
			musicStatusIcon.setImageResource(R.drawable.dgq_music_list);
			// The cast needs the dgq_music_list drawable to be an animation list; any other
			// drawable type would throw here.
			musicAnimation = (AnimationDrawable) musicStatusIcon
					.getDrawable();
			musicInfo = (MusicInfo) o;
			switch (musicInfo.musicPlayerStatus) {
			case stop:
				musicStatusIcon.setVisibility(View.GONE);
				musicAnimation.stop();
				break;
			case playing:
				musicStatusIcon.setVisibility(View.VISIBLE);
				musicAnimation.start();
				break;
			default:
				musicStatusIcon.setVisibility(View.VISIBLE);
				musicAnimation.stop();
				break;
			}
		}
	}


	/**
	 * Checks cached requests in a fixed order, topic, then thread, then message, and acts on only
	 * the first one found. Topic and thread open their activities with the cached Bundle; message
	 * switches to tab 3.
	 */
	private void handlePendingIntent() {
		Object o = app.takeCacheObject("topic", true);
		Bundle bundle;
		Intent intent;
		if (o != null) {
			bundle = (Bundle) o;
			intent = new Intent();
			intent.putExtra("topic", bundle);
			intent.setClass(context, PostListActivity.class);
			startActivity(intent);
		} else {
			Object t = app.takeCacheObject("thread", true);
			if (t != null) {
				bundle = (Bundle) t;
				intent = new Intent();
				intent.putExtra("thread", bundle);
				intent.setClass(context, CommentsActivity.class);
				startActivity(intent);
			} else {
				Object e = app.takeCacheObject("message", true);
				if (e != null) {
					bundle = (Bundle) e;
					currentTab = 3;
					selectTab(messageIcon, messageText);
				}
			}
		}
	}

	/**
	 * Undoes everything onCreate registered, then uploads the operation log a final time.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (localBroadcastManager != null) {
			localBroadcastManager.unregisterReceiver(receiver);
		}
		if (soundPool != null) {
			soundPool.release();
		}
		if (conflictBuilder != null) {
			conflictBuilder.create().dismiss();
			conflictBuilder = null;
		}
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
		}
		if (groupChangeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(
					groupChangeListener);
		}
		// Any exception from this unregister is swallowed, so a receiver that was never registered
		// does not stop teardown.
		try {
			unregisterReceiver(removedReceiver);
		} catch (Exception e) {
		}
		Log.i("lxl", "autoBackupUserLogonDestroy");
		uploadUserLog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		refreshRedDot();

		// The mine-tab dot follows the "isDown" preference, which defaults to hidden.
		if (prefs.getBoolean("isDown", false)) {
			mineDot.setVisibility(View.VISIBLE);
		} else {
			mineDot.setVisibility(View.GONE);
		}

		handlePendingIntent();
		String cid = prefs.getString("cid", "");
		if (BaseApp.isLoggedIn()) {
			// Binds the push client id only for a logged-in user, when no binding is recorded
			// ("cidbind" is 0) and a non-empty cid is stored.
			if (prefs.getInt("cidbind", 0) == 0 && !cid.equals("")) {
				HttpHelper.send(ApiClient.updateCid(cid),
						new MainCidBindCallback(this));
			}
		}

		if (BaseApp.isLoggedIn()) {
			ChatLoginManager.getInstance().autoLogin();
			// Conversations are loaded and the chat event listener registered only after a
			// successful chat login; onStop removes both this activity and the listener.
			if (ChatLoginManager.isChatLoggedIn()) {
				BaseHelper.getInstance().getMessageHelper()
						.loadConversations();
				if (!isConflict && !isAccountRemoved) {
					EMChatManager.getInstance().activityResumed();
				}
				((HxChatHelper) HxChatHelper
						.getInstance()).addActivity(this);
				EMChatManager
						.getInstance()
						.registerEventListener(
								this,
								new Event[] { Event.EventNewMessage,
										Event.EventOfflineMessage,
										Event.EventConversationListChanged });

			}
		}
		// Re-logs the current tab as resumed, pairing with the pause entry written in onPause.
		reportPageOps(currentTab, OpType.onResume);
		// Resets "chat_count" to 0 the first time this runs on a new day, then marks today as
		// done.
		if (!TodayStatus.isTodayChat()) {
			prefs.setInt("chat_count", 0);
			TodayStatus.saveTodayChat();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		reportPageOps(currentTab, OpType.onPause);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child activity returning result code 200 closes this screen.
		if (resultCode == 200) {
			finish();
		}
	}

	/**
	 * Inflates the post popup and shows it at the content container's position in the window. It
	 * wires cancel, touch and key handling, and fills a grid with one entry per post type.
	 */
	public void initmPopupWindowView(View view) {
		View customView = getLayoutInflater().inflate(
				R.layout.dgq_post_popu, null, false);
		popupWindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The array is overwritten with the container's position, so the anchor view's screen
		// position is not used for placement.
		fragmentContainer.getLocationInWindow(location);
		cancelButton = (Button) customView.findViewById(R.id.btn_add_post_cancel);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOutsideTouchable(false);
		cancelButton.setOnClickListener(new MainClickListener(this));
		customView.setOnTouchListener(new MainTouchListener(this));
		customView.setFocusableInTouchMode(true);
		customView.setOnKeyListener(new MainKeyListener(this));
		GridView gv = (GridView) customView.findViewById(R.id.gv_post_popu);
		shareInfos = new ArrayList<ShareInfo>();
		// Builds one ShareInfo per index of the three parallel post arrays.
		for (int i = 0; i < postIconIds.length; i++) {
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.setDrawableId(postIconIds[i]);
			shareInfo.setDrawableString(postLabels[i]);
			shareInfo.setColorId(postColorIds[i]);
			shareInfos.add(shareInfo);
		}
		shareAdapter = new ShareAdapter(context, shareInfos);
		gv.setAdapter(shareAdapter);
		// Four columns fit all four post types on one row.
		gv.setNumColumns(4);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setOnItemClickListener(new MainPostItemClickListener(this));

	}

	/**
	 * Only the message tab (3) and the mine tab (4) forward the action to their listener; other
	 * tabs receive nothing.
	 */
	private void notifyCurrentPage(int action) {
		switch (currentTab) {
		case 0:
			if (testListener != null) {
			}
			break;
		case 1:
			if (foundListener != null) {
			}
			break;
		case 2:
			break;
		case 3:
			if (messageListener != null) {
				messageListener.onMessageAction(action);
			}
			break;
		case 4:
			if (mineListener != null) {
				mineListener.onMineAction(action);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Static entry point so helper classes in this package can reach the private
	 * notifyCurrentPage.
	 */
	static void dispatchPageAction(MainFragmentActivity activity, int action) {
		activity.notifyCurrentPage(action);
	}

	// Closes the post popup if it is open, otherwise notifies the current page.
	static void togglePostPopup(MainFragmentActivity activity) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.notifyCurrentPage(0);
			// Stops any running animation on the post button once the popup is closed.
			activity.postLayout.clearAnimation();
		} else {
			activity.notifyCurrentPage(1);
		}
	}

	/**
	 * Message handler bound to this activity; MainMessageHandler decides what each message does.
	 */
	Handler handler = new MainMessageHandler(this);


	public final void setOnTestListener(OnTestListener testListener) {
		this.testListener = testListener;
	}

	public final void setFListener(OnTestFragmentListener fListener) {
		this.fListener = fListener;
	}

	public final void setOnMessageListener(OnMessageListener messageListener) {
		this.messageListener = messageListener;
	}

	public final void setOnMineListener(OnMineListener mineListener) {
		this.mineListener = mineListener;
	}

	public final void setOnFoundSelectedListener(OnFoundSelectedListener foundSelectedListener) {
		this.foundSelectedListener = foundSelectedListener;
	}

	public final void setOnTopicSelectedListener(OnTopicSelectedListener topicSelectedListener) {
		this.topicSelectedListener = topicSelectedListener;
	}

	/**
	 * The first back press shows the exit toast and returns true to consume it. A second press
	 * within 2000 ms of the recorded time finishes the activity and then falls through to the
	 * default handling. A later press re-shows the toast and resets the time.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		simpleName = getShortName();
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (simpleName.startsWith("Main")) {
				if (!firstBackPressed) {
					Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
					lastBackPressTime = event.getDownTime();
					firstBackPressed = true;
					return true;
				} else if (event.getDownTime() - lastBackPressTime > 2000) {
					Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
					lastBackPressTime = event.getDownTime();
					return true;
				} else {
					// Clears "postnumber_frist" on every exit path before finishing.
					prefs.setBoolean("postnumber_frist", false);
					finish();
				}
			} else{
				prefs.setBoolean("postnumber_frist", false);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		// This case has no break, so after the helper handles the new message, control continues
		// into the next case and also refreshes the chat list.
		case EventNewMessage: {
			EMMessage message = (EMMessage) event.getData();
			BaseHelper.getInstance().getMessageHelper()
					.handleMessage(message);
		}
		case EventConversationListChanged:
			refreshChatList();
			break;
		case EventOfflineMessage: {
			refreshChatList();
			break;
		}

		default:
			break;
		}

	}

	/**
	 * SDK events may arrive off the main thread, so the refresh is posted as a runnable to the UI
	 * thread.
	 */
	private void refreshChatList() {
		runOnUiThread(new MainRefreshRunnable(this));
	}

	/**
	 * Each call registers a new callback object with the helper; calling it again adds another
	 * callback.
	 */
	public static void addChatListener() {

		BaseHelper.getInstance().addCallback(
				new MainChatLoginCallback());
	}

	/**
	 * Registers a contacts-load callback; it is used when groups have not finished syncing.
	 */
	static void addGroupListener() {

		BaseHelper.getInstance().addCallback(
				new MainContactsLoadCallback());
	}

	/**
	 * Registers a blacklist callback; it is used when the blacklist has not loaded yet.
	 */
	static void addBlackListListener() {

		BaseHelper
				.getInstance()
				.addBlackListCallback(
						new MainBlackListCallback());
	}

	/**
	 * Unread total minus chat-room unread decides the dot. For example, 7 unread with 3 in chat
	 * rooms leaves 4 and shows it. When nothing is left, INVISIBLE keeps the dot's space in the
	 * layout, unlike GONE.
	 */
	public final void updateMessageDot() {
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		int chatRoomCount = 0;
		for (EMConversation conversation : EMChatManager.getInstance()
				.getAllConversations().values()) {
			if (conversation.getType() == EMConversationType.ChatRoom) {
				chatRoomCount += conversation.getUnreadMsgCount();
			}
		}
		int left = count - chatRoomCount;
		if (left > 0) {
			messageDot.setVisibility(View.VISIBLE);
		} else {
			messageDot.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns the new-friends contact's unread count, or 0 when that contact is missing.
	 */
	public static int getFriendRequestCount() {
		int friendRequest = 0;
		if (BaseApp.getInstance().getContactList().get("item_new_friends") != null)
			friendRequest = BaseApp
					.getInstance()
					.getContactList()
					.get("item_new_friends")
					.getUnreadMsgCount();
		return friendRequest;
	}

	/**
	 * Sums unread counts over group-chat conversations only; single and chat-room conversations
	 * are ignored.
	 */
	public static int getGroupUnreadCount() {
		int count = 0;
		for (EMConversation conversation : EMChatManager.getInstance()
				.getAllConversations().values()) {
			if (conversation.getType() == EMConversationType.GroupChat) {
				count += conversation.getUnreadMsgCount();
			}
		}
		return count;
	}

	/**
	 * Unregisters before super.onStop so no SDK event reaches the activity after it stops.
	 */
	@Override
	protected void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		((HxChatHelper) HxChatHelper
				.getInstance()).removeActivity(this);
		super.onStop();
	}

	/**
	 * Saves both flags under their own keys before the superclass writes its own state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isAccountRemoved);
		super.onSaveInstanceState(outState);
	}

	private ConnectionListener connectionListener = null;

	/**
	 * Dismissed and cleared in onDestroy when set.
	 */
	private AlertDialog.Builder conflictBuilder;

	/**
	 * Guard flags: each dialog is shown at most once per activity instance, even if several
	 * intents request it.
	 */
	private boolean conflictShown;

	private BroadcastReceiver removedReceiver;

	private boolean removedShown;

	/**
	 * Chat connection callbacks. On connect, it either starts the sync thread or registers load
	 * callbacks for whatever data is missing. On disconnect, it passes the error code to a
	 * UI-thread runnable.
	 */
	public final class ConnectionListener implements EMConnectionListener {
		final MainFragmentActivity activity = MainFragmentActivity.this;

		@Override
		public final void onConnected() {
			boolean contactsSynced = BaseHelper.getInstance()
					.isFriendsLoaded();
			boolean groupSynced = BaseHelper.getInstance()
					.isGroupsLoaded();
			Log.i("hxConnectionListener", "------------------ok");
			// Starts MainChatThread only when both contacts and groups are already loaded;
			// otherwise it registers a callback for each missing part.
			if (contactsSynced && groupSynced) {
				new MainChatThread(this).start();
			} else {

				if (!contactsSynced) {
					MainFragmentActivity.addChatListener();
				}

				if (!groupSynced) {
					MainFragmentActivity.addGroupListener();
				}
				// The blacklist is checked only in this branch, so a missing blacklist is ignored
				// when contacts and groups are both loaded.
				if (!BaseHelper.getInstance().isBlackListLoaded()) {
					MainFragmentActivity.addBlackListListener();
				}
			}

			// Posted on every connect, whichever branch ran above.
			runOnUiThread(new MainEmptyRunnable(this));
		}

		@Override
		public final void onDisconnected(final int error) {
			getResources().getString(
					R.string.can_not_connect_chat_server_connection);
			getResources().getString(
					R.string.the_current_network);
			// The error code is captured in the runnable and handled on the UI thread.
			runOnUiThread(new MainConnectionRunnable(this, error));

		}
	}

	/**
	 * Sets the guard before launching, so a failed launch still blocks a repeat. Shows nothing
	 * when the activity is finishing; start failures are logged, not rethrown.
	 */
	final void showConflictDialog() {
		conflictShown = true;
		if (!activity.isFinishing()) {
			try {
				Intent intent = new Intent();
				intent.setClass(context, MainDialogActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			} catch (Exception e) {
				EMLog.e(logTag, "---------color conflictBuilder error"
						+ e.getMessage());
			}

		}

	}

	/**
	 * Logs out before showing the dialog. isAccountRemoved is set only after the dialog activity
	 * starts without throwing.
	 */
	final void showRemovedDialog() {
		removedShown = true;
		BaseApp.getInstance().logout(null);
		getResources().getString(R.string.Remove_the_notification);
		if (!activity.isFinishing()) {
			try {
				Intent intent = new Intent();
				intent.setClass(context, MainDialogActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				isAccountRemoved = true;
			} catch (Exception e) {
				EMLog.e(logTag, "---------color userRemovedBuilder error"
						+ e.getMessage());
			}
		}

	}

	/**
	 * The conflict extra is checked first, so an intent carrying both extras shows only the
	 * conflict dialog when that one has not yet appeared.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("conflict", false)
				&& !conflictShown) {
			showConflictDialog();
		} else if (intent
				.getBooleanExtra("account_removed", false)
				&& !removedShown) {
			showRemovedDialog();
		}
	}

	// Sets the contact's index letter: empty for the new-friends item, the
	// first pinyin letter of the nick (or user name), otherwise "#".
	static void setUserHeader(String username, User user) {
		String headerName;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else {
			// A name starting with a digit skips conversion and gets "#", for example "8ball".
			// Otherwise the header becomes the uppercased first letter of the first character's
			// pinyin target.
			if (!Character.isDigit(headerName.charAt(0))) {
				user.setHeader(HanziToPinyin.getInstance()
						.get(headerName.substring(0, 1)).get(0).target
						.substring(0, 1).toUpperCase());
				// Keeps the header only when its lowercase form is a letter from a to z; any other
				// result is replaced by "#" below.
				char header = user.getHeader().toLowerCase().charAt(0);
				if (header >= 'a' && header <= 'z') {
					return;
				}
			}
			user.setHeader("#");
		}
	}
}
