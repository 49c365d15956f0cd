/*
 * Shows a preview card of something the user is about to send to one friend, then opens a chat
 * with that friend that carries the share as intent extras. onCreate runs initView and then
 * initData. initData reads the launching intent, and its "from_where" extra decides which ids are
 * read there and, later in onClick, which share type is sent. The confirm button goes through
 * startChatWithType, which builds the ChatActivity intent from the fields initData filled, so
 * initData must run before any click is handled. notifyShared posts a share message to the
 * app-wide handler kept in the handler field.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.chat.MessageBuilder;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.MessageStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteMessageStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.IOException;

public class ShareToFriendActivity extends QueueActivity implements
		OnClickListener {

	/**
	 * Stays empty when the intent has no "from_where" extra; then no branch in onClick matches, so
	 * confirming starts no chat and the screen just closes.
	 */
	private String fromWhere = "";// 区分来源
	private String postContent = "";
	private String postImage = "";
	private String townTalk = "";
	/**
	 * Recipient uid. onClick only sends when this is greater than 1, so the default 0 blocks any
	 * share.
	 */
	private int friendUid = 0;
	private String avatar;// 头像
	private int myUid = 0;// 我的ID
	private int sex;// 性别
	private String author = "";// 发帖人
	private String feeling = "";// 状态
	private int rankValue = 0;// 等级值

	private int tid = 0;
	private int threadId;
	private int originThreadId;
	private int recommendTid;
	private String recommendIcon;

	/**
	 * In startChatWithType, 0 picks the caption "女神爱拍拍" and any other value picks "男神爱拍拍".
	 */
	private int aipaiSex;

	private RelativeLayout imageLayout;// 带图片和描述
	private RelativeLayout textLayout;// 不带图片，带描述
	private ImageView image;
	private TextView contentText;// 图片描述
	private TextView authorText;// 图片描述下方文字
	private TextView descText;
	private TextView chatRoomText;
	private EditText contentEdit;
	private Button cancelButton;
	private Button queryButton;
	Context context;
	Handler handler;
	private FriendStore dataStore;
	private MessageStore dataCache;
	private MessageBuilder chatHelper;

	private String shareText;
	private int fsId;
	private int bigViewUid;

	private String roomId;
	private String roomName;
	private String roomImage;
	private int roomSex;

	private String webUrl;

	// 通过应用的 Handler 发出分享消息
	static void notifyShared(ShareToFriendActivity activity) {
		// Does nothing until initData has stored the application handler. The message uses what 2
		// and an "is_share" value of 1.
		if (activity.handler != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 2;
			bundle.putInt("is_share", 1);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before setContentView, which is why it comes first
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.dgq_share_to_friend);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		imageLayout = (RelativeLayout) findViewById(R.id.rl_image);
		textLayout = (RelativeLayout) findViewById(R.id.rl_image0);
		image = (ImageView) findViewById(R.id.iv_image);
		contentText = (TextView) findViewById(R.id.tv_image1);// 图片上描述
		descText = (TextView) findViewById(R.id.tv_image10);// 下边描述
		authorText = (TextView) findViewById(R.id.tv_image3);
		chatRoomText = (TextView) findViewById(R.id.tv_image30);
		contentEdit = (EditText) findViewById(R.id.et_content);// 可编辑简介
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		queryButton = (Button) findViewById(R.id.btn_query);
	}

	/**
	 * Must run after initView, because it writes into the views that initView looked up. It also
	 * sets the button listeners last, so a click can only reach fields that are already filled.
	 */
	@Override
	protected final void initData() {
		context = this;
		handler = BaseApp.getInstance().getHandler();

		Intent intent = getIntent();
		if (intent.hasExtra("from_where")) {
			fromWhere = intent.getStringExtra("from_where");

			// Posts and comments both carry a thread id plus recommend data. startChatWithType
			// forwards the recommend data only for the "post" type.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")) {
				threadId = intent.getIntExtra("thid", 0);
				recommendTid = intent.getIntExtra("recommendTid", 0);
				recommendIcon = intent.getStringExtra("recommendIcon");
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				tid = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				threadId = intent.getIntExtra("thid", 0);
				fsId = intent.getIntExtra("fsid", -1);
				originThreadId = threadId;
				bigViewUid = intent.getIntExtra("uid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				roomId = intent.getStringExtra("roomid");
				roomName = intent.getStringExtra("roomname");
				roomImage = intent.getStringExtra("roomimage");
				roomSex = intent.getIntExtra("roomsex", 2);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				webUrl = intent.getStringExtra("url");
			}

			// These four are read for every source, so they overwrite the empty-string defaults
			// above. getStringExtra gives null for a missing key.
			postContent = intent.getStringExtra("post_content");
			postImage = intent.getStringExtra("post_image");
			author = intent.getStringExtra("author");
			townTalk = intent.getStringExtra("towntalk");
		}
		// These extras are read whether or not "from_where" is present.
		friendUid = intent.getIntExtra("friend_uid", 0);
		myUid = BaseApp.userSession.uid;
		sex = intent.getIntExtra("sex", 0);
		aipaiSex = intent.getIntExtra("aipaisex", 0);
		feeling = intent.getStringExtra("feeling");
		rankValue = intent.getIntExtra("rank", 0);
		avatar = intent.getStringExtra("avatar");
		dataCache = new SqliteMessageStore();
		dataStore = new DataStoreImpl();
		chatHelper = new MessageBuilder();

		// 图片描述关键词显示判断处理
		if ("".equals(postImage)) {
			imageLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			if ("".equals(postContent)) {
				descText.setVisibility(View.VISIBLE);
				descText.setText("此频道主很懒，没有简介~");
			} else {
				descText.setVisibility(View.VISIBLE);

				// Content shorter than 25 characters is shown whole. Anything else is cut to 25
				// characters plus "...", so a 25-character text already gets the ellipsis and a
				// 40-character one shows its first 25.
				if (postContent.length() < 25) {
					descText.setText(postContent);
				} else {
					descText.setText(postContent.substring(0, 25) + "...");
				}

			}
			if ("".equals(townTalk)) {
				chatRoomText.setVisibility(View.GONE);
			} else {
				chatRoomText.setVisibility(View.VISIBLE);

				// Town talk uses a limit of 8 in the same way: 7 characters show whole, while 8 or
				// more show the first 8 followed by "...".
				if (townTalk.length() < 8) {
					chatRoomText.setText(townTalk);
				} else {
					chatRoomText.setText(townTalk.substring(0, 8) + "...");
				}
			}
		} else {
			imageLayout.setVisibility(View.VISIBLE);
			textLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(postImage, image,
					ImageLoaderConfig.getInstance().getBitmapParams(),
					ImageLoaderConfig.getInstance().getPhotoParams());

			// With an image, the picture loads into the image layout and the same 25- and
			// 8-character trimming fills contentText and authorText instead.
			if (!"".equals(postContent) && postContent != null) {
				contentText.setVisibility(View.VISIBLE);

				if (postContent.length() < 25) {
					contentText.setText(postContent);
				} else {
					contentText.setText(postContent.substring(0, 25) + "...");
				}

			} else {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText("此频道主很懒，没有简介~");
			}

			if ("".equals(townTalk)) {
				authorText.setVisibility(View.GONE);
			} else {
				authorText.setVisibility(View.VISIBLE);

				if (townTalk.length() < 8) {
					authorText.setText(townTalk);
				} else {
					authorText.setText(townTalk.substring(0, 8) + "...");
				}
			}
		}

		// A chat-room share then overrides the texts set above, showing the room name and the
		// fixed label "聊天室" whichever layout branch ran.
		if (roomId != null) {
			descText.setVisibility(View.VISIBLE);
			chatRoomText.setVisibility(View.VISIBLE);
			descText.setText(roomName);
			chatRoomText.setText("聊天室");
		}

		cancelButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_cancel:

			finish();
			break;

		case R.id.btn_query:

			try {
				// Needs a signed-in user (uid not 0) and a friend uid above 1. Otherwise it skips
				// straight to finish and sends nothing.
				if (BaseApp.userSession.uid != 0 && friendUid > 1) {

					// Maps the source screen to a share type. For example, both "PostedAdapter"
					// and "CommentsActivity" send "post", and "WebviewCreditActivity" sends
					// "duiba".
					if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
						startChatWithType(HxAttrType.post.toString());
					} else if (fromWhere
							.equalsIgnoreCase("ChannelDetailsActivity")) {
						startChatWithType(HxAttrType.nodredgepost.toString());
					} else if (fromWhere.equalsIgnoreCase("CommentsActivity")) {
						startChatWithType(HxAttrType.post.toString());
					} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
						startChatWithType(HxAttrType.aipaipai.toString());
						// After the photo chat starts, it also sends a face-score request for the
						// same thread id, with ShareToFriendCallback handling the reply.
						HttpHelper.send(ApiClient.getMyFaceScore(threadId),
								new ShareToFriendCallback(this));
					} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
						startChatWithType(HxAttrType.chatroom.toString());
						ChatPrefs.putInt("ismyself", 0);
					} else if (fromWhere.equalsIgnoreCase("MedalShowActivity")) {
						startChatWithType(HxAttrType.medal.toString());
					} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
						startChatWithType(HxAttrType.duiba.toString());
					} else if (fromWhere
							.equalsIgnoreCase("WebviewCreditActivity")) {
						startChatWithType(HxAttrType.duiba.toString());
					}
					// finishQueue runs only inside the guarded block. The finish below also runs
					// when the guard fails, unless an exception was thrown first.
					finishQueue();
				}
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}

	}

	/**
	 * type is compared as a plain string such as "post" or "duiba". A value matching none of the
	 * cases still opens the chat, with only the common extras and no "message" or
	 * "shareToFriendType".
	 */
	private void startChatWithType(String type) {
		shareText = contentEdit.getText().toString().trim();
		Intent intent = new Intent();
		// An empty note, after trimming, is replaced by a default title for the type; for example,
		// "chatroom" becomes "来聊天室聊聊". Any text the user typed is kept as the title.
		if (shareText.equalsIgnoreCase("")) {
			if (type.equals("post")) {
				shareText = "分享个帖给你";
			} else if (type.equals("topic")) {
				shareText = "分享个频道给你";
			} else if (type.equals("nodredgepost")) {
				shareText = "分享个频道给你";
			} else if (type.equals("aipaipai")) {
				shareText = "分享爱拍拍的照片";
			} else if (type.equals("chatroom")) {
				shareText = "来聊天室聊聊";
			} else if (type.equals("medal")) {
				shareText = "领到勋章啦";
			} else if (type.equals("duiba")) {
				shareText = "商品兑换";
			}
		}

		// These extras are sent for every type. postImage travels under "url" even when it is
		// empty.
		intent.setClass(ShareToFriendActivity.this, ChatActivity.class);
		intent.putExtra("friend_uid", friendUid);
		intent.putExtra("tid", tid);
		intent.putExtra("thid", threadId);
		intent.putExtra("title", shareText);
		intent.putExtra("url", postImage);
		intent.putExtra("author", author);
		intent.putExtra("avatar", avatar);
		intent.putExtra("sex", sex);
		intent.putExtra("rank", rankValue);

		// Each type adds its own message and ids, and the "shareToFriendType" tag repeats the
		// chosen type.
		if (type.equals("post")) {
			intent.putExtra("message", postContent);
			intent.putExtra("recommendTid", recommendTid);
			intent.putExtra("recommendIcon", recommendIcon);
			intent.putExtra("shareToFriendType", HxAttrType.post.toString());
		} else if (type.equals("topic")) {
			intent.putExtra("message", postContent);
			intent.putExtra("shareToFriendType", HxAttrType.topic.toString());
		} else if (type.equals("nodredgepost")) {
			intent.putExtra("message", postContent);
			intent.putExtra("shareToFriendType",
					HxAttrType.nodredgepost.toString());
		} else if (type.equals("aipaipai")) {
			// Photo shares use a fixed caption chosen by aipaiSex instead of postContent.
			if (aipaiSex == 0) {
				intent.putExtra("message", "女神爱拍拍");
			} else {
				intent.putExtra("message", "男神爱拍拍");
			}
			intent.putExtra("uid", bigViewUid);
			intent.putExtra("shareToFriendType", HxAttrType.aipaipai.toString());
		} else if (type.equals("chatroom")) {
			// The message is the room name with a fixed suffix, so a room named A yields "A聊天室".
			// The room fields come only from a "ChatActivity" launch.
			intent.putExtra("message", roomName + "聊天室");
			intent.putExtra("roomid", roomId);
			intent.putExtra("roomname", roomName);
			intent.putExtra("roomimage", roomImage);
			intent.putExtra("roomsex", roomSex);
			intent.putExtra("shareToFriendType", HxAttrType.chatroom.toString());
		} else if (type.equals("medal")) {
			intent.putExtra("message", postContent);
			intent.putExtra("uid", myUid);
			intent.putExtra("shareToFriendType", HxAttrType.medal.toString());
		} else if (type.equals("duiba")) {
			// "url_duiba" carries the web page url read from a "WebviewCreditActivity" launch.
			intent.putExtra("url_duiba", webUrl);
			intent.putExtra("message", postContent);
			intent.putExtra("shareToFriendType", HxAttrType.duiba.toString());
		}
		startActivity(intent);
	}

}
