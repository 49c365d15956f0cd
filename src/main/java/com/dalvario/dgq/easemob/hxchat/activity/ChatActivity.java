/*
 * Runs the chat screen for one-to-one chats, groups and chat rooms on top of the Easemob SDK, with
 * chatType 1, 2 and 3 choosing which of the three applies. onCreate reads the intent extras into
 * fields, may build a share payload that is sent as the first text message, and wires the input
 * bar, the emoji grid, the voice recorder and the message list. Each send path builds an EMMessage
 * that carries the "dgquser" attribute, the chat type, the receipt and an optional robot flag. It
 * then adds the message to the shared conversation and refreshes the adapter, and single chats
 * also write a summary row through chatStatRecorder. onResume registers for SDK events and onStop
 * unregisters them, so incoming messages refresh the list only while the screen is visible. The
 * back paths hand the room id back to the caller for room chats.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.dalvario.forum.ChatEditoralActivity;
import com.dalvario.forum.CommitJobDataActivity;
import com.dalvario.forum.GroupInfoActivity;
import com.dalvario.forum.MyFriendsActivity;
import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.SignPicsActivity;
import com.dalvario.dgq.adapter.EmoteAdapter;
import com.dalvario.dgq.adapter.EmoteAdapter2;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.applib.model.DbOpenHelper;
import com.dalvario.dgq.easemob.hxchat.HxChatHelper;
import com.dalvario.dgq.easemob.hxchat.adapter.ChatMessageAdapter;
import com.dalvario.dgq.easemob.hxchat.adapter.UserAvatarAdapter;
import com.dalvario.dgq.easemob.hxchat.adapter.VoicePlayClickListener;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.easemob.hxchat.domain.RobotUser;
import com.dalvario.dgq.easemob.hxchat.utils.ImageUrlUtil;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;
import com.dalvario.dgq.entity.ChatChanceCount;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.StubParserD;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.EmojiData;
import com.dalvario.dgq.util.StringArrayUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.view.HorizontalListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for every view id handled in onClick, including the items of the
 * popups it inflates, and as the SDK event listener that onResume registers and onStop removes.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct from each other and from the literal codes 3, 14 and 21 used there.
	 */
	protected static final int REQUEST_CODE_EMPTY_HISTORY = 2;

	protected static final int REQUEST_CODE_TAKE_PHOTO = 18;

	protected static final int REQUEST_CODE_SELECT_FILE = 19;

	protected static final int REQUEST_CODE_SELECT_VIDEO = 23;

	protected static final int REQUEST_CODE_SEND_FILE = 24;

	protected static final int REQUEST_CODE_COPY_AND_PASTE = 11;

	protected static final int REQUEST_CODE_LOCATION = 4;

	protected static final int REQUEST_CODE_RESEND_TEXT = 5;

	protected static final int REQUEST_CODE_RESEND_VOICE = 6;

	protected static final int REQUEST_CODE_RESEND_IMAGE = 7;

	protected static final int REQUEST_CODE_RESEND_LOCATION = 8;

	protected static final int REQUEST_CODE_RESEND_FILE = 10;

	protected static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;

	protected static final int REQUEST_CODE_INVITE = 202;

	/**
	 * Used as a result code in setResult, not as a request code, to hand the room id, name and
	 * image back to the caller when a room chat closes.
	 */
	protected static final int REQUEST_CODE_JOIN_OUT = 527;

	/**
	 * Row position of the message picked for resending; written in the resend branch of
	 * onActivityResult and shared through the class rather than the instance.
	 */
	static int pendingPosition;
	/**
	 * Static handle to the live screen, set in onCreate and set back to null in onDestroy, so it
	 * is null whenever no chat screen exists.
	 */
	public static ChatActivity instance = null;
	private View buttonPressToSpeak;
	LinearLayout emojiIconContainer;
	LinearLayout btnContainer;
	private ImageView locationImgview;
	View more;
	private ClipboardManager clipboard;
	private LinearLayout more_type1;
	private GridView gv_display;
	private EmoteAdapter gridAdapter;
	/**
	 * True while gv_display shows the big emoji adapter in 4 columns, false while it shows the
	 * small one in 6 columns; the two emoji tab clicks in onClick keep it in step with the
	 * adapter.
	 */
	boolean bigEmojiShown;
	private LinearLayout ll_rb_big;
	private TextView tv_rb_big;
	private LinearLayout ll_rb_small;
	private TextView tv_rb_small;
	private ImageView iv_delete;
	private EmoteAdapter2 gridAdapter2;
	private LinearLayout layoutSelect;
	private RelativeLayout layoutPrivate;
	private RelativeLayout layoutAgree;
	private RelativeLayout layoutHelp;
	private LinearLayout layoutChatlist;
	private InputMethodManager manager;
	private List<String> emojiNames;
	Drawable[] recordAnimDrawables;
	/**
	 * 1 for a single chat, 2 for a group, 3 for a chat room; it defaults to 1 when the intent has
	 * no "chatType" extra, and almost every send and layout branch tests it.
	 */
	int chatType;
	/**
	 * Set by onConversationInit; every send method adds its message here before refreshing the
	 * adapter.
	 */
	EMConversation conversation;
	/**
	 * Cleared by updateLoadState once a history page has loaded.
	 */
	boolean isLoadingMore;
	Button btnMore;
	private String authorName;
	private String recomIcon;
	private int userSex;
	String groupName;
	PopupWindow popupWindow;
	private LinearLayout linTop;
	private HorizontalListView horizontal_list_view;
	UserAvatarAdapter userAvatarAdapter;
	/**
	 * Room members shown in the top avatar strip; read from the app cache under the room id and
	 * searched by uid to find the current user.
	 */
	List<DgqUserInfo> roomUsers;
	private NetClient dataLoader;
	private StubParserD dataFetcher;
	private FriendStore chatStatRecorder;
	ProgressDialogHelper dialog;
	String roomImagee;
	private TimerTask timerTask;
	private LinearLayout ll_chat_jb_user_info;
	private RoundImageView dgq_appl_item_recom_avater;
	private TextView tv_appl_item_recom_name;
	private TextView tv_appl_item_recom_job;
	TextView tv_appl_item_check;
	/**
	 * Peer user id for single chats, replaced by the group or room id for chatType 2 and 3; the
	 * single-chat paths parse it with Integer.parseInt, so it must be numeric there.
	 */
	String toChatUsername;
	private VoiceRecorder voiceRecorder;
	ChatMessageAdapter adapter;
	private File cameraFile;
	private GroupListener groupListener;
	private ChatRoomChangeListener chatRoomChangeListener;
	private TextView tv_more;
	private ImageView iv_more_type;
	ImageView iconSmilesFileselector;
	ImageView iconSmilesFileselectorCheck;
	RelativeLayout edittext_layout;
	private TextView messageText;
	TextView talkTimeText;
	private ProgressBar loadmorePB;
	private int friendUid;
	private String feeling;
	private String roomId;
	private String roomName;
	private String roomImage;
	private int recommendTid;
	private String recommendIcon;
	private int isFans;
	private String duibaUrl;
	private String address;
	/**
	 * Job position tied to this chat; it is written into the "job_pos" attribute of outgoing
	 * messages and compared with appliedPositionId.
	 */
	int positionId;
	private String jobDesc;
	private RelativeLayout rlGuideJob;
	private LinearLayout ll_job_chat_yd;
	private LinearLayout llTakeJob;
	/**
	 * Stops a second tap on the apply button from opening the form twice; onResume sets it back to
	 * false.
	 */
	private boolean jobApplied;
	private PowerManager.WakeLock wakeLock;
	private ImageView buttonVoiceCall;
	private ImageView buttonVideoCall;
	private int postTid;
	private String postUrl;
	private String postMessage;
	private String shareType;
	private int threadId;
	private String postTitle;
	private int posUid;
	private int biposition;
	private int fsid;
	private int posQi;
	private int userRank;
	private int isWaiter;
	public String shareText;
	public EMGroup group;
	public EMChatRoom chatRoom;
	public boolean isRobotChat;
	Context context;
	Activity activity;
	private View recordingContainer;
	LinearLayout more_type;
	ImageView micImage;
	private TextView recordingHint;
	AutoListView listView;
	EmoticonsEditText mEditTextContent;
	private View buttonSetModeKeyboard;
	private View buttonSetModeVoice;
	View buttonSend;
	final String toast = "easemob.demo.cmd.toast";
	/**
	 * Number of messages loaded from the local database at a time when the in-memory history is
	 * short.
	 */
	private final int pageSize = 20;
	/**
	 * Turned off by showNoMoreHistory once the conversation has no older messages to page in.
	 */
	boolean hasMoreMessages = true;
	/**
	 * Read from the "isEntryAgain" extra; 0 means first entry into a group or room and starts the
	 * countdown timer.
	 */
	private int entryAgainFlag = 0;
	/**
	 * One-shot flag for recordChatChance: it becomes false after the first counted send, so each
	 * screen counts at most one chat chance.
	 */
	boolean chatFlag = true;
	private Handler voiceHandler = new ChatImageHandler(this);
	boolean historyLoaded = false;
	boolean firstEntry = true;
	/**
	 * Daemon timer, so it never keeps the process alive; it runs the room refresh task and is
	 * cancelled in onDestroy.
	 */
	private Timer timer = new Timer(true);
	/**
	 * Starts as "" but onCreate may overwrite it with a null extra, which is why every use first
	 * checks for null.
	 */
	private String isFrom = "";
	/**
	 * Position the user has already applied for, with 0 meaning none; the apply button checks it
	 * before opening the form.
	 */
	int appliedPositionId = 0;
	private String groupOwner = "";
	boolean toggle = false;
	/**
	 * Text body of the share message sent on open; empty when the intent carries no share type.
	 */
	private String shareInfoJson = "";
	/**
	 * True when the screen was opened from a share; the back paths then leave the room instead of
	 * returning room info.
	 */
	private boolean isShare = false;
	/**
	 * Room gender value from the intent, -1 when missing; the chatroom share branch reads it again
	 * with a default of 2 and passes it on to the invite screen.
	 */
	int roomsex = -1;
	private CountDownTimer countDownTimer = new SpeakCountdownTimer(this);
	Handler messageHandler = new ChatHandler(this);
	/**
	 * While true, the send button sends the input as an "at" message; clearAtMentionIfDeleted and
	 * the send click both reset it.
	 */
	boolean atMode = false;
	/** Set when the group is being left. */
	boolean needsRefresh;
	/**
	 * Length of the inserted @ mention text; clearAtMentionIfDeleted compares the input length
	 * against it.
	 */
	int atMentionLength = 0;

	/**
	 * 关注或取消关注用户
	 */
	void followUser(DgqUserInfo info) {
		// The request toggles the follow state on the server, and ChatFollowListener handles the
		// reply for the given user.
		HttpHelper.send(ApiClient.followUser(info.uid), new ChatFollowListener(this, info));
	}

	/**
	 * 发送语音
	 */
	void sendVoiceMessage(String filePath, String length) {
		// The whole send is skipped when the recorded file is missing, so no message or stat row
		// is created.
		boolean blnVoiceFile = new File(filePath).exists();
		try {
			if (blnVoiceFile) {
				// Counts the chat chance before the message is built, the same order used by every
				// send path.
				recordChatChance();
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
				message.setAttribute("dgquser", ListUtil.currentUserJson());
				// Single chats keep the SDK default chat type; only groups and rooms need it set
				// explicitly.
				if (chatType == 2) {
					message.setChatType(EMMessage.ChatType.GroupChat);
				} else if (chatType == 3) {
					message.setChatType(EMMessage.ChatType.ChatRoom);
				}
				// The chatjob value is the opposite of the local role: a chat opened as job_appl
				// tags messages job_recom and the reverse, and any other chat sends an empty
				// value.
				if (isFrom != null && isFrom.equals("job_appl")) {
					message.setAttribute("chatjob", "job_recom");
				} else if (isFrom != null && isFrom.equals("job_recom")) {
					message.setAttribute("chatjob", "job_appl");
				} else {
					message.setAttribute("chatjob", "");
				}
				message.setAttribute("job_pos", positionId);
				message.setReceipt(toChatUsername);
				// The length arrives as a string and is parsed back to an int; a bad value throws
				// and is absorbed by the catch below, so nothing is added.
				int len = Integer.parseInt(length);
				message.addBody(new VoiceMessageBody(new File(filePath), len));
				if (isRobotChat) {
					message.setAttribute("em_robot_message", true);
				}
				conversation.addMessage(message);
				adapter.refreshAll();
				setResult(RESULT_OK);
				// Only single chats write a local summary row; groups and rooms skip it.
				if (chatType != 3 && chatType != 2) {
					// Maps the role to a number: job_appl gives 1, job_recom gives 2, anything
					// else or null gives 0.
					int isJob = isFrom == null || !isFrom.equals("job_appl")
							? isFrom != null && isFrom.equals("job_recom") ? 2 : 0 : 1;
					// Timestamp in whole seconds as text, for example 1700000000123 ms becomes
					// "1700000000"; the preview text names the message as a voice message.
					chatStatRecorder.recordSingleChat(Integer.parseInt(toChatUsername), recomIcon, "语音",
							"" + System.currentTimeMillis() / 1000L, "", authorName, BaseApp.userSession.uid, userRank,
							isWaiter, userSex, isJob, positionId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @ 模式下文字被删到只剩@的内容时清空输入框
	 */
	void clearAtMentionIfDeleted() {
		// Example: the input "@abc " sets atMentionLength to 5; deleting one character leaves 4,
		// which is at most 5, so the mention mode ends and the field is emptied.
		if (atMode && mEditTextContent.getText().toString().length() <= atMentionLength) {
			atMode = false;
			atMentionLength = 0;
			mEditTextContent.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below.
		setContentView(R.layout.hx_activity_chat);
		instance = this;
		activity = this;
		context = this;

		dialog = new ProgressDialogHelper(context);
		dataLoader = new NetClient();
		dataFetcher = new StubParserD();
		chatType = getIntent().getIntExtra("chatType", 1);
		// userId, from and address are read only when userId is non-empty, so isFrom and address
		// keep their prior values otherwise.
		if (getIntent().getStringExtra("userId") != null && !getIntent().getStringExtra("userId").equals("")) {
			toChatUsername = getIntent().getStringExtra("userId");
			isFrom = getIntent().getStringExtra("from");
			address = getIntent().getStringExtra("adress");
		}
		friendUid = getIntent().getIntExtra("friend_uid", 0);
		feeling = getIntent().getStringExtra("feeling");
		authorName = getIntent().getStringExtra("author");
		recomIcon = getIntent().getStringExtra("avatar");
		userSex = getIntent().getIntExtra("sex", 0);
		roomsex = getIntent().getIntExtra("roomsex", -1);
		userRank = getIntent().getIntExtra("rank", 0);
		isWaiter = getIntent().getIntExtra("is_waiter", 0);
		// A job chat reopened from the messages tab names its position as a job share does.
		positionId = getIntent().getIntExtra("position_id", 0);
		isShare = getIntent().getBooleanExtra("isshare", false);
		isFans = getIntent().getIntExtra("is_fans", 0);
		// Each share type below copies its extras into a DgqShareInfo and serialises it to
		// shareInfoJson; most of them also take the recipient from friend_uid rather than userId.
		if (getIntent().getStringExtra("shareToFriendType") != null && !getIntent().getStringExtra("shareToFriendType").equals("")) {
			shareType = getIntent().getStringExtra("shareToFriendType");// 分享类型
			if (shareType.equals(HxAttrType.post.toString())) {
				postTid = getIntent().getIntExtra("tid", 0);
				threadId = getIntent().getIntExtra("thid", 0);
				recommendTid = getIntent().getIntExtra("recommendTid", 0);
				recommendIcon = getIntent().getStringExtra("recommendIcon");
				postUrl = getIntent().getStringExtra("url");
				postTitle = getIntent().getStringExtra("title");
				postMessage = getIntent().getStringExtra("message");
				toChatUsername = "" + getIntent().getIntExtra("friend_uid", 0);
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = threadId;
				shareInfo.title = postTitle;
				shareInfo.url = postUrl;
				shareInfo.message = postMessage;
				shareInfo.recommendTid = recommendTid;
				shareInfo.recommendIcon = recommendIcon;
				shareInfoJson = UserInfoParser.toJson(shareInfo);

			} else if (shareType.equals(HxAttrType.topic.toString())) {
				postTid = getIntent().getIntExtra("tid", 0);
				threadId = getIntent().getIntExtra("thid", 0);
				postUrl = getIntent().getStringExtra("url");
				postTitle = getIntent().getStringExtra("title");
				postMessage = getIntent().getStringExtra("message");
				toChatUsername = "" + getIntent().getIntExtra("friend_uid", 0);
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = threadId;
				shareInfo.title = postTitle;
				shareInfo.url = postUrl;
				shareInfo.message = postMessage;
				shareInfoJson = UserInfoParser.toJson(shareInfo);
			} else if (shareType.equals(HxAttrType.nodredgepost.toString())) {
				postTid = getIntent().getIntExtra("tid", 0);
				threadId = getIntent().getIntExtra("thid", 0);
				postUrl = getIntent().getStringExtra("url");
				postTitle = getIntent().getStringExtra("title");
				postMessage = getIntent().getStringExtra("message");
				toChatUsername = "" + getIntent().getIntExtra("friend_uid", 0);
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = threadId;
				shareInfo.title = postTitle;
				shareInfo.url = postUrl;
				shareInfo.message = postMessage;
				shareInfoJson = UserInfoParser.toJson(shareInfo);
			} else if (shareType.equals("aipaipai")) {
				postTid = getIntent().getIntExtra("tid", 0);
				threadId = getIntent().getIntExtra("thid", 0);
				postUrl = getIntent().getStringExtra("url");
				postTitle = getIntent().getStringExtra("title");
				postMessage = getIntent().getStringExtra("message");
				biposition = getIntent().getIntExtra("biposition", 0);
				userSex = getIntent().getIntExtra("sex", 0);
				fsid = getIntent().getIntExtra("fsid", 0);
				posQi = getIntent().getIntExtra("qi", 0);
				posUid = getIntent().getIntExtra("uid", 0);
				toChatUsername = "" + getIntent().getIntExtra("friend_uid", 0);
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = threadId;
				shareInfo.title = postTitle;
				shareInfo.url = postUrl;
				shareInfo.message = postMessage;
				shareInfo.biposition = biposition;
				shareInfo.sex = userSex;
				shareInfo.fsid = fsid;
				shareInfo.qi = posQi;
				shareInfo.uid = posUid;
				shareInfoJson = UserInfoParser.toJson(shareInfo);

			} else if (shareType.equals("chatroom")) {
				postTid = getIntent().getIntExtra("tid", 0);
				threadId = getIntent().getIntExtra("thid", 0);
				postUrl = getIntent().getStringExtra("url");
				postTitle = getIntent().getStringExtra("title");
				postMessage = getIntent().getStringExtra("message");
				toChatUsername = "" + getIntent().getIntExtra("friend_uid", 0);
				roomId = getIntent().getStringExtra("roomid");
				roomName = getIntent().getStringExtra("roomname");
				roomImage = getIntent().getStringExtra("roomimage");
				// Defaults to 2 here, unlike the -1 used when roomsex is first read.
				roomsex = getIntent().getIntExtra("roomsex", 2);

				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = threadId;
				shareInfo.title = postTitle;
				shareInfo.url = postUrl;
				shareInfo.message = postMessage;
				shareInfo.roomid = roomId;
				shareInfo.roomname = roomName;
				shareInfo.roomimage = roomImage;
				shareInfo.roomsex = roomsex;
				shareInfoJson = UserInfoParser.toJson(shareInfo);
			} else if (shareType.equals("medal")) {
				postTid = getIntent().getIntExtra("tid", 0);
				threadId = getIntent().getIntExtra("thid", 0);
				recommendTid = getIntent().getIntExtra("recommendTid", 0);
				recommendIcon = getIntent().getStringExtra("recommendIcon");
				postUrl = getIntent().getStringExtra("url");
				postTitle = getIntent().getStringExtra("title");
				posUid = getIntent().getIntExtra("uid", 0);
				toChatUsername = "" + getIntent().getIntExtra("friend_uid", 0);
				postMessage = getIntent().getStringExtra("message");
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.url = postUrl;
				shareInfo.uid = posUid;
				shareInfo.title = postTitle;
				shareInfo.message = postMessage;
				shareInfoJson = UserInfoParser.toJson(shareInfo);
			} else if (shareType.equals("duiba")) {
				recommendIcon = getIntent().getStringExtra("recommendIcon");
				duibaUrl = getIntent().getStringExtra("url_duiba");
				postTitle = getIntent().getStringExtra("title");
				postUrl = getIntent().getStringExtra("url");
				toChatUsername = "" + getIntent().getIntExtra("friend_uid", 0);
				postMessage = getIntent().getStringExtra("message");

				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.url = postUrl;
				shareInfo.url_duiba = duibaUrl;
				shareInfo.uid = posUid;
				shareInfo.title = postTitle;
				shareInfo.message = postMessage;
				shareInfoJson = UserInfoParser.toJson(shareInfo);
			} else if (shareType.equals("job")) {
				toChatUsername = getIntent().getStringExtra("userId");
				positionId = getIntent().getIntExtra("position_id", 0);
				jobDesc = getIntent().getStringExtra("desc");
				// The "job"+recipient flag is set after the share is sent, so a second visit to
				// the same recipient skips the greeting.
				if (!appHelper.getBoolean("job" + toChatUsername, false)) {
					postMessage = "你好，我想去你们公司";
					// The cached application text is joined as greeting + "@" + JSON, so the
					// receiver can split the visible text from the payload at the "@".
					Object shareObj = app.takeCacheObject("applPro", true);
					if (shareObj != null) {
						shareInfoJson = (String) shareObj;
						shareInfoJson = postMessage + "@" + shareInfoJson;
					}
				}
			}
		} else {
			shareInfoJson = "";
		}
		ll_job_chat_yd = (LinearLayout) findViewById(R.id.ll_job_chat_yd);

		recordingContainer = findViewById(R.id.recording_container);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		listView = (AutoListView) findViewById(R.id.list);
		mEditTextContent = (EmoticonsEditText) findViewById(R.id.et_sendmessage);
		buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
		edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
		buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
		buttonSend = findViewById(R.id.btn_send);
		buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
		emojiIconContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		btnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		locationImgview = (ImageView) findViewById(R.id.btn_location);
		iconSmilesFileselector = (ImageView) findViewById(R.id.iv_emoticons_normal);
		iconSmilesFileselectorCheck = (ImageView) findViewById(R.id.iv_emoticons_checked);
		loadmorePB = (ProgressBar) findViewById(R.id.pb_load_more);
		btnMore = (Button) findViewById(R.id.btn_more);
		iconSmilesFileselector.setVisibility(View.VISIBLE);
		iconSmilesFileselectorCheck.setVisibility(View.INVISIBLE);
		more = findViewById(R.id.more);
		iv_more_type = (ImageView) findViewById(R.id.iv_more);
		tv_more = (TextView) findViewById(R.id.tv_more);

		more_type = (LinearLayout) findViewById(R.id.bar_bottom);
		more_type1 = (LinearLayout) findViewById(R.id.eiv_chat_emoticons);
		gv_display = (GridView) findViewById(R.id.emotionbar_gv_display);
		ll_rb_big = (LinearLayout) findViewById(R.id.emotionbar_rb_big);
		tv_rb_big = (TextView) findViewById(R.id.tv_emotionbar_rb_big);
		ll_rb_small = (LinearLayout) findViewById(R.id.emotionbar_rb_small);
		tv_rb_small = (TextView) findViewById(R.id.tv_emotionbar_rb_small);
		iv_delete = (ImageView) findViewById(R.id.emotionbar_iv_delete);
		edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
		buttonVoiceCall = (ImageView) findViewById(R.id.btn_voice_call);
		buttonVideoCall = (ImageView) findViewById(R.id.btn_video_call);
		buttonVideoCall.setImageDrawable(getResources().getDrawable(R.drawable.chat_video_selector));

		// Rooms hide the big emoji tab and keep only the small emoji grid.
		if (chatType == 3) {
			ll_rb_big.setVisibility(View.GONE);
		} else {
			ll_rb_big.setVisibility(View.VISIBLE);
		}
		layoutChatlist = (LinearLayout) findViewById(R.id.rl_bottom);
		layoutSelect = (LinearLayout) findViewById(R.id.chat_layout_select);
		layoutPrivate = (RelativeLayout) findViewById(R.id.rl_chat_private);
		layoutAgree = (RelativeLayout) findViewById(R.id.rl_chat_agree);
		layoutHelp = (RelativeLayout) findViewById(R.id.rl_chat_help);
		messageText = (TextView) findViewById(R.id.tv_message_data);
		talkTimeText = (TextView) findViewById(R.id.tv_not_chat_time);

		linTop = (LinearLayout) findViewById(R.id.ll_top_hlist);
		horizontal_list_view = (HorizontalListView) findViewById(R.id.horizontal_list_view);

		cacheEmojiBitmaps();
		gridAdapter = new EmoteAdapter(context);
		chatStatRecorder = new DataStoreImpl();
		ll_chat_jb_user_info = (LinearLayout) findViewById(R.id.ll_chat_jb_user_info);
		dgq_appl_item_recom_avater = (RoundImageView) findViewById(R.id.dgq_appl_item_recom_avater);
		tv_appl_item_recom_name = (TextView) findViewById(R.id.tv_appl_item_recom_name);
		tv_appl_item_recom_job = (TextView) findViewById(R.id.tv_appl_item_recom_job);
		tv_appl_item_check = (TextView) findViewById(R.id.tv_appl_item_check);
		rlGuideJob = (RelativeLayout) findViewById(R.id.rl_guide_job_chat);
		llTakeJob = (LinearLayout) findViewById(R.id.ll_take_job);

		if (appliedPositionId != 0 && appliedPositionId == positionId) {
			tv_appl_item_check.setText("已提交资料");
		}

		// The job guide shows only in single chats, and only when "job_chat_yd_job" is set and
		// "job_chat_yd" has not been turned off by tapping the guide.
		if (appHelper.getBoolean("job_chat_yd_job", false) && appHelper.getBoolean("job_chat_yd", true) && chatType == 1) {
			ll_job_chat_yd.setVisibility(View.VISIBLE);
		} else {
			ll_job_chat_yd.setVisibility(View.GONE);
		}

		// Fourteen recording animation frames; the last drawable appears twice.
		recordAnimDrawables = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04),
				getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08),
				getResources().getDrawable(R.drawable.record_animate_09),
				getResources().getDrawable(R.drawable.record_animate_10),
				getResources().getDrawable(R.drawable.record_animate_11),
				getResources().getDrawable(R.drawable.record_animate_12),
				getResources().getDrawable(R.drawable.record_animate_13),
				getResources().getDrawable(R.drawable.record_animate_13) };
		// Builds the names ee_1 to ee_35.
		emojiNames = buildEmojiNames();
		// The small emoji grid in 6 columns is the default panel, matching bigEmojiShown being
		// false.
		gridAdapter2 = new EmoteAdapter2(context, BaseApp.emojiNameList);
		gv_display.setAdapter(gridAdapter2);
		bigEmojiShown = false;
		gv_display.setNumColumns(6);
		gv_display.setOnItemClickListener(new EmojiItemClickListener(this));
		edittext_layout.requestFocus();
		// The recorder reports through voiceHandler, which is created with this activity.
		voiceRecorder = new VoiceRecorder(voiceHandler);
		buttonPressToSpeak.setOnTouchListener(new VoiceTouchListener());
		listView.setRefreshMode(ALVRefreshMode.HEAD);
		mEditTextContent.setOnFocusChangeListener(new InputBarFocusListener(this));
		mEditTextContent.setOnClickListener(new InputBarClickListener(this));
		mEditTextContent.addTextChangedListener(new MentionTextWatcher(this));
		horizontal_list_view.setOnItemClickListener(new UserItemClickListener(this));
		listView.setOnRefreshListener(new LoadMoreListener(this));

		iv_more_type.setOnClickListener(this);
		tv_more.setOnClickListener(this);
		iconSmilesFileselector.setOnClickListener(this);
		iconSmilesFileselectorCheck.setOnClickListener(this);
		layoutPrivate.setOnClickListener(this);
		layoutAgree.setOnClickListener(this);
		layoutHelp.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		ll_rb_small.setOnClickListener(this);
		ll_rb_big.setOnClickListener(this);
		tv_appl_item_check.setOnClickListener(this);
		ll_job_chat_yd.setOnClickListener(this);

		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the soft keyboard closed when the screen first opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// Screen-dim wake lock; it is held only while a voice recording is in progress and
		// released on finger up, on cancel and in onPause.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
		llTakeJob.setVisibility(View.GONE);
		if (chatType == 1) { // 单聊
			iv_more_type.setBackgroundResource(R.drawable.dgq_btn_head_change_selector);
			// A peer found in the robot map turns on isRobotChat, which adds "em_robot_message" to
			// every outgoing message.
			Map<String, RobotUser> robotUsers = ((HxChatHelper) BaseHelper.getInstance()).getRobotUsers();
			if (robotUsers != null && robotUsers.containsKey(toChatUsername)) {
				isRobotChat = true;
				TextUtils.isEmpty(robotUsers.get(toChatUsername).getNick());
				((TextView) findViewById(R.id.name)).setText(authorName);
			} else {
				if (isFrom != null) {
					// Job chats from either side get a fixed consultation title instead of the
					// author name.
					if (isFrom.equals("job_appl") || isFrom.equals("job_recom")) {
						((TextView) findViewById(R.id.name)).setText("报名咨询");
					} else {
						((TextView) findViewById(R.id.name)).setText(authorName);
					}
				} else {
					((TextView) findViewById(R.id.name)).setText(authorName);
				}
			}
		} else {
			// Groups and rooms show the group entry point and hide the voice and video call
			// buttons.
			findViewById(R.id.container_to_group).setVisibility(View.VISIBLE);
			iv_more_type.setBackgroundResource(R.drawable.arrow3);

			findViewById(R.id.container_voice_call).setVisibility(View.GONE);
			findViewById(R.id.container_video_call).setVisibility(View.GONE);

			// From here on toChatUsername holds the group or room id, not a user id.
			toChatUsername = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("groupName");
			roomImagee = getIntent().getStringExtra("roomimage");
			entryAgainFlag = getIntent().getIntExtra("isEntryAgain", 0);
			if (entryAgainFlag == 0) {
				// The countdown runs only on first entry into a group or room.
				countDownTimer.start();
			}

			if (chatType == 2) {
				llTakeJob.setVisibility(View.VISIBLE);
				iv_more_type.setVisibility(View.GONE);
				// The local group lookup may return null, and groupOwner then stays "".
				group = EMGroupManager.getInstance().getGroup(toChatUsername);
				if (group != null) {
					groupOwner = group.getOwner();
				}
				if (groupName != null && !groupName.equals("")) {
					((TextView) findViewById(R.id.name)).setText(groupName);
				} else {
					if (group != null) {
						((TextView) findViewById(R.id.name)).setText(group.getGroupName());
					}
				}
				groupListener = new GroupListener();
				// Registered here and removed in onDestroy.
				EMGroupManager.getInstance().addGroupChangeListener(groupListener);
			} else {
				// 加入聊天室
				loadRoomUsers();
				findViewById(R.id.container_to_group).setVisibility(View.GONE);
				dialog.showDialog("正在加入聊天室...", false, false, true);
				EMChatManager.getInstance().joinChatRoom(toChatUsername, new ChatJoinCallback(this));
			}
		}

		// Rooms do not set up the conversation or the list here.
		if (chatType != 3) {
			onConversationInit();
			onListViewCreation();
			String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
			// A forwarded text is re-sent as text; a forwarded image is re-sent from its local
			// file, and other types are ignored.
			if (forward_msg_id != null) {
				// 直接发送你想转发的消息
				EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);

				switch (forward_msg.getType()) {
					case TXT:
						String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
						sendText(content, HxAttrType.text, null);
						break;
					case IMAGE:
						String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
						if (filePath != null) {
							File file = new File(filePath);
							if (!file.exists()) {
								// 不存在大图发送缩略图
								filePath = ImageUrlUtil.getThumbnailPath(filePath);
							}
							sendImageMessage(filePath);
						}
						break;
					default:
						break;
				}
				// 如果是聊天室 发送消息后更新公聊为最新消息
				if (forward_msg.getChatType() == EMMessage.ChatType.ChatRoom) {
					// Tells the room list when the current user is not in the member list, then
					// returns the room info to the caller.
					if (roomUsers != null) {
						checkRoomMembership();
					}
					Intent intent = new Intent(context, PublicChatRoomsActivity.class);
					intent.putExtra("roomid", toChatUsername);
					intent.putExtra("roomname", groupName);
					intent.putExtra("roomimage", roomImagee);
					setResult(REQUEST_CODE_JOIN_OUT, intent);
				}
			}
		}

		// Maps the share type to a message attribute type ignoring case, after the payload has
		// been built above.
		if (getIntent().getStringExtra("shareToFriendType") != null && !getIntent().getStringExtra("shareToFriendType").equals("")) {
			HxAttrType attrType = null;
			if (shareType.equalsIgnoreCase("post")) {
				attrType = HxAttrType.post;
			} else if (shareType.equalsIgnoreCase("topic")) {
				attrType = HxAttrType.topic;
			} else if (shareType.equalsIgnoreCase("nodredgepost")) {
				attrType = HxAttrType.nodredgepost;
			} else if (shareType.equalsIgnoreCase("aipaipai")) {
				attrType = HxAttrType.aipaipai;
			} else if (shareType.equalsIgnoreCase("chatroom")) {
				String chatRoomId = getIntent().getStringExtra("roomid");
				String inviteeName = getIntent().getStringExtra("author");
				attrType = HxAttrType.chatroom;
				// Caches an invite line under room id + own uid; onResume takes a key of the same
				// form and sends it as a room tip.
				BaseApp.getInstance().putCacheObject(chatRoomId + BaseApp.userSession.uid, BaseApp.userSession.nickname + "邀请" + inviteeName + "加入聊天室");
			} else if (shareType.equalsIgnoreCase("medal")) {
				attrType = HxAttrType.medal;
			} else if (shareType.equalsIgnoreCase("duiba")) {
				attrType = HxAttrType.duiba;
			} else if (shareType.equalsIgnoreCase("job")) {
				attrType = HxAttrType.job;
			}
			// Sends only a real payload, skipping an empty value and the literal text "null".
			if (shareInfoJson != null && !shareInfoJson.equals("") && !shareInfoJson.equals("null")) {
				sendText(shareInfoJson, attrType, null);
				if (shareType.equalsIgnoreCase("job")) {
					appHelper.putBoolean("job" + toChatUsername, true);
				}
			}
		}

		layoutChatlist.setVisibility(View.VISIBLE);
		layoutSelect.setVisibility(View.GONE);

		// Rooms always show the image more-button; single and group chats choose between the job
		// info bar and the more-buttons below.
		if (chatType != 1 && chatType != 2) {
			iv_more_type.setVisibility(View.VISIBLE);
			tv_more.setVisibility(View.GONE);
		} else {
			if (isFrom != null && isFrom.equals("job_recom")) {
				ll_chat_jb_user_info.setVisibility(View.VISIBLE);
				tv_appl_item_check.setVisibility(View.GONE);

			} else if (isFrom != null && isFrom.equals("job_appl")) {
				ll_chat_jb_user_info.setVisibility(View.VISIBLE);
				tv_appl_item_check.setText("提交入职资料");
				tv_appl_item_check.setTextColor(Color.parseColor("#399cff"));
				tv_appl_item_check.setBackgroundResource(R.drawable.dgq_bg_btn_attention);

				// Sends a job greeting through the server API unless the "jobto" flag for this
				// recipient is already set.
				if (!appHelper.getBoolean("jobto" + toChatUsername, false)) {
					HttpHelper.send(ApiClient.sendHxMessage(Integer.valueOf(toChatUsername).intValue(), BaseApp.userSession.uid,
							"你好，" + jobDesc + ",顶部姓名头像是我的实名认证资料。稍后我将联系你"), new JobGreetingCallback(this));
				}

			} else {
				ll_chat_jb_user_info.setVisibility(View.GONE);
				// The user with id "10000" gets a text button that onClick routes to
				// SignPicsActivity.
				if (toChatUsername.equals("10000")) {
					iv_more_type.setVisibility(View.GONE);
					tv_more.setVisibility(View.VISIBLE);
					tv_more.setText("怎么玩");
				} else {
					if (chatType == 2) {
						iv_more_type.setVisibility(View.GONE);
					} else {
						iv_more_type.setVisibility(View.VISIBLE);
					}
					tv_more.setVisibility(View.GONE);
				}
			}

		}

		// loadAvatar skips an empty or null avatar URL, leaving the view's default image.
		loadAvatar(dgq_appl_item_recom_avater, recomIcon, userSex);
		tv_appl_item_recom_name.setText(authorName);

		if (isFrom != null && isFrom.equals("job_recom")) {
			tv_appl_item_recom_job.setText(address);
		} else {
			tv_appl_item_recom_job.setText(jobDesc);
		}

	}

	/**
	 * 当前用户不在聊天室成员中时通知聊天室页面
	 */
	private void checkRoomMembership() {
		// Linear scan for the current user's uid; location stays -1 when the user is absent or the
		// list is empty.
		int location = -1;
		for (int i = 0; i < roomUsers.size(); i++) {
			if (roomUsers.get(i).uid == BaseApp.userSession.uid) {
				location = i;
				break;
			}
		}
		if (location == -1) {
			// Posts message 1010 with the room id to the handler cached under
			// "chatRoomActivityHandle".
			ListUtil.sendHandlerMessage("chatRoomActivityHandle", 1010, toChatUsername);
		}
	}

	/** The conversation's history has no older messages. */
	final void showNoMoreHistory() {
		// Sets hasMoreMessages to false to mark that no older history remains.
		hasMoreMessages = false;
	}

	/** A history load has ended. */
	final void updateLoadState() {
		// Sets isLoadingMore to false once a history load has ended.
		isLoadingMore = false;
	}

	public final ListView getMessageList() {
		return listView;
	}

	/**
	 * 加载聊天室用户头像列表
	 */
	final void loadRoomUsers() {
		// Only rooms show the avatar strip; other chat types hide it.
		if (chatType == 3) {
			linTop.setVisibility(View.VISIBLE);
			// Reads the member list cached under the room id without removing it, falling back to
			// a new empty list.
			Object object = BaseApp.getInstance().takeCacheObject(toChatUsername, false);
			if (object != null) {
				roomUsers = (List<DgqUserInfo>) object;
			} else {
				roomUsers = new ArrayList<DgqUserInfo>();
			}
			userAvatarAdapter = new UserAvatarAdapter(this, roomUsers);
			horizontal_list_view.setAdapter(userAvatarAdapter);
			// An empty list is seeded with the current user's profile so the strip is never empty.
			if (roomUsers == null || roomUsers.size() == 0) {
				DgqUserInfo userInfo = new DgqUserInfo();
				userInfo.uid = BaseApp.userSession.uid;
				userInfo.avatar = BaseApp.userSession.avatarUrl;
				userInfo.sex = BaseApp.userSession.sex;
				userInfo.nickname = BaseApp.userSession.nickname;
				userInfo.rank = BaseApp.userSession.rank;
				roomUsers.add(userInfo);
			}
			// Reorders the list so that administrators come first.
			roomUsers = ListUtil.sortAdminFirst(roomUsers);

		} else {
			linTop.setVisibility(View.GONE);
		}
	}

	/**
	 * 每分钟刷新一次聊天室人数
	 */
	final void startRoomTimer() {
		// First run after 60 seconds, then every 60 seconds; onResume calls this for rooms, and
		// onDestroy cancels both the timer and the task.
		timerTask = new RoomRefreshTask(this);
		timer.schedule(timerTask, 60000L, 60000L);
	}

	/**
	 * 加载消息
	 */
	protected final void onConversationInit() {
		// Picks the SDK conversation type that matches chatType.
		if (chatType == 1) { // 单聊
			conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, EMConversation.EMConversationType.Chat);
		} else if (chatType == 2) {
			conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, EMConversation.EMConversationType.GroupChat);
		} else if (chatType == 3) {
			conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, EMConversation.EMConversationType.ChatRoom);
		}

		// 把此会话的未读数置为0
		conversation.markAllMessagesAsRead();
		// 已加载的消息少于一页时从db多加载一些
		final List<EMMessage> msgs = conversation.getAllMessages();
		int msgCount = msgs != null ? msgs.size() : 0;
		// Pages in from the database only when memory holds fewer than all messages and fewer than
		// one page; for example, 5 in memory out of 100 loads up to 20 older than the first
		// message, with a null id when memory is empty.
		if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				msgId = msgs.get(0).getMsgId();
			}
			if (chatType == 1) {
				conversation.loadMoreMsgFromDB(msgId, pageSize);
			} else {
				// Groups and rooms use the group loader; only single chats use the plain one.
				conversation.loadMoreGroupMsgFromDB(msgId, pageSize);
			}
		}

		// Registered here and removed in onDestroy.
		chatRoomChangeListener = new ChatRoomChangeListener(this);
		EMChatManager.getInstance().addChatRoomChangeListener(chatRoomChangeListener);
	}

	/**
	 * 刷新消息
	 */
	protected final void onListViewCreation() {
		if (chatType == 3) {
			// Rooms pass the room name, the message text view and the handler to the adapter; the
			// other chat types pass the group owner instead.
			adapter = new ChatMessageAdapter(this, toChatUsername, chatRoom.getName(), messageText, listView, messageHandler);
		} else {
			adapter = new ChatMessageAdapter(this, toChatUsername, listView, groupOwner);
		}
		// 显示消息
		listView.setAdapter(adapter);
		adapter.refreshAll();

		// The touch listener set on the list handles taps on the message area.
		listView.setOnTouchListener(new TouchHideListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 7 from any child screen closes this one with RESULT_OK before any other
		// branch runs.
		if (resultCode == 7) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		// Long-press menu result: 1 copies the text body to the clipboard, 2 deletes the message
		// at the returned position.
		if (requestCode == 3) { // 长按消息菜单
			switch (resultCode) {
				case 1: { // 复制
					EMMessage copyMsg = adapter.getMessageAt(data.getIntExtra("position", -1));
					clipboard.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
					break;
				}
				case 2: { // 删除
					EMMessage deleteMsg = adapter.getMessageAt(data.getIntExtra("position", -1));
					conversation.removeMessage(deleteMsg.getMsgId());
					// Refreshes around the removed row; a missing position falls back to the
					// adapter count minus 1.
					adapter.refreshAt(data.getIntExtra("position", adapter.getCount()) - 1);
					break;
				}
				default:
					break;
			}
		} else if (resultCode == 520) {
			Object object = app.takeCacheObject("jobGroup", true);
			if (object != null) {
				shareInfoJson = "有谁想进，私聊我...@" + JsonUtil.toJson((JobData) object);
				sendText(shareInfoJson, HxAttrType.jobgroup, null);
			}
		}
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_EMPTY_HISTORY) {
				// 清空会话
				EMChatManager.getInstance().clearConversation(toChatUsername);
				adapter.refresh();
			} else if (requestCode == REQUEST_CODE_TAKE_PHOTO) { // 相机
				if (cameraFile != null && cameraFile.exists()) {
					sendImageMessage(cameraFile.getAbsolutePath());
				}
			} else if (requestCode == REQUEST_CODE_SELECT_VIDEO) { // 录像
				// The duration comes in milliseconds and is stored in whole seconds, so 12500
				// becomes 12.
				int duration = data.getIntExtra("dur", 0);
				String videoPath = data.getStringExtra("path");
				File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
				Bitmap bitmap = null;
				FileOutputStream fos = null;
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
					if (bitmap == null) {
						EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
						// If no frame can be taken from the video, the app's video icon is written
						// as the thumbnail.
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
					}
					fos = new FileOutputStream(file);

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The stream is closed and the bitmap recycled whether or not writing the
					// thumbnail succeeded.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
				String thumbPath = file.getAbsolutePath();
				int length = duration / 1000;
				File videoFile = new File(videoPath);
				// The video message is built only when the video file exists; the thumbnail path
				// is passed even if writing it failed.
				if (videoFile.exists()) {
					try {
						recordChatChance();
						EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
						message.setAttribute("dgquser", ListUtil.currentUserJson());
						if (chatType == 2) {
							message.setChatType(EMMessage.ChatType.GroupChat);
						} else if (chatType == 3) {
							message.setChatType(EMMessage.ChatType.ChatRoom);
						}

						message.setReceipt(toChatUsername);
						VideoMessageBody body = new VideoMessageBody(videoFile, thumbPath, length, videoFile.length());
						message.addBody(body);
						if (isRobotChat) {
							message.setAttribute("em_robot_message", true);
						}
						conversation.addMessage(message);
						// The adapter is set again before refreshAll, as in the file and location
						// branches.
						listView.setAdapter(adapter);
						adapter.refreshAll();
						setResult(RESULT_OK);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == REQUEST_CODE_SELECT_FILE) { // 发送选择的图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						recordChatChance();
						Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
						String noPictureText = getResources().getString(R.string.cant_find_pictures);
						if (cursor != null) {
							int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							// The path is null when the cursor has no row or no DATA column; a
							// path of the literal text "null" is also rejected below.
							String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
							cursor.close();

							if (picturePath == null || picturePath.equals("null")) {
								Toast toast = Toast.makeText(this, noPictureText, Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								return;
							}
							sendImageMessage(picturePath);
						} else {
							// With no cursor, the URI path is treated as a plain file path.
							File file = new File(selectedImage.getPath());
							if (!file.exists()) {
								Toast toast = Toast.makeText(this, noPictureText, Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								return;
							}
							sendImageMessage(file.getAbsolutePath());
						}
					}
				}
			} else if (requestCode == REQUEST_CODE_SEND_FILE) { // 发送选择的文件
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						String path = null;
						// Content URIs are resolved through the DATA column and file URIs through
						// their path; any other scheme leaves the path null and shows the
						// not-found toast.
						if ("content".equalsIgnoreCase(uri.getScheme())) {
							String[] filePathColumn = { MediaStore.Images.Media.DATA };
							Cursor cursor = null;
							try {
								cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
								int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (cursor != null) {
									cursor.close();
								}
							}
						} else if ("file".equalsIgnoreCase(uri.getScheme())) {
							path = uri.getPath();
						}
						File file = path != null ? new File(path) : null;
						if (file == null || !file.exists()) {
							String noFileText = getResources().getString(R.string.File_does_not_exist);
							Toast.makeText(getApplicationContext(), noFileText, Toast.LENGTH_SHORT).show();
							return;
						}
						// Files over 10 * 1024 * 1024 = 10485760 bytes are refused with a toast.
						if (file.length() > 10 * 1024 * 1024) {
							String tooLargeText = getResources().getString(R.string.The_file_is_not_greater_than_10_m);
							Toast.makeText(getApplicationContext(), tooLargeText, Toast.LENGTH_SHORT).show();
							return;
						}

						// 创建一个文件消息
						EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
						message.setAttribute("dgquser", ListUtil.currentUserJson());
						if (chatType == 2) {
							message.setChatType(EMMessage.ChatType.GroupChat);
						} else if (chatType == 3) {
							message.setChatType(EMMessage.ChatType.ChatRoom);
						}

						message.setReceipt(toChatUsername);
						NormalFileMessageBody body = new NormalFileMessageBody(new File(path));

						message.addBody(body);
						if (isRobotChat) {
							message.setAttribute("em_robot_message", true);
						}
						conversation.addMessage(message);
						listView.setAdapter(adapter);
						adapter.refreshAll();
						setResult(RESULT_OK);
					}
				}
			} else if (requestCode == REQUEST_CODE_LOCATION) { // 地图
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				if (locationAddress != null && !locationAddress.equals("")) {
					// Toggles the more panel from its current state before the location message is
					// added.
					toggleMore(more);

					EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
					message.setAttribute("dgquser", ListUtil.currentUserJson());
					if (chatType == 2) {
						message.setChatType(EMMessage.ChatType.GroupChat);
					} else if (chatType == 3) {
						message.setChatType(EMMessage.ChatType.ChatRoom);
					}
					LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
					message.addBody(locBody);
					message.setReceipt(toChatUsername);
					if (isRobotChat) {
						message.setAttribute("em_robot_message", true);
					}
					conversation.addMessage(message);
					listView.setAdapter(adapter);
					adapter.refreshAll();
					setResult(RESULT_OK);
				} else {
					Toast.makeText(this, getResources().getString(R.string.unable_to_get_loaction), Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == REQUEST_CODE_RESEND_TEXT
					|| requestCode == REQUEST_CODE_RESEND_VOICE
					|| requestCode == REQUEST_CODE_RESEND_IMAGE
					|| requestCode == REQUEST_CODE_RESEND_LOCATION
					|| requestCode == 14
					|| requestCode == REQUEST_CODE_RESEND_FILE) { // 重发消息
				// The question hands back the position of the message chosen for resending.
				pendingPosition = data.getIntExtra("position", -1);
				// Sets the chosen message back to status CREATE and redraws only that row; the
				// literal request code 14 also leads here.
				conversation.getMessage(pendingPosition).status = EMMessage.Status.CREATE;
				adapter.refreshAt(pendingPosition);
			} else if (requestCode == REQUEST_CODE_COPY_AND_PASTE) { // 粘贴
				if (!TextUtils.isEmpty(clipboard.getText())) {
					String pasteText = clipboard.getText().toString();
					// Only clipboard text starting with "EASEMOBIMG" is treated as an image;
					// "EASEMOBIMG/x/a.jpg" is sent as the path "/x/a.jpg".
					if (pasteText.startsWith("EASEMOBIMG")) {
						// 把图片前缀去掉，还原成正常的path
						sendImageMessage(pasteText.replace("EASEMOBIMG", ""));
					}
				}
			} else if (requestCode == REQUEST_CODE_ADD_TO_BLACKLIST) { // 把此人拉黑
				String from = adapter.getMessageAt(data.getIntExtra("position", -1)).getFrom();
				ProgressDialog pd = new ProgressDialog(this);
				pd.setMessage(getString(R.string.Is_moved_into_blacklist));
				pd.setCanceledOnTouchOutside(false);
				pd.show();
				// The blacklist call runs on a background thread, and the dialog is handed to the
				// task so that it can close it.
				new Thread(new BlacklistAddTask(this, from, pd)).start();
			} else if (conversation.getMsgCount() > 0) {
				adapter.refresh();
				setResult(RESULT_OK);
			} else if (requestCode == 21) {
				adapter.refresh();
			}
		}
	}

	/**
	 * 消息图标点击事件
	 */
	@Override
	public void onClick(View view) {

		int id = view.getId();

		// One Intent is shared by all cases, and each case sets its own target class.
		Intent intent = new Intent();
		switch (id) {
		// The four tv_chat_room_* ids come from the room popup built in showMoreDialog; each first
		// closes that popup.
		case R.id.tv_chat_room_clean:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			EMChatManager.getInstance().clearConversation(toChatUsername);
			adapter.refresh();
			break;
		case R.id.tv_chat_room_inivate:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			intent.setClass(context, MyFriendsActivity.class);
			intent.putExtra("roomid", toChatUsername);
			intent.putExtra("roomname", groupName);
			intent.putExtra("post_image", "");
			intent.putExtra("roomimage", roomImagee);
			intent.putExtra("post_content", "");
			intent.putExtra("towntalk", "");
			intent.putExtra("roomsex", roomsex);
			intent.putExtra("from_where", "ChatActivity");
			startActivityForResult(intent, REQUEST_CODE_INVITE);
			break;
		case R.id.tv_chat_room_andmin:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.tv_chat_room_exit:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// Leaving drops the cached member list for the room and the saved "roomName" before
			// closing the screen.
			EMChatManager.getInstance().leaveChatRoom(toChatUsername);
			BaseApp.getInstance().removeCacheObject(toChatUsername);
			appHelper.remove("roomName");
			finish();
			break;
		case R.id.rl_chat_private:
			layoutChatlist.setVisibility(View.VISIBLE);
			layoutSelect.setVisibility(View.GONE);
			break;
		case R.id.rl_chat_agree:
			intent.setClass(context, PostListActivity.class);
			intent.putExtra("tid", 98);
			intent.putExtra("towntalk", "使用中遇到问题，在此发帖提问");
			intent.putExtra("postStatus", 0);
			intent.putExtra("posttype", 0);
			startActivity(intent);
			break;
		case R.id.rl_chat_help:
			openActivity(SignPicsActivity.class);
			break;
		case R.id.btn_send:// 点击发送按钮(发文字和表情)
			String content = mEditTextContent.getText().toString();
			// A send in mention mode ends the mode first and then sends with the "at" type.
			if (atMode) {
				atMode = false;
				atMentionLength = 0;
				sendText(content, HxAttrType.at, null);
			} else {
				sendText(content, HxAttrType.text, null);
			}
			break;
		// Switches to the small emoji grid in 6 columns and swaps the tab colours.
		case R.id.emotionbar_rb_small:
			gv_display.setAdapter(gridAdapter2);
			bigEmojiShown = false;
			gv_display.setNumColumns(6);
			ll_rb_small.setBackgroundColor(getResources().getColor(R.color.dgq_color_ececec));
			tv_rb_small.setTextColor(getResources().getColor(R.color.dgq_color_888888));
			ll_rb_big.setBackgroundColor(getResources().getColor(R.color.dgq_color_c4c5c5));
			tv_rb_big.setTextColor(getResources().getColor(R.color.dgq_color_ffffffff));
			break;
		case R.id.emotionbar_rb_big:
			// Fills the big emoji cache before showing the big grid in 4 columns; it does nothing
			// if the cache is already marked as loaded.
			cacheEmojiBitmaps();
			gv_display.setAdapter(gridAdapter);
			bigEmojiShown = true;
			gv_display.setNumColumns(4);
			ll_rb_small.setBackgroundColor(getResources().getColor(R.color.dgq_color_c4c5c5));
			tv_rb_small.setTextColor(getResources().getColor(R.color.dgq_color_ffffffff));
			ll_rb_big.setBackgroundColor(getResources().getColor(R.color.dgq_color_ececec));
			tv_rb_big.setTextColor(getResources().getColor(R.color.dgq_color_888888));
			break;
		case R.id.emotionbar_iv_delete:
			if (mEditTextContent != null) {
				int selectedPosition = mEditTextContent.getSelectionStart();
				String arr = mEditTextContent.getText().toString().trim();

				// Works on the trimmed text and the caret position, and nothing happens when the
				// text is empty or the caret is at 0.
				if (!TextUtils.isEmpty(arr) && selectedPosition > 0) {
					int sum_len = arr.length();
					String preStr = arr.substring(0, selectedPosition);
					String lastStr = arr.substring(selectedPosition, arr.length());
					String deletedStr = null;
					// The last two characters are checked against the emoji surrogate table so
					// that a two-char emoji is removed whole.
					if (sum_len >= 2) {
						deletedStr = arr.substring(sum_len - 2);
					}
					int lastIndex;
					int deCount;
					// 末尾是表情时整体删除
					if (StringArrayUtil.indexOfString(EmojiData.emojiSurrogates, deletedStr) >= 0) {
						lastIndex = preStr.lastIndexOf(deletedStr);
						deCount = 2;
					} else {
						deCount = 1;
						lastIndex = -1;
					}

					// Example: "hi😀" with the caret at 4 finds the emoji at index 2, and 2 + 2 ≥
					// 4, so the text becomes "hi" with the caret at 2.
					if ((lastIndex + 2) >= arr.length() && lastIndex != -1) {
						mEditTextContent.setText(preStr.substring(0, lastIndex) + lastStr);
						Editable editable = mEditTextContent.getText();
						if (editable instanceof Spannable) {
							Selection.setSelection((Spannable) editable, lastIndex);
						}
					} else {
						// Example: "abc" with the caret at 3 has no emoji match, so deCount is 1
						// and the text becomes "ab" with the caret at 2.
						mEditTextContent.setText(preStr.substring(0, selectedPosition - deCount) + lastStr);
						Editable editable = mEditTextContent.getText();
						if (editable instanceof Spannable) {
							Selection.setSelection((Spannable) editable, selectedPosition - deCount);
						}
					}
				}
			}
			break;
		case R.id.tv_appl_item_check:
			if (jobApplied) {
				break;
			}
			// An existing application blocks a new one: the same position gets an already-applied
			// toast, a different one asks the user to finish or cancel the earlier request first.
			if (appliedPositionId != 0) {
				if (appliedPositionId == positionId) {
					showLongToast("你已经申请过该职位");
				} else {
					showLongToast("你的上一个内荐还未完成，请前去完成或者取消前一个请求，然后才可再次报名");
				}
				break;
			}

			// Records the click event "293", opens the job data form for this position and sets
			// jobApplied.
			statisticsHelper.recordEvent("293", OpType.onClick);
			intent.setClass(context, CommitJobDataActivity.class);
			intent.putExtra("id", positionId);
			startActivity(intent);
			jobApplied = true;
			break;
		case R.id.tv_more:
		case R.id.iv_more:
			// Single chats open either the help page for user "10000" or the peer's profile
			// editor; rooms open the popup menu, and groups do nothing here.
			if (chatType == 1) {
				if (toChatUsername.equals("10000")) {
					intent.setClass(context, SignPicsActivity.class);
				} else {
					intent.setClass(context, ChatEditoralActivity.class);
					intent.putExtra("author", authorName);
					intent.putExtra("uid", Integer.parseInt(toChatUsername));
					intent.putExtra("avatar", recomIcon);
					intent.putExtra("sex", userSex);
					intent.putExtra("feeling", feeling);
					intent.putExtra("from", "single");
				}
				context.startActivity(intent);
			} else if (chatType == 3) {
				showMoreDialog(view);
			}
			break;
		case R.id.iv_emoticons_normal: // 点击显示表情
			mEditTextContent.requestFocus();
			more.setVisibility(View.VISIBLE);
			iconSmilesFileselector.setVisibility(View.INVISIBLE);
			iconSmilesFileselectorCheck.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.GONE);
			emojiIconContainer.setVisibility(View.VISIBLE);
			hideSoftKeyboard();
			break;
		case R.id.iv_emoticons_checked: // 点击隐藏表情
			iconSmilesFileselector.setVisibility(View.VISIBLE);
			iconSmilesFileselectorCheck.setVisibility(View.INVISIBLE);
			btnContainer.setVisibility(View.VISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
			break;
		case R.id.btn_take_picture: // 照相按钮
			if (!LastMessageFormatter.isSdcardExist()) {
				String noSdCardText = getResources().getString(R.string.sd_card_does_not_exist);
				Toast.makeText(getApplicationContext(), noSdCardText, Toast.LENGTH_SHORT).show();
				return;
			}
			// The photo file is named after the chat user id plus the current milliseconds; the
			// REQUEST_CODE_TAKE_PHOTO branch reads it back.
			cameraFile = new File(PathUtil.getInstance().getImagePath(), BaseApp.getInstance().getChatUserId() + System.currentTimeMillis() + ".jpg");
			cameraFile.getParentFile().mkdirs();
			startActivityForResult(
					new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_TAKE_PHOTO);
			break;
		case R.id.btn_picture:
			Intent pictureIntent;
			// Before KitKat a generic image picker is used; from KitKat on the gallery pick action
			// is used.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				pictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
				pictureIntent.setType("image/*");
			} else {
				pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			startActivityForResult(pictureIntent, REQUEST_CODE_SELECT_FILE);
			break;
		case R.id.ll_take_job:
		case R.id.btn_take_job:
			BaseApp.getInstance();
			// Asks the server whether the user is a recommender; RecommenderStatusCallback acts on
			// the answer.
			HttpHelper.send(ApiClient.isRecommender(BaseApp.userSession.uid), new RecommenderStatusCallback(this));
			break;
		case R.id.btn_file: // 点击文件图标
			Intent fileIntent;
			// Before KitKat any openable file can be picked; from KitKat on the gallery pick
			// action is used.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // 4.4以下系统使用该方法
				fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
				fileIntent.setType("*/*");
				fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
			} else {
				fileIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			startActivityForResult(fileIntent, REQUEST_CODE_SEND_FILE);
			break;
		case R.id.ll_job_chat_yd:
			// Saves the dismissal so that the job guide stays hidden on later visits.
			appHelper.putBoolean("job_chat_yd", false);
			ll_job_chat_yd.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage: { // 接收在线消息
			EMMessage message = (EMMessage) event.getData();
			// Group and room messages are matched by their recipient, which is the group or room
			// id, while single-chat messages are matched by their sender.
			String username = (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) ? message.getTo() : message.getFrom();

			// 如果是当前会话的消息，刷新聊天页面
			if (username.equals(toChatUsername)) {
				// A message for the open chat refreshes the list on the UI thread and only plays a
				// sound; any other message raises a notification.
				if (adapter != null) {
					runOnUiThread(new NewMessageRunnable(this));
				}
				BaseHelper.getInstance().getNotifier().playSound(message);
				return;
			}
			// 否则进行通知
			BaseHelper.getInstance().getNotifier().notifyMessage(message);
			return;
		}
		// Delivery acks, read acks and offline messages leave the switch and refresh the list
		// below; every other event returns without a refresh.
		case EventDeliveryAck: // 发送回执消息
			event.getData();
			break;
		case EventReadAck: // 已读回执消息
			event.getData();
			break;
		case EventOfflineMessage: // 离线消息
			break;
		default:
			return;
		}
		if (adapter != null) {
			runOnUiThread(new ReceiptRunnable(this));
		}
	}

	/**
	 * 发送文本消息
	 */
	public final void sendText(String content, HxAttrType type, String attr) {
		// Empty content is ignored, but the text is not trimmed, so whitespace alone is still
		// sent.
		if (content.length() > 0) {
			recordChatChance();
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setAttribute("dgquser", ListUtil.currentUserJson());
			message.setAttribute("hx_message_attr_type", type.toString());
			if (chatType == 2) {
				message.setChatType(EMMessage.ChatType.GroupChat);
			} else if (chatType == 3) {
				message.setChatType(EMMessage.ChatType.ChatRoom);
				// Only room messages carry a "chattag"; it is "" when attr is null, and onResume
				// passes the cached invite text as attr.
				if (attr != null) {
					message.setAttribute("chattag", attr);
				} else {
					message.setAttribute("chattag", "");
				}
			}
			if (isFrom != null && isFrom.equals("job_appl")) {
				message.setAttribute("chatjob", "job_recom");
			} else if (isFrom != null && isFrom.equals("job_recom")) {
				message.setAttribute("chatjob", "job_appl");
			} else {
				message.setAttribute("chatjob", "");
			}
			message.setAttribute("job_pos", positionId);

			if (isRobotChat) {
				message.setAttribute("em_robot_message", true);
			}

			TextMessageBody txtBody = new TextMessageBody(content);
			message.addBody(txtBody);
			Log.i("chat", toChatUsername + "                   " + authorName);
			message.setReceipt(toChatUsername);

			conversation.addMessage(message);
			adapter.refreshAll();
			// Clears the input even for share payloads sent from onCreate and onActivityResult.
			mEditTextContent.setText("");

			setResult(RESULT_OK);
			String preview;
			// Plain text is previewed as its own content; big emoji and all other types get a
			// bracketed label.
			if (type == HxAttrType.text) {
				preview = content;
			} else {
				if (type == HxAttrType.bgiemo) {
					preview = "[表情]";
				} else {
					preview = "[分享]";
				}
			}

			// Only single chats record a summary row, with the same role numbering as the voice
			// path.
			if (chatType != 3 && chatType != 2) {
				int applJobType = 0;
				if (isFrom != null && isFrom.equals("job_appl")) {
					applJobType = 1;
				} else if (isFrom != null && isFrom.equals("job_recom")) {
					applJobType = 2;
				}

				chatStatRecorder.recordSingleChat(Integer.parseInt(toChatUsername), recomIcon, preview,
						"" + System.currentTimeMillis() / 1000L, "", authorName, BaseApp.userSession.uid, userRank,
						isWaiter, userSex, applJobType, positionId);
			}
		}
	}

	/**
	 * 发送图片消息
	 *
	 * @param imagePath
	 *            图片本地路径
	 */
	private void sendImageMessage(String imagePath) {
		// Unlike the voice and video paths, this method does not check that the image file exists.
		recordChatChance();
		String to = toChatUsername;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.setAttribute("dgquser", ListUtil.currentUserJson());
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == 3) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}

		if (isFrom != null && isFrom.equals("job_appl")) {
			message.setAttribute("chatjob", "job_recom");
		} else if (isFrom != null && isFrom.equals("job_recom")) {
			message.setAttribute("chatjob", "job_appl");
		} else {
			message.setAttribute("chatjob", "");
		}
		message.setAttribute("job_pos", positionId);
		message.setReceipt(to);

		Log.i("imagePath", imagePath);

		ImageMessageBody body = new ImageMessageBody(new File(imagePath));
		Log.i("imagePath", body.getLocalUrl());

		message.addBody(body);
		if (isRobotChat) {
			message.setAttribute("em_robot_message", true);
		}
		conversation.addMessage(message);

		// The adapter is set again before refreshAll, then RESULT_OK tells the caller the chat
		// changed.
		listView.setAdapter(adapter);
		adapter.refreshAll();
		setResult(RESULT_OK);

		if (chatType != 3 && chatType != 2) {
			int isJob = 0;
			if (isFrom != null && isFrom.equals("job_appl")) {
				isJob = 1;
			} else if (isFrom != null && isFrom.equals("job_recom")) {
				isJob = 2;
			}

			chatStatRecorder.recordSingleChat(Integer.parseInt(toChatUsername), recomIcon, "图片",
					"" + System.currentTimeMillis() / 1000L, "", authorName, BaseApp.userSession.uid, userRank,
					isWaiter, userSex, isJob, positionId);
		}
	}

	/**
	 * 语音点击事件
	 *
	 * @param view
	 */
	public void setModeVoice(View view) {
		// Voice mode hides the text field, the send button and the emoji panel, and shows the
		// press-to-speak button.
		hideSoftKeyboard();

		edittext_layout.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		buttonSetModeKeyboard.setVisibility(View.VISIBLE);
		buttonSend.setVisibility(View.GONE);
		btnMore.setVisibility(View.VISIBLE);
		buttonPressToSpeak.setVisibility(View.VISIBLE);
		iconSmilesFileselector.setVisibility(View.VISIBLE);
		iconSmilesFileselectorCheck.setVisibility(View.INVISIBLE);
		btnContainer.setVisibility(View.VISIBLE);
		emojiIconContainer.setVisibility(View.GONE);
	}

	/**
	 * 切换到键盘输入
	 *
	 * @param view
	 */
	public void setModeKeyboard(View view) {
		edittext_layout.setVisibility(View.VISIBLE);
		more.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		buttonSetModeVoice.setVisibility(View.VISIBLE);
		mEditTextContent.requestFocus();
		buttonPressToSpeak.setVisibility(View.GONE);
		// In keyboard mode the send button shows only when text is already present; otherwise the
		// more button shows.
		if (TextUtils.isEmpty(mEditTextContent.getText())) {
			btnMore.setVisibility(View.VISIBLE);
			buttonSend.setVisibility(View.GONE);
		} else {
			btnMore.setVisibility(View.GONE);
			buttonSend.setVisibility(View.VISIBLE);
		}
	}

	public void emptyHistory(View view) {
	}

	/**
	 * 打开群组或聊天室详情
	 */
	public void toGroupDetails(View view) {
		// With neither a group nor a room loaded, only a toast is shown.
		if (chatRoom == null && group == null) {
			Toast.makeText(getApplicationContext(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
		} else if (chatType == 2) {
			// Caches messageHandler under "chatActivityHandle" so the group info screen can reach
			// this screen.
			BaseApp.getInstance().putCacheObject("chatActivityHandle", messageHandler);
			Intent intent = new Intent();
			intent.setClass(context, GroupInfoActivity.class);
			intent.putExtra("group_id", toChatUsername);
			startActivity(intent);
		} else {
			// Request 21 leads to the refresh fallback at the end of onActivityResult.
			startActivityForResult((new Intent(this, ChatRoomDetailsActivity.class).putExtra("roomId", toChatUsername)), 21);
		}
	}

	/**
	 * 显示或隐藏更多面板
	 *
	 * @param view
	 */
	public void toggleMore(View view) {
		// Three states: a hidden panel opens with the buttons, an open emoji panel switches back
		// to the buttons, and an open button panel closes.
		if (more.getVisibility() == View.GONE) {
			EMLog.d("ChatActivity", "more gone");
			hideSoftKeyboard();
			more.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.VISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
		} else if (emojiIconContainer.getVisibility() == View.VISIBLE) {
			emojiIconContainer.setVisibility(View.GONE);
			btnContainer.setVisibility(View.VISIBLE);
			iconSmilesFileselector.setVisibility(View.VISIBLE);
			iconSmilesFileselectorCheck.setVisibility(View.INVISIBLE);
		} else {
			more.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击输入框
	 *
	 * @param view
	 */
	public void editClick(View view) {
		// Scrolls to the newest row and hides the avatar strip; hideSoftKeyboard shows the strip
		// again.
		listView.setSelection(listView.getCount() - 1);
		horizontal_list_view.setVisibility(View.INVISIBLE);
		iconSmilesFileselector.setVisibility(View.VISIBLE);
		iconSmilesFileselectorCheck.setVisibility(View.INVISIBLE);
		btnContainer.setVisibility(View.GONE);
		emojiIconContainer.setVisibility(View.GONE);
		if (mEditTextContent.getText() != null && !mEditTextContent.equals("")) {
			more.setVisibility(View.GONE);
		}
	}

	private static List<String> buildEmojiNames() {
		List<String> list = new ArrayList<String>();
		for (int i = 1; i <= 35; i++) {
			list.add("ee_" + i);
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;

		// Listeners are removed only if they were created, since single chats never create the
		// group listener.
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		}
		if (chatRoomChangeListener != null) {
			EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomChangeListener);
		}

		// Cancelling the timer and the task stops the per-minute room refresh.
		if (timer != null && timerTask != null) {
			timer.cancel();
			timerTask.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume refreshes the position status through ChatResultCallback and allows the
		// apply button again.
		HttpHelper.send(ApiClient.getPositionStatus(), new ChatResultCallback(this));
		jobApplied = false;

		// Takes and removes the invite line cached under this room or user id + own uid, and sends
		// it as a room tip.
		Object object = BaseApp.getInstance().takeCacheObject(toChatUsername + BaseApp.userSession.uid, true);
		if (object != null) {
			String rltMsg = (String) object;
			sendText("提示", HxAttrType.text, rltMsg);
		}

		buttonVoiceCall.setEnabled(true);
		buttonVideoCall.setEnabled(true);
		if (adapter != null) {
			adapter.refresh();
		}

		((HxChatHelper) HxChatHelper.getInstance()).addActivity(this);
		// Registered on every resume and unregistered in onStop, so events arrive only while the
		// screen is started.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] {
				EMNotifierEvent.Event.EventNewMessage,
				EMNotifierEvent.Event.EventOfflineMessage,
				EMNotifierEvent.Event.EventDeliveryAck,
				EMNotifierEvent.Event.EventReadAck });
		try {
			// Marks the single chat as read locally; a non-numeric id throws and is ignored.
			chatStatRecorder.updateReadStatus(BaseApp.userSession.uid, Integer.parseInt(toChatUsername));
		} catch (Exception e) {
		}
		if (chatType == 3) {
			startRoomTimer();
		}
	}

	@Override
	protected void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		((HxChatHelper) HxChatHelper.getInstance()).removeActivity(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the wake lock, stops any voice playback and discards an unfinished recording
		// when the screen loses focus.
		if (wakeLock.isHeld())
			wakeLock.release();
		if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null)
			VoicePlayClickListener.currentPlayListener.stopPlayVoice();

		try {
			// 停止录音
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

	final void hideSoftKeyboard() {
		horizontal_list_view.setVisibility(View.VISIBLE);
		// Hides the keyboard only when something holds focus, because the window token comes from
		// the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 返回
	 *
	 * @param view
	 */
	public void back(View view) {
		// Every back path resets "ismyself" to -1.
		appHelper.putInt("ismyself", -1);
		// A share-opened room is left outright; otherwise events are unregistered, and rooms check
		// membership and return their info.
		if (isShare) {
			EMChatManager.getInstance().leaveChatRoom(toChatUsername);
		} else {
			EMChatManager.getInstance().unregisterEventListener(this);
			if (chatType == 3) {
				checkRoomMembership();
				Intent intent = new Intent(context, PublicChatRoomsActivity.class);
				intent.putExtra("roomid", toChatUsername);
				intent.putExtra("roomname", groupName);
				intent.putExtra("roomimage", roomImagee);
				setResult(REQUEST_CODE_JOIN_OUT, intent);
			}
		}

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The share path leaves the room without finishing here; the non-share path finishes
			// itself.
			if (isShare) {
				EMChatManager.getInstance().leaveChatRoom(toChatUsername);
			} else {
				EMChatManager.getInstance().unregisterEventListener(this);
				if (chatType == 3) {
					checkRoomMembership();
					Intent intent = new Intent(context, PublicChatRoomsActivity.class);
					intent.putExtra("roomid", toChatUsername);
					intent.putExtra("roomname", groupName);
					setResult(REQUEST_CODE_JOIN_OUT, intent);
				}
				finish();
			}

			appHelper.putInt("ismyself", -1);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		appHelper.putInt("ismyself", -1);

		if (isShare) {
			EMChatManager.getInstance().leaveChatRoom(toChatUsername);
			super.onBackPressed();
		} else {
			// Back first closes an open more panel; only a second press leaves the screen.
			if (more.getVisibility() == View.VISIBLE) {
				more.setVisibility(View.GONE);
				iconSmilesFileselector.setVisibility(View.VISIBLE);
				iconSmilesFileselectorCheck.setVisibility(View.INVISIBLE);
			} else {
				super.onBackPressed();
				if (chatType == 3) {
					EMChatManager.getInstance().unregisterEventListener(this);
					checkRoomMembership();
					Intent intent = new Intent(context, PublicChatRoomsActivity.class);
					intent.putExtra("roomid", toChatUsername);
					intent.putExtra("roomname", groupName);
					intent.putExtra("roomimage", roomImagee);

					setResult(REQUEST_CODE_JOIN_OUT, intent);
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String rltTo = intent.getStringExtra("userId");
		// The same user keeps this screen; a different user finishes it and starts a fresh one
		// with the new intent.
		if (toChatUsername.equals(rltTo)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	public final ListView getListView() {
		return listView;
	}

	@Override
	protected final void initView() {
	}

	@Override
	protected final void initData() {
	}

	/**
	 * 缓存大表情的图片及资源id
	 */
	private void cacheEmojiBitmaps() {
		Object isLoad = app.takeCacheObject("EmsgOK", false);
		// Runs once per app cache: the "EmsgOK" flag marks the cache as filled.
		if (isLoad == null ? true : !((Boolean) isLoad).booleanValue()) {
			for (int i = 1; i <= EmojiData.emojiTags.length; i++) {
				ApplicationInfo appInfo = this.getApplicationInfo();
				String name = "zemoji_" + i;
				// Looks up the drawable zemoji_i for i from 1 to the tag count, caching the bitmap
				// as "[zemoji_i]" and its id as "[zemoji_i]res"; a null bitmap is skipped.
				int resID = getResources().getIdentifier(name, "drawable", appInfo.packageName);
				Bitmap basebitmap = BitmapUtils.decodeBitmap(context, resID);
				if (basebitmap != null) {
					app.putCacheObject("[" + name + "]", basebitmap);
					app.putCacheObject("[" + name + "]" + "res", Integer.valueOf(resID));
				}
			}
			app.putCacheObject("EmsgOK", Boolean.valueOf(true));
		}
	}

	@SuppressLint("NewApi")
	public void showMoreDialog(View ev) {
		View mgv = View.inflate(context, R.layout.dgq_chat_room_more_win, null);

		popupWindow = new PopupWindow(mgv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.dgq_white));
		popupWindow.setFocusable(true);

		// Offsets are 10 dp sideways and 80 dp down from the top right; at density 2 that is 20 px
		// and 160 px.
		int bottomX = (int) (screenDensity * 10.0F);
		int bottomY = (int) (screenDensity * 40.0F * 2.0F);
		popupWindow.showAtLocation(ev, Gravity.TOP | Gravity.RIGHT, bottomX, bottomY);

		TextView tvClean = (TextView) mgv.findViewById(R.id.tv_chat_room_clean);
		TextView tvInivate = (TextView) mgv.findViewById(R.id.tv_chat_room_inivate);
		TextView tvAndmin = (TextView) mgv.findViewById(R.id.tv_chat_room_andmin);
		TextView tvExit = (TextView) mgv.findViewById(R.id.tv_chat_room_exit);
		// The admin entry and its divider are hidden; the other entries route their clicks to
		// onClick.
		mgv.findViewById(R.id.view_line).setVisibility(View.GONE);
		tvAndmin.setVisibility(View.GONE);

		tvClean.setOnClickListener(this);
		tvInivate.setOnClickListener(this);
		tvAndmin.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		mgv.setFocusableInTouchMode(true);
		mgv.setOnKeyListener(new ChatKeyListener(this));
	}

	/**
	 * 顶部用户信息弹窗
	 */
	public final void showUserPopup(View parent, DgqUserInfo info) {
		hideSoftKeyboard();
		View mgv = View.inflate(context, R.layout.dgq_horizaontal_item_dialog, null);
		popupWindow = new PopupWindow(mgv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.dgq_white));
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		mgv.findViewById(R.id.ll_horizontal_user_info);
		RoundImageView imgvAvatar = (RoundImageView) mgv.findViewById(R.id.iv_horizontal_user_head);
		TextView txtNickname = (TextView) mgv.findViewById(R.id.tv_horizontal_user_nickname);
		TextView txtAttention = (TextView) mgv.findViewById(R.id.tv_horizontal_attention);
		TextView txtReport = (TextView) mgv.findViewById(R.id.tv_horizontal_jubao);
		TextView txtKick = (TextView) mgv.findViewById(R.id.tv_horizontal_kick);
		TextView txtAt = (TextView) mgv.findViewById(R.id.tv_horizontal_at);
		TextView txtCheck = (TextView) mgv.findViewById(R.id.tv_horizontal_check);
		ImageView imgvSex = (ImageView) mgv.findViewById(R.id.iv_horizontal_user_sex);
		TextView txtRank = (TextView) mgv.findViewById(R.id.iv_horizontal_user_rank);
		txtAt.setText("@Ta");
		txtReport.setVisibility(View.GONE);

		txtRank.setBackgroundResource(RankBadges.rankDrawable(info.rank));

		txtRank.setText("" + info.rank);

		// 当前用户是管理员时才显示踢人
		int adminIsMe = -1;
		// The kick action is shown only when the current user is in roomUsers with isAdmin 1; if
		// the user is absent, its visibility stays as the layout sets it.
		for (int i = 0; i < roomUsers.size(); i++) {
			if (roomUsers.get(i).uid == BaseApp.userSession.uid) {
				adminIsMe = i;
				break;
			}
		}
		if (adminIsMe >= 0) {
			if (roomUsers.get(adminIsMe).isAdmin == 1) {
				txtKick.setVisibility(View.VISIBLE);
			} else {
				txtKick.setVisibility(View.GONE);
			}
		}

		imgvSex.setImageDrawable(getResources().getDrawable(AvatarBitmaps.avatarIconRes(info.sex)));
		loadAvatar(imgvAvatar, info.avatar, info.sex);
		txtNickname.setText(info.nickname);
		Intent intent = new Intent();
		// 关注
		txtAttention.setOnClickListener(new ChatUserClickListener(this, info));
		txtReport.setOnClickListener(new EmptyClickListener(this));
		// 档案
		txtCheck.setOnClickListener(new ProfileOpenListener(this, intent, info));
		// 踢人
		txtKick.setOnClickListener(new EmptyClickListener2(this));
		// At
		txtAt.setOnClickListener(new MentionClickListener(this, info));
		mgv.setFocusableInTouchMode(true);
		mgv.setOnKeyListener(new BackKeyListener(this));
	}

	private static void loadAvatar(ImageView imgvPic, String avatar, int sex) {
		// Null or empty avatar URLs are skipped, and the image options depend on the gender value.
		if (avatar != null && !avatar.equals("")) {
			ImageLoader.getInstance().displayImage(avatar, imgvPic, ImageLoaderConfig.getSizedParams(sex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
		}
	}

	private void recordChatChance() {
		// Counts a chat chance only once per screen and only when isExistChat allows it; if it
		// refuses, the check runs again on the next send.
		if (chatFlag && ChatChanceCount.isExistChat(context, friendUid, isFans)) {
			ChatChanceCount.addChatChance(context);
			chatFlag = false;
		}
	}

	/**
	 * 群组变动listener
	 */
	final class GroupListener extends DbOpenHelper {

		@Override
		public final void onUserRemoved(String groupId, String groupName) {
			// SDK callbacks are posted to the UI thread because the tasks touch views.
			ChatActivity.this.runOnUiThread(new UserRemovedTask(ChatActivity.this, groupId));
		}

		@Override
		public final void onGroupDestroy(String groupId, String groupName) {
			ChatActivity.this.runOnUiThread(new GroupDestroyTask(ChatActivity.this, groupId));
		}
	}

	/**
	 * 按住说话
	 */
	final class VoiceTouchListener implements View.OnTouchListener {
		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Recording needs external storage; without it a toast is shown and the touch is
				// not consumed.
				if (!LastMessageFormatter.isSdcardExist()) {
					String needSdCardText = getResources().getString(R.string.Send_voice_need_sdcard_support);
					Toast.makeText(ChatActivity.this, needSdCardText, Toast.LENGTH_SHORT).show();
					return false;
				}
				try {
					v.setPressed(true);
					// Holds the wake lock and stops any playback before recording; any failure
					// undoes the press state, the wake lock and the recording.
					wakeLock.acquire();
					if (VoicePlayClickListener.isPlaying)
						VoicePlayClickListener.currentPlayListener.stopPlayVoice();
					recordingContainer.setVisibility(View.VISIBLE);
					recordingHint.setText(getString(R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
					voiceRecorder.startRecording(null, toChatUsername, getApplicationContext());
				} catch (Exception e) {
					e.printStackTrace();
					v.setPressed(false);
					if (wakeLock.isHeld())
						wakeLock.release();
					if (voiceRecorder != null)
						voiceRecorder.discardRecording();
					recordingContainer.setVisibility(View.INVISIBLE);
					Toast.makeText(ChatActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
					return false;
				}

				return true;
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				recordingContainer.setVisibility(View.INVISIBLE);
				if (wakeLock.isHeld())
					wakeLock.release();
				// Releasing above the button (a negative y) cancels the recording instead of
				// sending it.
				if (event.getY() < 0) {
					voiceRecorder.discardRecording();
				} else {
					String noPermissionText = getResources().getString(R.string.Recording_without_permission);
					String tooShortText = getResources().getString(R.string.The_recording_time_is_too_short);
					String sendFailedText = getResources().getString(R.string.send_failure_please);

					try {
						int length = voiceRecorder.stopRecoding();
						// A positive length sends the voice message, -1011 means no recording
						// permission, and any other value is treated as too short.
						if (length > 0) {
							String localPath = voiceRecorder.getVoiceFilePath();
							voiceRecorder.getVoiceFileName(toChatUsername);
							sendVoiceMessage(localPath, Integer.toString(length));
						} else if (length == -1011) {
							Toast.makeText(getApplicationContext(), noPermissionText, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), tooShortText, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ChatActivity.this, sendFailedText, Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			case MotionEvent.ACTION_MOVE: {
				// Moving above the button switches the hint to release-to-cancel; moving back
				// restores it.
				if (event.getY() < 0) {
					recordingHint.setText(getString(R.string.release_to_cancel));
					recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				} else {
					recordingHint.setText(getString(R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				return true;
			}
			default:
				// Any other action, such as a cancel, hides the overlay, releases the wake lock
				// and discards the recording.
				recordingContainer.setVisibility(View.INVISIBLE);
				if (wakeLock.isHeld())
					wakeLock.release();
				if (voiceRecorder != null)
					voiceRecorder.discardRecording();
				return false;
			}
		}
	}
}
