/*
 * Renders the messages of one chat conversation as rows of an Android list, picking a row layout
 * by message type (text, image, location, voice, video, file, call, choice menu) and by whether
 * the message was sent or received. getCount, getItem and getView read the messages array, and the
 * refresh methods post what-codes 0, 1 and 2 to a MessageHandler built around this adapter.
 * getView inflates or recycles a row, caches its views in a ViewHolder, fills in sender info, read
 * receipts, content, send or download progress and click listeners, then decides whether to show a
 * timestamp. Uploads in progress are polled by one java.util.Timer per message id, kept in
 * pendingTimers so rebinding a row does not start a second poller.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DensityUtil;
import com.easemob.util.EMLog;
import com.easemob.util.LatLng;
import com.easemob.util.PathUtil;
import com.easemob.util.TextFormater;
import com.dalvario.dgq.easemob.hxchat.HxChatHelper;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.easemob.hxchat.task.ImageDownloadTask;
import com.dalvario.dgq.easemob.hxchat.task.ImageLoadTask;
import com.dalvario.dgq.easemob.hxchat.utils.DateFormatter;
import com.dalvario.dgq.easemob.hxchat.utils.ImageCache;
import com.dalvario.dgq.easemob.hxchat.utils.ImageUrlUtil;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.JobRecommandMan;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BaseAdapter for the chat list: getItemViewType and getViewTypeCount keep recycled rows matched
 * to their layout, and getView binds each row.
 */
public final class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Id of the conversation; both constructors use it to fetch the EMConversation from the chat
	 * manager.
	 */
	private String conversationId;
	private LayoutInflater inflater;
	/**
	 * Re-fetched from PrefsHelper at the start of every getView call.
	 */
	PrefsHelper appHelper;
	/**
	 * Snapshot of the conversation's messages indexed by list position; while it is null the list
	 * has zero rows and getMessageAt returns null.
	 */
	EMMessage[] messages = null;
	/**
	 * Set only by the first constructor; the second constructor sets the separate userName field
	 * instead.
	 */
	String username = "";
	/**
	 * Built once when the adapter is constructed, from the session nickname at that moment, so a
	 * later nickname change is not reflected.
	 */
	String chatRoomHint = BaseApp.userSession.nickname + "加入聊天室";

	Context context;
	AutoListView listView;
	Activity activity;
	TextView titleView;
	/**
	 * Receives the what-codes posted by refresh, refreshAll and refreshAt; it is built with this
	 * adapter so it can act on it.
	 */
	Handler handler = new MessageHandler(this);
	CountDownTimer countDownTimer = new AutoHideTimer(this);

	BaseApp app;

	/**
	 * Maps a message id to the Timer polling that message's upload progress; getView checks it
	 * before scheduling, so each in-flight message gets at most one timer, and Hashtable's methods
	 * are synchronized because Timer tasks run on their own background thread.
	 */
	Map<String, Timer> pendingTimers = new Hashtable<String, Timer>();

	/**
	 * Casts context to Activity, so an Activity must be passed or a ClassCastException is thrown;
	 * titleView and uiHandler stay null with this constructor.
	 */
	public ChatMessageAdapter(Context context, String myid, AutoListView myView, String username) {
		this.conversationId = myid;
		this.context = context;
		this.app = (BaseApp) context.getApplicationContext();
		inflater = LayoutInflater.from(context);
		activity = (Activity) context;
		this.listView = myView;
		conversation = EMChatManager.getInstance().getConversation(myid);
		this.username = username;
	}


	/**
	 * Same setup as the other constructor, plus the title view and a UI handler supplied by the
	 * caller; the context must again be an Activity.
	 */
	public ChatMessageAdapter(Context context, String conversationId, String userName, TextView titleView, AutoListView listView, Handler uiHandler) {
		this.conversationId = conversationId;
		this.context = context;
		this.userName = userName;
		this.titleView = titleView;
		this.app = (BaseApp) context.getApplicationContext();
		inflater = LayoutInflater.from(context);
		activity = (Activity) context;
		this.listView = listView;
		conversation = EMChatManager.getInstance().getConversation(conversationId);
		this.uiHandler = uiHandler;
	}

	/**
	 * Looked up by conversation id in both constructors.
	 */
	EMConversation conversation;
	private String userName;
	Handler uiHandler;

	/**
	 * Overwritten at the start of every getView call, so it holds the chat type of the row bound
	 * most recently.
	 */
	EMMessage.ChatType chatType;

	/** Refreshes the send status of the given row on the UI thread. */
	static void postSendStatusUpdate(ChatMessageAdapter adapter, EMMessage message, ViewHolder holder) {
		// runOnUiThread runs the runnable at once when already on the UI thread and otherwise
		// posts it, so send callbacks on background threads can touch the row's views.
		adapter.activity.runOnUiThread(new MessageStatusRunnable(adapter, message, holder));
	}

	@Override
	public final int getCount() {
		// A null array counts as an empty list rather than failing.
		return messages == null ? 0 : messages.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for positions at or past the end of the array.
		return getMessageAt(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they shift whenever messages are inserted above a row.
		return position;
	}

	/**
	 * Posts what-code 0 only if none is already queued, so a burst of calls, for example ten in a
	 * row before the looper runs, collapses into a single queued message.
	 */
	public final void refresh() {
		if (handler.hasMessages(0)) {
			return;
		}
		Message rMsg = handler.obtainMessage(0);
		handler.sendMessage(rMsg);
	}

	/**
	 * Queues code 0 and then code 1 with no coalescing; the Handler delivers them in that order.
	 */
	public final void refreshAll() {
		Message rMsg = handler.obtainMessage(0);
		handler.sendMessage(rMsg);
		Message r2Msg = handler.obtainMessage(1);
		handler.sendMessage(r2Msg);
	}

	/**
	 * Queues code 0 followed by code 2 carrying the target position in arg1, so the second message
	 * is handled after the first.
	 */
	public final void refreshAt(int position) {
		Message rMsg = handler.obtainMessage(0);
		handler.sendMessage(rMsg);
		Message msg = handler.obtainMessage(2);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	/**
	 * Only the upper bound is checked; a null array or a position at or beyond its length yields
	 * null.
	 */
	public final EMMessage getMessageAt(int position) {
		if ((messages != null) && (position < messages.length)) {
			return messages[position];
		} else {
			return null;
		}
	}

	@Override
	public final int getViewTypeCount() {
		// Must exceed the largest value getItemViewType returns: nine kinds of row times two
		// directions give types 0 to 17.
		return 18;
	}

	@Override
	public final int getItemViewType(int position) {
		// -1 is left for a null message or an unmatched type; it equals
		// AdapterView.ITEM_VIEW_TYPE_IGNORE, so such rows are not recycled.
		int type = -1;
		EMMessage emessage = getMessageAt(position);
		if (emessage != null) {
			// The order of these checks decides overlapping flags: a text flagged both as a voice
			// call and a choice menu gets 12 or 13, and for example a received text with only
			// is_video_call set gets 15.
			if (emessage.getType() == Type.TXT) {
				if (emessage.getBooleanAttribute("is_voice_call", false)) {
					type = emessage.direct == Direct.RECEIVE ? 13 : 12;
				} else if (emessage.getBooleanAttribute("is_video_call", false)) {
					type = emessage.direct == Direct.RECEIVE ? 15 : 14;
				} else if (HxChatHelper.isChoiceMessage(emessage)) {
					type = emessage.direct == Direct.RECEIVE ? 17 : 16;
				} else {
					type = emessage.direct == Direct.RECEIVE ? 0 : 1;
				}
			} else if (emessage.getType() == Type.IMAGE) {
				// Pairs are not numbered in step with each other (image is 5 received, 2 sent),
				// but each of the 18 values maps to one layout choice below.
				type = emessage.direct == Direct.RECEIVE ? 5 : 2;
			} else if (emessage.getType() == Type.LOCATION) {
				type = emessage.direct == Direct.RECEIVE ? 4 : 3;
			} else if (emessage.getType() == Type.VOICE) {
				type = emessage.direct == Direct.RECEIVE ? 7 : 6;
			} else if (emessage.getType() == Type.VIDEO) {
				type = emessage.direct == Direct.RECEIVE ? 9 : 8;
			} else if (emessage.getType() == Type.FILE) {
				type = emessage.direct == Direct.RECEIVE ? 11 : 10;
			}
		}
		return type;
	}

	@SuppressLint("NewApi")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		appHelper = PrefsHelper.getInstance();
		// The message must exist for this position; its chat type is read immediately.
		EMMessage message = getMessageAt(position);
		chatType = message.getChatType();
		ViewHolder holder = null;
		// A fresh row is inflated only when there is nothing to recycle; the layout chosen here
		// follows the same tests as getItemViewType so a recycled row always has a matching
		// layout.
		if ((convertView == null)) {
			holder = new ViewHolder();
			switch (message.getType()) {
				case LOCATION:
					// Inflating with a null parent means the layout's own root layout parameters
					// are not applied.
					convertView = inflater.inflate((message.direct == Direct.RECEIVE ? R.layout.hx_row_received_location : R.layout.hx_row_sent_location), null);
					break;
				case IMAGE:
					convertView = inflater.inflate((message.direct == Direct.RECEIVE ? R.layout.hx_row_received_picture : R.layout.hx_row_sent_picture), null);
					break;
				case VOICE:
					convertView = inflater.inflate((message.direct == Direct.RECEIVE ? R.layout.hx_row_received_voice : R.layout.hx_row_sent_voice), null);
					break;
				case VIDEO:
					convertView = inflater.inflate((message.direct == Direct.RECEIVE ? R.layout.hx_row_received_video : R.layout.hx_row_sent_video), null);
					break;
				case FILE:
					convertView = inflater.inflate((message.direct == Direct.RECEIVE ? R.layout.hx_row_received_file : R.layout.hx_row_sent_file), null);
					break;
				default:
					if (message.getBooleanAttribute("is_voice_call", false)) {
						convertView = inflater.inflate((message.direct == Direct.RECEIVE ? R.layout.hx_row_received_voice_call : R.layout.hx_row_sent_voice_call), null);
					} else if (message.getBooleanAttribute("is_video_call", false)) {
						convertView = inflater.inflate((message.direct == Direct.RECEIVE ? R.layout.hx_row_received_video_call : R.layout.hx_row_sent_video_call), null);
					} else if (HxChatHelper.isChoiceMessage(message)) {
						// A sent choice message uses the plain sent-text layout, while received
						// ones get the menu layout.
						convertView = inflater.inflate((message.direct == Direct.RECEIVE ? R.layout.hx_row_received_menu : R.layout.hx_row_sent_message), null);
					} else {
						convertView = inflater.inflate((message.direct == Direct.RECEIVE ? R.layout.hx_row_received_message : R.layout.hx_row_sent_message), null);
					}
					break;
			}


			// Each message type looks up only the views its layout holds; findViewById returns
			// null for an id the layout lacks, and a failed cast is swallowed, leaving that and
			// later holder fields null.
			if (message.getType() == Type.IMAGE) {
				try {
					holder.pictureView = ((ImageView) convertView.findViewById(R.id.iv_sendPicture));
					holder.avatarView = ((RoundImageView) convertView.findViewById(R.id.iv_userhead));
					holder.contentText = ((EmoticonsTextView) convertView.findViewById(R.id.percentage));
					holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.progressBar));
					holder.statusImage = ((ImageView) convertView.findViewById(R.id.msg_status));
					holder.userIdText = ((TextView) convertView.findViewById(R.id.tv_userid));

				} catch (Exception e) {
				}

			} else if (message.getType() == Type.TXT) {
				try {
					holder.textTypeLayout = ((LinearLayout) convertView.findViewById(R.id.ll_text_type));
					holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.pb_sending));
					holder.statusImage = ((ImageView) convertView.findViewById(R.id.msg_status));

					holder.avatarView = ((RoundImageView) convertView.findViewById(R.id.iv_userhead));
					holder.contentText = ((EmoticonsTextView) convertView.findViewById(R.id.tv_chatcontent));
					holder.userIdText = ((TextView) convertView.findViewById(R.id.tv_userid));

					holder.titleView = ((TextView) convertView.findViewById(R.id.tvTitle));
					holder.layoutRoot = ((LinearLayout) convertView.findViewById(R.id.ll_layout));

					holder.shareLayout = ((LinearLayout) convertView.findViewById(R.id.ll_msg_share));
					holder.shareMsgText = ((TextView) convertView.findViewById(R.id.share_message_text_post_msg));
					holder.shareImage = ((ImageView) convertView.findViewById(R.id.share_message_text_post_image));
					holder.shareContent = ((TextView) convertView.findViewById(R.id.share_message_text_post_content));
					holder.shareTerm = ((TextView) convertView.findViewById(R.id.share_message_text_post_trem));

					holder.contentLayout = ((LinearLayout) convertView.findViewById(R.id.ll_chat_content));
					holder.chatLine = convertView.findViewById(R.id.view_chat_line);

					holder.controlText = (TextView) convertView.findViewById(R.id.tv_chat_controll);
				} catch (Exception e) {
				}
				// Call rows reuse pictureView for the call icon and keep tv_chatcontent as the
				// text.
				if ((message.getBooleanAttribute("is_voice_call", false)) || (message.getBooleanAttribute("is_video_call", false))) {
					holder.pictureView = ((ImageView) convertView.findViewById(R.id.iv_call_icon));
					holder.contentText = ((EmoticonsTextView) convertView.findViewById(R.id.tv_chatcontent));
				}
			} else if (message.getType() == Type.VOICE) {
				try {
					holder.pictureView = ((ImageView) convertView.findViewById(R.id.iv_voice));
					holder.avatarView = ((RoundImageView) convertView.findViewById(R.id.iv_userhead));
					holder.contentText = ((EmoticonsTextView) convertView.findViewById(R.id.tv_length));
					holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.pb_sending));
					holder.statusImage = ((ImageView) convertView.findViewById(R.id.msg_status));
					holder.userIdText = ((TextView) convertView.findViewById(R.id.tv_userid));
					holder.unreadIcon = ((ImageView) convertView.findViewById(R.id.iv_unread_voice));
				} catch (Exception e) {
				}

			} else if (message.getType() == Type.LOCATION) {
				try {
					holder.avatarView = ((RoundImageView) convertView.findViewById(R.id.iv_userhead));
					holder.contentText = ((EmoticonsTextView) convertView.findViewById(R.id.tv_location));
					holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.pb_sending));
					holder.statusImage = ((ImageView) convertView.findViewById(R.id.msg_status));
					holder.userIdText = ((TextView) convertView.findViewById(R.id.tv_userid));
				} catch (Exception e) {
				}

			} else if (message.getType() == Type.VIDEO) {
				try {
					holder.pictureView = ((ImageView) convertView.findViewById(R.id.chatting_content_iv));
					holder.avatarView = ((RoundImageView) convertView.findViewById(R.id.iv_userhead));
					holder.contentText = ((EmoticonsTextView) convertView.findViewById(R.id.percentage));
					holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.progressBar));
					holder.statusImage = ((ImageView) convertView.findViewById(R.id.msg_status));

					holder.sizeText = ((TextView) convertView.findViewById(R.id.chatting_size_iv));
					holder.lengthText = ((TextView) convertView.findViewById(R.id.chatting_length_iv));
					holder.statusButton = ((ImageView) convertView.findViewById(R.id.chatting_status_btn));

					holder.statusContainer = ((LinearLayout) convertView.findViewById(R.id.container_status_btn));
					holder.userIdText = ((TextView) convertView.findViewById(R.id.tv_userid));
				} catch (Exception e) {
				}

			} else if (message.getType() == Type.FILE) {
				try {
					holder.avatarView = ((RoundImageView) convertView.findViewById(R.id.iv_userhead));
					holder.fileNameText = (TextView) convertView.findViewById(R.id.tv_file_name);
					holder.fileSizeText = (TextView) convertView.findViewById(R.id.tv_file_size);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.statusImage = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.fileStateText = (TextView) convertView.findViewById(R.id.tv_file_state);
					holder.fileContainer = (LinearLayout) convertView.findViewById(R.id.ll_file_container);
					holder.contentText = (EmoticonsTextView) convertView.findViewById(R.id.percentage);
				} catch (Exception e) {
				}
				// Kept in its own try so the sender label is still looked up if a cast above
				// fails.
				try {
					holder.userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
				} catch (Exception e) {
				}

			}
			// The holder is stored on the row so recycled rows skip all lookups; its fields are
			// fixed when the row is first inflated.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Sender name, avatar and sex come from the "dgquser" string attribute; if the attribute
		// is missing (EaseMobException) or parses to null they stay null, null and 0.
		String nickname = null;
		String userimage = null;
		int sex = 0;
		try {
			DgqUserInfo info = UserInfoParser.parseUserInfo(message.getStringAttribute("dgquser"));
			if (info != null) {
				nickname = info.nickname;
				userimage = info.avatar;
				sex = info.sex;
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}

		// Received rows in groups and chat rooms show the sender's nickname; in one-to-one chats
		// the label is hidden, and sent rows leave it untouched.
		if (chatType == ChatType.GroupChat || chatType == ChatType.ChatRoom) {
			if (message.direct == Direct.RECEIVE) {
				holder.userIdText.setVisibility(View.VISIBLE);
				holder.userIdText.setText(nickname);
			}
		} else if (chatType == ChatType.Chat) {
			if (message.direct == Direct.RECEIVE) {
				holder.userIdText.setVisibility(View.GONE);
			}
		}


		// Group and chat-room rows show no read or delivered markers.
		if (chatType == ChatType.GroupChat || chatType == ChatType.ChatRoom) {
		} else if (message.direct == Direct.SEND) {
			// These two views are looked up on every bind rather than at inflate time, because
			// only sent one-to-one rows use them.
			holder.ackText = ((TextView) convertView.findViewById(R.id.tv_ack));
			holder.deliveredText = ((TextView) convertView.findViewById(R.id.tv_delivered));
			if (holder.ackText != null) {
				// Read wins over delivered: an acked message shows only the read marker; otherwise
				// the read marker is hidden and the delivered marker follows isDelivered.
				if (message.isAcked) {
					if (holder.deliveredText != null) {
						holder.deliveredText.setVisibility(View.INVISIBLE);
					}
					holder.ackText.setVisibility(View.VISIBLE);
				} else {
					holder.ackText.setVisibility(View.INVISIBLE);
					if (holder.deliveredText != null) {
						if (message.isDelivered) {
							holder.deliveredText.setVisibility(View.VISIBLE);
						} else {
							holder.deliveredText.setVisibility(View.INVISIBLE);
						}
					}
				}
			}

		} else {
			// Binding a received one-to-one text or location row sends a read ack once; isAcked is
			// set only after ackMessageRead returns, so if it throws the next bind tries again,
			// and voice-call texts are never acked here.
			if ((message.getType() == Type.TXT) || (message.getType() == Type.LOCATION)) {
				if (!message.isAcked && chatType != ChatType.GroupChat && chatType != ChatType.ChatRoom) {
					try {
						if (!message.getBooleanAttribute("is_voice_call", false)) {
							EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
							message.isAcked = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
					}
				}
			}
		}
		RoundImageView imageView =  holder.avatarView;
		// The avatar is only loaded when the sender info gave an image URL; sex selects the
		// loader's sized options.
		if (userimage != null && imageView != null) {

			ImageLoader.getInstance().displayImage(userimage, imageView,
					ImageLoaderConfig.getSizedParams(sex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
		}

		// Fills in the row's content by message type, and for sent rows also maps the send status
		// to progress and failure views.
		switch (message.getType()) {
			case LOCATION:
				TextView locationView = ((TextView) convertView.findViewById(R.id.tv_location));
				LocationMessageBody locBody = (LocationMessageBody) message.getBody();
				locationView.setText(locBody.getAddress());
				LatLng loc = new LatLng(locBody.getLatitude(), locBody.getLongitude());
				// The listener is given the coordinates and address of this message.
				locationView.setOnClickListener(new LocationClickListener(loc, locBody.getAddress()));
				// Received locations have no send status to show, so binding ends here.
				if (message.direct == Direct.RECEIVE) {
					break;
				}
				// SUCCESS hides both indicators, FAIL shows the failure icon, INPROGRESS shows the
				// spinner, and any other status sends the message through resendMessage, so
				// binding such a row starts a send.
				switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.statusImage.setVisibility(View.GONE);
						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.statusImage.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						break;
					default:
						resendMessage(message, holder);
						break;
				}
				break;
			case IMAGE:
				// Stores the row position on the progress bar before any download or upload
				// progress is attached.
				holder.progressBar.setTag(position);
				if (message.direct == Direct.RECEIVE) {
					// A received image still downloading shows the placeholder and gets a download
					// callback; otherwise the placeholder is shown until loadImage replaces it.
					if (message.status == Status.INPROGRESS) {
						holder.pictureView.setImageResource(R.drawable.default_image);
						showDownloadProgress(message, holder);
					} else {
						holder.progressBar.setVisibility(View.GONE);
						holder.contentText.setVisibility(View.GONE);
						holder.pictureView.setImageResource(R.drawable.default_image);
						ImageMessageBody body = (ImageMessageBody) message.getBody();
						if (body.getLocalUrl() != null) {
							String remoteUrl = body.getRemoteUrl();
							// The file name is the last path segment of the remote URL, for
							// example "a/b/c.jpg" gives "c.jpg" and a local path of the image
							// directory plus "/c.jpg"; a URL with no "/" is used whole since
							// lastIndexOf gives -1 and the start becomes 0.
							String filename = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
							String path = PathUtil.getInstance().getImagePath() + "/" + filename;
							EMLog.d("msg", "image path:" + path);
							String thumbnail = body.getThumbnailUrl();
							// Without a thumbnail URL the full remote URL is used as the thumbnail
							// source.
							if (TextUtils.isEmpty(thumbnail) && !TextUtils.isEmpty(remoteUrl)) {
								thumbnail = remoteUrl;
							}

							thumbnail = ImageUrlUtil.getThumbnailPath(thumbnail);
							loadImage(thumbnail, holder.pictureView, path, body.getRemoteUrl(), message);
						}
					}

					break;
				}

				// Sent images load from the local file; a null remote directory is passed when the
				// file exists, otherwise "chat/image/" so the loader has a remote location to use.
				String filePath = ((ImageMessageBody) message.getBody()).getLocalUrl();
				if ((filePath != null) && (new File(filePath).exists())) {
					loadImage(ImageUrlUtil.getThumbnailPath(filePath), holder.pictureView, filePath, null, message);
				} else {
					loadImage(ImageUrlUtil.getThumbnailPath(filePath), holder.pictureView, filePath, "chat/image/", message);
				}

				switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.contentText.setVisibility(View.GONE);
						holder.statusImage.setVisibility(View.GONE);
						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.contentText.setVisibility(View.GONE);
						holder.statusImage.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.statusImage.setVisibility(View.GONE);
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.contentText.setVisibility(View.VISIBLE);
						// A second bind of the same in-progress message finds its timer and
						// schedules nothing more.
						if (pendingTimers.containsKey(message.getMsgId())) {
							break;
						}
						Timer timer = new Timer();
						pendingTimers.put(message.getMsgId(), timer);
						ImageProgressTask task = new ImageProgressTask(this, holder, message, timer);
						// The task starts at once and repeats every 500 ms; it is handed its own
						// timer.
						timer.schedule(task, 0L, 500L);
						break;
					default:
						// Any status other than the three above starts the upload with a
						// percentage display.
						sendWithProgress(message, holder);
						break;
				}
				break;
			case VOICE:
				VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
				if (voiceBody.getLength() > 0) {
					// Length is shown as seconds followed by a double quote, e.g. 7 becomes 7";
					// zero or less hides it while keeping its space.
					holder.contentText.setText(voiceBody.getLength() + "\"");
					holder.contentText.setVisibility(View.VISIBLE);
				} else {
					holder.contentText.setVisibility(View.INVISIBLE);
				}
				holder.pictureView.setOnClickListener(new VoicePlayClickListener(message, holder.pictureView, holder.unreadIcon, this, activity));
				// The row whose id matches the activity's shareText, while a clip is playing, gets
				// the animated icon restarted on every bind; all other rows get the static icon.
				if (((ChatActivity) activity).shareText != null && ((ChatActivity) activity).shareText.equals(message.getMsgId()) && VoicePlayClickListener.isPlaying) {
					AnimationDrawable voiceAnimation;
					if (message.direct == Direct.RECEIVE) {
						holder.pictureView.setImageResource(R.anim.voice_from_icon);
					} else {
						holder.pictureView.setImageResource(R.anim.voice_to_icon);
					}
					voiceAnimation = (AnimationDrawable) holder.pictureView.getDrawable();
					voiceAnimation.start();
				} else {
					if (message.direct == Direct.RECEIVE) {
						holder.pictureView.setImageResource(R.drawable.chatfrom_voice_playing);
					} else {
						holder.pictureView.setImageResource(R.drawable.chatto_voice_playing);
					}
				}

				// The unread dot follows isListened; a received clip still downloading shows the
				// spinner and gets a fresh download callback.
				if (message.direct == Direct.RECEIVE) {
					if (message.isListened()) {
						holder.unreadIcon.setVisibility(View.INVISIBLE);
					} else {
						holder.unreadIcon.setVisibility(View.VISIBLE);
					}
					EMLog.d("msg", "it is receive msg");
					if (message.status == Status.INPROGRESS) {
						holder.progressBar.setVisibility(View.VISIBLE);
						EMLog.d("msg", "!!!! back receive");
						((FileMessageBody) message.getBody()).setDownloadCallback(new VoiceDownloadCallback(this, holder));

					} else {
						holder.progressBar.setVisibility(View.INVISIBLE);

					}
					break;
				}

				// Same status mapping as sent locations; an unknown status triggers resendMessage.
				switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.statusImage.setVisibility(View.GONE);
						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.statusImage.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.statusImage.setVisibility(View.GONE);
						break;
					default:
						resendMessage(message, holder);
				}
				break;
			case VIDEO:
				VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
				// The local thumbnail is loaded here for every video row, sent or received.
				String path = videoBody.getLocalThumb();
				if (path != null) {
					loadThumbnail(path, holder.pictureView, videoBody.getThumbnailUrl(), message);
				}
				if (videoBody.getLength() > 0) {
					int videoLength = videoBody.getLength();
					// Minutes are wrapped at 60 and hours are dropped: 75 s gives "01:15", and
					// 3725 s gives mm 62, wrapped to 2, so "02:05".
					int mm = videoLength / 60;
					if (mm >= 60) {
						mm = mm % 60;
					}
					int ss = videoLength % 60;
					String length = String.format("%02d:%02d", mm, ss);
					holder.lengthText.setText(length);
				}
				// Reset on every bind because recycled rows may carry another row's icon.
				holder.statusButton.setImageResource(R.drawable.video_download_btn_nor);
				if (message.direct == Direct.RECEIVE) { 
					// Received videos report the size declared in the body; sent videos report the
					// size of the local file on disk.
					if (videoBody.getVideoFileLength() > 0) {
						String size = TextFormater.getDataSize(videoBody.getVideoFileLength());
						holder.sizeText.setText(size);
					}
				} else { 
					if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
						String size = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
						holder.sizeText.setText(size);
					}
				}

				if (message.direct == Direct.RECEIVE) { 
					if (message.status == Status.INPROGRESS) {
						holder.pictureView.setImageResource(R.drawable.default_image);
						showDownloadProgress(message, holder);
					} else {
						// The placeholder overwrites any thumbnail set above, so the thumbnail is
						// requested again right after it.
						holder.pictureView.setImageResource(R.drawable.default_image);

						if (path != null) {
							loadThumbnail(path, holder.pictureView, videoBody.getThumbnailUrl(), message);
						}

					}
					break;
				}

				// Sent video rows record their position on the progress bar like sent images.
				holder.progressBar.setTag(position);
				switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.statusImage.setVisibility(View.GONE);
						holder.contentText.setVisibility(View.GONE);
						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.contentText.setVisibility(View.GONE);
						holder.statusImage.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						// Unlike images, an in-progress video only schedules the progress poller
						// and leaves the indicator views as they are.
						if (pendingTimers.containsKey(message.getMsgId())) {
							break;
						}
						Timer timer = new Timer();
						pendingTimers.put(message.getMsgId(), timer);
						ImageProgressTask task = new ImageProgressTask(this, holder, message, timer);
						timer.schedule(task, 0L, 500L);
						break;
					default:
						sendWithProgress(message, holder);
						break;
				}
				break;
			case FILE:
				NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) message.getBody();
				String filePath2 = fileMessageBody.getLocalUrl();
				holder.fileNameText.setText(fileMessageBody.getFileName());
				holder.fileSizeText.setText(TextFormater.getDataSize(fileMessageBody.getFileSize()));
				// The click listener receives the local path and the message.
				holder.fileContainer.setOnClickListener(new FileClickListener(this, filePath2, message));

				String downloadedText = context.getResources().getString(R.string.Have_downloaded);
				String notDownloadedText = context.getResources().getString(R.string.Did_not_download);

				// Received files show only a downloaded or not-downloaded label, decided by
				// whether the local file exists; no send status applies.
				if (message.direct == Direct.RECEIVE) { 
					EMLog.d("msg", "it is receive msg");
					if (new File(filePath2).exists()) {
						holder.fileStateText.setText(downloadedText);
					} else {
						holder.fileStateText.setText(notDownloadedText);
					}
					break;
				}
				// Sent file rows use INVISIBLE, keeping the views' space in the layout, where
				// other sent rows use GONE.
				switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.INVISIBLE);
						holder.contentText.setVisibility(View.INVISIBLE);
						holder.statusImage.setVisibility(View.INVISIBLE);
						break;
					case FAIL:
						holder.progressBar.setVisibility(View.INVISIBLE);
						holder.contentText.setVisibility(View.INVISIBLE);
						holder.statusImage.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						if (pendingTimers.containsKey(message.getMsgId())) {
							break;
						}
						Timer timer = new Timer();
						pendingTimers.put(message.getMsgId(), timer);
						ImageProgressTask task = new ImageProgressTask(this, holder, message, timer);
						timer.schedule(task, 0L, 500L);
						break;
					default:
						resendMessage(message, holder);
						break;
				}
				break;
			case TXT:
				// Call records show only their text body.
				if (message.getBooleanAttribute("is_voice_call", false) || message.getBooleanAttribute("is_video_call", false)) {
					TextMessageBody txtBody = (TextMessageBody) message.getBody();
					holder.contentText.setText(txtBody.getMessage());
				} else if (HxChatHelper.isChoiceMessage(message)) {
					try {
						// The "msgtype" attribute is expected to hold a "choice" object with a
						// "title" and a "list" of strings; for example title "Pick" with list
						// ["A","B"] sets the title and adds two item views, and any parse error is
						// printed and the row stays as it was.
						JSONObject jo = message.getJSONObjectAttribute("msgtype");
						if (jo.has("choice")) {
							JSONObject choice = jo.getJSONObject("choice");
							String title = choice.getString("title");
							holder.titleView.setText(title);
							JSONArray items = choice.getJSONArray("list");
							fillMenuItems(holder.layoutRoot, items);
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					if (message.direct == Direct.SEND) {
						switch (message.status) {
							case SUCCESS:
								holder.progressBar.setVisibility(View.GONE);
								holder.statusImage.setVisibility(View.GONE);
								break;
							case FAIL:
								holder.progressBar.setVisibility(View.GONE);
								holder.statusImage.setVisibility(View.VISIBLE);
								break;
							case INPROGRESS:
								holder.progressBar.setVisibility(View.VISIBLE);
								holder.statusImage.setVisibility(View.GONE);
								break;
							default:
								resendMessage(message, holder);
								break;
						}
					}
				} else {
					// Plain texts may carry a card type in "hx_message_attr_type"; each known type
					// below fills the share layout from the parsed text, and anything else shows a
					// normal bubble.
					try {
						String txt = ((TextMessageBody) message.getBody()).getMessage();
						// Stays "0" when the message has no "attr_group" attribute.
						String channel = "0";
						try {
							channel = message.getStringAttribute("attr_group");
						} catch (EaseMobException e) {
						}
						String event = null;
						try {
							event = message.getStringAttribute("hx_message_attr_type");
						} catch (EaseMobException e) {
						}
						// The card rows below hide the bubble; a row view they leave is shown again for a text.
						if(holder.contentLayout != null)
							holder.contentLayout.setVisibility(View.VISIBLE);
						if(holder.shareImage != null)
							holder.shareImage.setVisibility(View.GONE);
						if(holder.shareTerm != null)
							holder.shareTerm.setVisibility(View.GONE);
						if(holder.chatLine != null)
							holder.chatLine.setVisibility(View.GONE);
						if(holder.controlText != null)
							holder.controlText.setVisibility(View.GONE);

						// Big emoticon: the bubble text is cleared and its background is the
						// resource id cached in the app under the message text with "res"
						// appended.
						if ((event != null) && (event.equals(HxAttrType.bgiemo.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							holder.contentText.setText("");
							Integer re = (Integer) app.takeCacheObject(txt + "res", false);
							holder.contentText.setBackgroundResource(re);
							holder.shareLayout.setVisibility(View.GONE);
							holder.contentText.setVisibility(View.VISIBLE);
						}else if ((event != null) && (event.equals(HxAttrType.post.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							if ((txt != null) && (!txt.equalsIgnoreCase(""))) {
								DgqShareInfo bean = UserInfoParser.parseShareInfo(txt);
								holder.shareLayout.setVisibility(View.VISIBLE);
								holder.contentText.setVisibility(View.GONE);
								if(holder.contentLayout != null)
									holder.contentLayout.setVisibility(View.GONE);

								holder.shareMsgText.setText(bean.title);
								if ((bean.url != null) && (!bean.url.equals(""))) {
									holder.shareImage.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(bean.url, holder.shareImage);
								}
								if ((bean.recommendIcon != null) && (!bean.recommendIcon.equals(""))) {
									holder.shareImage.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(bean.recommendIcon, holder.shareImage);
								}
								holder.shareContent.setText(bean.message);

								holder.shareLayout.setOnClickListener(new ShareClickListener(this, bean));
							}
						} else if ((event != null) && (event.equals(HxAttrType.topic.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							if ((txt != null) && (!txt.equalsIgnoreCase(""))) {
								DgqShareInfo bean = UserInfoParser.parseShareInfo(txt);
								holder.shareLayout.setVisibility(View.VISIBLE);
								holder.contentText.setVisibility(View.GONE);
								if(holder.contentLayout != null)
									holder.contentLayout.setVisibility(View.GONE);

								holder.shareMsgText.setText(bean.title);
								if ((bean.url != null) && (!bean.url.equals(""))) {
									holder.shareImage.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(bean.url, holder.shareImage);
								}
								holder.shareContent.setText(bean.message);

								holder.shareLayout.setOnClickListener(new TopicOpenClickListener(this, bean));
							}
						}else if ((event != null) && (event.equals(HxAttrType.nodredgepost.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							if ((txt != null) && (!txt.equalsIgnoreCase(""))) {
								DgqShareInfo bean = UserInfoParser.parseShareInfo(txt);
								holder.shareLayout.setVisibility(View.VISIBLE);
								holder.contentText.setVisibility(View.GONE);
								if(holder.contentLayout != null)
									holder.contentLayout.setVisibility(View.GONE);

								holder.shareMsgText.setText(bean.title);
								if ((bean.url != null) && (!bean.url.equals(""))) {
									holder.shareImage.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(bean.url, holder.shareImage);
								}
								holder.shareContent.setText(bean.message);

								holder.shareLayout.setOnClickListener(new TopicOpenAltClickListener(this, bean));
							}
						}else if ((event != null) && (event.equals(HxAttrType.aipaipai.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							if ((txt != null) && (!txt.equalsIgnoreCase(""))) {
								DgqShareInfo bean = UserInfoParser.parseShareInfo(txt);
								holder.shareLayout.setVisibility(View.VISIBLE);
								if(holder.contentLayout != null)
									holder.contentLayout.setVisibility(View.GONE);
								holder.contentText.setVisibility(View.GONE);
								holder.shareMsgText.setText(bean.title);
								if ((bean.url != null) && (!bean.url.equals(""))) {
									holder.shareImage.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(bean.url, holder.shareImage);
								}
								holder.shareContent.setText(bean.message);
								holder.shareLayout.setOnClickListener(new ExamineImageClickListener(this, bean));
							}
						} else if ((event != null) && (event.equals(HxAttrType.chatroom.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							if ((txt != null) && (!txt.equalsIgnoreCase(""))) {
								DgqShareInfo bean = UserInfoParser.parseShareInfo(txt);
								holder.shareLayout.setVisibility(View.VISIBLE);
								holder.contentText.setVisibility(View.GONE);
								if(holder.contentLayout != null)
									holder.contentLayout.setVisibility(View.GONE);

								holder.shareMsgText.setText(bean.title);

								if ((bean.roomimage != null) && (!bean.roomimage.equals(""))) {
									holder.shareImage.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(bean.roomimage, holder.shareImage);
								}
								holder.shareContent.setText(bean.message);

								holder.shareLayout.setOnClickListener(new ChatRoomClickListener(this, bean));
							}
						} else if ((event != null)
								&& (event.equals(HxAttrType.at.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							holder.shareLayout.setVisibility(View.GONE);
							holder.contentText.setVisibility(View.VISIBLE);
							if (Direct.RECEIVE == message.direct) {
								holder.contentText.setBackgroundResource(R.drawable.chatfrom_bg_at);
							} else {
								holder.contentText.setBackgroundResource(R.drawable.chatto_bg);
							}
							holder.contentText.setText(txt);
						} else if ((event != null)
								&& (event.equals(HxAttrType.medal.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							if ((txt != null) && (!txt.equalsIgnoreCase(""))) {
								DgqShareInfo bean = UserInfoParser.parseShareInfo(txt);
								holder.shareLayout.setVisibility(View.VISIBLE);
								if(holder.contentLayout != null)
									holder.contentLayout.setVisibility(View.GONE);
								holder.contentText.setVisibility(View.GONE);
								holder.shareMsgText.setText(bean.title);
								if ((bean.url != null) && (!bean.url.equals(""))) {
									holder.shareImage.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(bean.url, holder.shareImage);
								}
								holder.shareContent.setText(bean.message);
								holder.shareLayout.setOnClickListener(new AllMedalClickListener(this, bean));
							}
						} else if ((event != null)
								&& (event.equals(HxAttrType.duiba.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							if ((txt != null) && (!txt.equalsIgnoreCase(""))) {
								DgqShareInfo bean = UserInfoParser.parseShareInfo(txt);
								holder.shareLayout.setVisibility(View.VISIBLE);
								if(holder.contentLayout != null)
									holder.contentLayout.setVisibility(View.GONE);
								holder.contentText.setVisibility(View.GONE);
								holder.shareMsgText.setText(bean.title);
								if ((bean.url != null) && (!bean.url.equals(""))) {
									holder.shareImage.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(bean.url, holder.shareImage);
								}
								holder.shareContent.setText(bean.message);
								holder.shareLayout.setOnClickListener(new WebviewCreditClickListener(this, bean));
							}
						}
						else if ((event != null)
								&& (event.equals(HxAttrType.job.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							if ((txt != null) && (!txt.equalsIgnoreCase(""))) {
								int indexAite = txt.indexOf("@");
								String msgTxt = txt.substring(0,indexAite);
								String msgTxtJson = txt.substring(indexAite+1,txt.length());
								JobRecommandMan bean = JsonUtil.fromJson(msgTxtJson, JobRecommandMan.class);
								holder.shareLayout.setVisibility(View.VISIBLE);
								holder.contentText.setVisibility(View.GONE);
								if(holder.contentLayout != null)
									holder.contentLayout.setVisibility(View.GONE);
								holder.shareMsgText.setText(msgTxt);
								holder.shareImage.setVisibility(View.VISIBLE);

								try{
									ImageLoader.getInstance().displayImage(bean.companyImage , holder.shareImage,
											ImageLoaderConfig.getPhotoParams().getBitmapParams(),
											ImageLoaderConfig.getPhotoParams().getPhotoParams());
								}catch (Exception e){
								}catch (OutOfMemoryError e) {

								}
								holder.shareContent.setText( bean.company + "\u007C" + bean.position );
								holder.shareTerm.setVisibility(View.VISIBLE);
								holder.shareTerm.setText(bean.sexControl + "/" + bean.recommendFee + "/" + bean.ageRequirement);
							}
						}else if ((event != null)
								&& (event.equals(HxAttrType.jobgroup.toString()))) {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							if ((txt != null) && (!txt.equalsIgnoreCase(""))) {
								int indexAite = txt.indexOf("@");
								String msgTxt = txt.substring(0,indexAite);
								String msgTxtJson = txt.substring(indexAite+1,txt.length());
								JobData bean = JsonUtil.fromJson(msgTxtJson, JobData.class);
								holder.shareLayout.setVisibility(View.VISIBLE);
								holder.contentText.setVisibility(View.GONE);
								if(holder.contentLayout != null)
									holder.contentLayout.setVisibility(View.GONE);
								holder.shareMsgText.setText(msgTxt);
								holder.shareImage.setVisibility(View.VISIBLE);

								try{
									ImageLoader.getInstance().displayImage(bean.companyInfo.companyImage , holder.shareImage,
											ImageLoaderConfig.getPhotoParams().getBitmapParams(),
											ImageLoaderConfig.getPhotoParams().getPhotoParams());
								}catch (Exception e){
								}catch (OutOfMemoryError e) {

								}
								holder.shareContent.setText( bean.companyInfo.company + "\u007C" + bean.position );
								holder.shareTerm.setVisibility(View.VISIBLE);
								holder.shareTerm.setText(bean.sexControl + "/" + bean.recommendFee );
								holder.shareLayout.setOnClickListener(new JobCompanyClickListener(this, bean));
							}
						}
						else {
							holder.textTypeLayout.setVisibility(View.VISIBLE);
							holder.shareLayout.setVisibility(View.GONE);
							holder.contentText.setVisibility(View.VISIBLE);
							if (Direct.RECEIVE == message.direct) {
								holder.contentLayout.setBackgroundResource(R.drawable.chatfrom_bg);
								holder.contentText.setBackgroundResource(R.drawable.chatfrom_bg);
								if (message.getFrom().equals("10000")) {
									if (channel.equals("1")) {
										holder.chatLine.setVisibility(View.VISIBLE);
										holder.controlText.setVisibility(View.VISIBLE);
										holder.controlText.setText("去打开");
									} else if (channel.equals("2")) {
										holder.chatLine.setVisibility(View.VISIBLE);
										holder.controlText.setVisibility(View.VISIBLE);
										holder.controlText.setText("去捞奖");
									} else {
										holder.chatLine.setVisibility(View.GONE);
										holder.controlText.setVisibility(View.GONE);
									}
								}
							} else {
								holder.contentText.setBackgroundResource(R.drawable.chatto_bg);
							}
							holder.contentText.setText(txt);
						}

						// Send status mapping for text rows, applied only to sent messages.
						if (message.direct == Direct.SEND) {
							switch (message.status) {
								case SUCCESS:
									holder.progressBar.setVisibility(View.GONE);
									holder.statusImage.setVisibility(View.GONE);
									break;
								case FAIL:
									holder.progressBar.setVisibility(View.GONE);
									holder.statusImage.setVisibility(View.VISIBLE);
									break;
								case INPROGRESS:
									holder.progressBar.setVisibility(View.VISIBLE);
									holder.statusImage.setVisibility(View.GONE);
									break;
								default:
									resendMessage(message, holder);
									break;
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				break;
		}

		// The channel is read again here because the one above is scoped to the text branch.
		String channel = "0";
		try {
			channel = message.getStringAttribute("attr_group");
		} catch (EaseMobException e) {
		}
		// A TextView never equals a String, so the listener is attached whenever the row has the
		// action view.
		if ((holder.controlText != null) && (!holder.controlText.equals(""))) {
			holder.controlText.setOnClickListener(new ControlClickListener(this, message, channel));
		}

		// Sent rows make the failure icon a resend button that knows the position; received rows
		// make the avatar clickable instead.
		if (message.direct == Direct.SEND) {
			View resendImage = convertView.findViewById(R.id.msg_status);
			resendImage.setOnClickListener(new ResendClickListener(this, position, message));
		} else {
			String notice = context.getResources().getString(R.string.Into_the_blacklist);
			holder.avatarView.setOnClickListener(new MessageClickListener(this, message));
		}
		RelativeLayout user_info_layout =  (RelativeLayout) convertView.findViewById(R.id.rl_user_info);
		TextView timeView = (TextView) convertView.findViewById(R.id.timestamp);
		TextView lastTextView = (TextView) convertView.findViewById(R.id.lastText);

		// A text with a non-empty "chattag" attribute shows only that tag line, hiding sender info
		// and timestamp, and returns before the timestamp logic; a missing attribute leaves
		// chatTag empty.
		if(message.getType() == Type.TXT){
			String chatTag="";
			try {
				chatTag = message.getStringAttribute("chattag");
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			if (chatTag != null && !chatTag.equals("")) {
				user_info_layout.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				lastTextView.setText(chatTag);
				lastTextView.setVisibility(View.VISIBLE);
				return convertView;
			}else{
				user_info_layout.setVisibility(View.VISIBLE);
				lastTextView.setVisibility(View.GONE);
			}
		}
		// Runs for every row not returned early above.
		updateTimestamp(timeView, position, message);
		
		return convertView;
	}

	/**
	 * The first row always shows its time; later rows hide it when within 30 s of the previous
	 * message in either direction, e.g. 20 000 ms apart hides it and 45 000 ms shows it, and a
	 * missing previous message shows it.
	 */
	private void updateTimestamp(TextView timestampView, int position, EMMessage message) {
			if (position == 0) {
				timestampView.setText(DateFormatter.format(new Date(message.getMsgTime())));
				timestampView.setVisibility(View.VISIBLE);
			} else {
				EMMessage prevMessage = getMessageAt(position - 1);
				if (prevMessage != null) {
					long timeinterval = message.getMsgTime() - prevMessage.getMsgTime();
					if (timeinterval < 0L) {
						timeinterval = -timeinterval;
					}
					if (timeinterval < 30000L) {
						timestampView.setVisibility(View.GONE);
						return;
					}
				}
				timestampView.setText(DateFormatter.format(new Date(message.getMsgTime())));
				timestampView.setVisibility(View.VISIBLE);
			}
	}

	/**
	 * Rebuilds the menu container with one TextView per string in the array; earlier views are
	 * removed first so recycled rows don't accumulate items.
	 */
	private void fillMenuItems(LinearLayout contain, JSONArray array) {
		try {
			contain.removeAllViews();
			ColorStateList csl = null;
			XmlResourceParser xrp = null;
			try {
				// The color state list is parsed from an XML resource and the parser is closed in
				// finally; if parsing fails the items keep the default text color.
				xrp = context.getResources().getXml(R.drawable.menu_msg_text_color);
				csl = ColorStateList.createFromXml(context.getResources(), xrp);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (xrp != null) {
					xrp.close();
				}
			}
			for (int i = 0; i < array.length(); i++) {
				String itemName = array.getString(i);
				TextView tv = new TextView(context);
				tv.setText(itemName);
				// setTextSize(float) uses scaled pixels, so this is 15 sp.
				tv.setTextSize(15.0F);
				if (csl != null) {
					tv.setTextColor(csl);
				}

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// 3 dp above and below each item, converted to pixels for the screen density.
				lp.bottomMargin = DensityUtil.dip2px(context, 3.0F);
				lp.topMargin = DensityUtil.dip2px(context, 3.0F);
				contain.addView(tv, lp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the spinner in place of the failure icon and hands the message to the chat manager
	 * with a callback bound to this row's holder.
	 */
	private void resendMessage(EMMessage message, ViewHolder holder) {
		holder.statusImage.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		long start = System.currentTimeMillis();

		EMChatManager.getInstance().sendMessage(message, new SendCallback(this, message, holder));
	}

	/**
	 * Makes the progress views visible and sets a download callback on the body that refers to
	 * this row's holder.
	 */
	private void showDownloadProgress(EMMessage message, ViewHolder holder) {
		EMLog.d("msg", "!!! show download image progress");
		final FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.VISIBLE);
		}
		if (holder.contentText != null) {
			holder.contentText.setVisibility(View.VISIBLE);
		}
		fileMessageBody.setDownloadCallback(new ImageDownloadCallback(this, message, holder));
	}

	/**
	 * Starts a send showing "0%" first; the ChatSendHolder callback gets the holder, and any
	 * exception is only logged.
	 */
	private void sendWithProgress(EMMessage message, ViewHolder holder) {
		try {
			final String toID = message.getTo();
			holder.statusImage.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText("0%");

			long start = System.currentTimeMillis();
			EMChatManager.getInstance().sendMessage(message, new ChatSendHolder(this, holder));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the cached thumbnail when present and makes it clickable to open the full-size image;
	 * otherwise an ImageLoadTask loads it in the background with the same paths, so callers never
	 * wait, and the return value is always true.
	 */
	private boolean loadImage(String thumbernailPath, ImageView iv, String localFullSizePath, String remoteDir, EMMessage message) {
		EMLog.d("###", "local = " + localFullSizePath + " remote: " + remoteDir);
		Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new ImageClickListener(this, localFullSizePath, message, remoteDir));
			return true;
		} else {
			new ImageLoadTask().execute(thumbernailPath, localFullSizePath, remoteDir, message.getChatType(), iv, activity,  message);
			return true;
		}
	}

	/**
	 * Shows a cached video thumbnail with a click listener, or starts an ImageDownloadTask with
	 * the local path and remote thumbnail URL.
	 */
	private void loadThumbnail(String localPath, ImageView iv, String remoteThumUrl, EMMessage message) {
		Bitmap bitmap = ImageCache.getInstance().get(localPath);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new NoopClickListener(this));
		} else {
			new ImageDownloadTask().execute(localPath, remoteThumUrl, iv, activity,  message, this);
		}
	}

	/**
	 * Holds the coordinates and address of the location row it is attached to.
	 */
	final class LocationClickListener
			implements View.OnClickListener {
		LatLng location;
		String address;

		public LocationClickListener(LatLng loc, String address) {
			this.location = loc;
			this.address = address;
		}

		@Override
		public final void onClick(View v) {
		}
	}

	/**
	 * Views of one row, looked up once when the row is inflated; each message type fills only the
	 * fields its layout has, so the rest stay null.
	 */
	public static final class ViewHolder {
		TextView titleView;
		LinearLayout layoutRoot;
		LinearLayout textTypeLayout;
		ImageView pictureView;
		LinearLayout contentLayout;
		View chatLine;
		TextView controlText;
		EmoticonsTextView contentText;
		LinearLayout shareLayout;
		TextView shareMsgText;
		ImageView shareImage;
		TextView shareContent;
		TextView shareTerm;
		ProgressBar progressBar;
		ImageView statusImage;
		RoundImageView avatarView;
		TextView userIdText;

		ImageView statusButton;
		TextView lengthText;
		TextView sizeText;
		LinearLayout statusContainer;
		LinearLayout fileContainer;
		ImageView unreadIcon;
		/**
		 * Looked up on every bind of a sent one-to-one row, not at inflate time.
		 */
		TextView ackText;
		TextView deliveredText;
		TextView fileNameText;
		TextView fileSizeText;
		TextView fileStateText;

	}
}
