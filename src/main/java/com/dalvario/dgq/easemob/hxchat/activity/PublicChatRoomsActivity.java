/*
 * Chat room lobby that shows rooms in a grid through ChatRoomAdapter and tracks at most one joined
 * room, which the user can reopen, leave or read about. The joined room id lives in currentRoomId
 * and is mirrored into the app cache under "room", while its name goes to appHelper under
 * "roomName", so onResume can restore the joined-room banner. Results coming back from
 * ChatActivity arrive in onActivityResult, which updates the banner, the room's online count and
 * the stored state. The handler is published in the app cache under chatRoomActivityHandle while
 * the activity lives and is removed in onDestroy.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.forum.WebviewActivity;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.StubParserC;
import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class PublicChatRoomsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private RoundImageView avatarView;
	private TextView backView;
	private TextView marqueeView;
	GridView gridView;
	/**
	 * Backing list shared by reference with ChatRoomAdapter. Mutate it in place and call
	 * notifyDataSetChanged so the grid sees the change; assigning a new list would detach it from
	 * the adapter.
	 */
	List<ChatRoomsInfo> chatRooms;
	ChatRoomAdapter adapter;
	Handler handler = new ChatRoomsHandler(this);

	boolean firstLoad = true;
	/**
	 * Empty string means no room is joined; leaveCurrentRoom treats null and empty the same way.
	 */
	String currentRoomId = "";// 当前处于哪一个聊天室
	/**
	 * Name of the joined room. The banner shows it as 已加入：name, and it is persisted under
	 * roomName.
	 */
	private String roomName;
	private String roomImage;
	boolean leaving = false;
	boolean joining;
	String roomKey;

	private TextView roomNameView;
	private LinearLayout roomLayout;
	private RelativeLayout cancelRoomLayout;
	private TextView searchView;

	private NetClient userService;
	private StubParserC roomManager;
	private ProgressDialogHelper dialog;

	/**
	 * Members of the joined room, taken from the app cache under the room id. Its size becomes
	 * that room's online count in the grid.
	 */
	List<DgqUserInfo> roomUsers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_chat_room);
		// initView must run first, because initData attaches the adapter and listeners to the
		// views it looks up.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		gridView = (GridView) findViewById(R.id.list);
		titleView = (TextView) findViewById(R.id.tv_title);
		avatarView = (RoundImageView) findViewById(R.id.iv_head_image);
		backView = (TextView) findViewById(R.id.tv_chat_room_back);
		roomNameView = (TextView) findViewById(R.id.tv_chat_rooms_room);
		searchView = (TextView) findViewById(R.id.tv_search);
		cancelRoomLayout = (RelativeLayout) findViewById(R.id.rl_cancle_room);
		roomLayout = (LinearLayout) findViewById(R.id.ll_chat_room_room);
		marqueeView = (TextView) findViewById(R.id.mtv_chat_room_marquee);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the cached handler entry keeps later cache lookups from reaching this finished
		// activity.
		BaseApp.getInstance().removeCacheObject("chatRoomActivityHandle");
	}

	@Override
	protected final void initData() {
		// context is assigned before anything below uses it; the progress dialog and the adapter
		// both take it.
		context = this;
		dialog = new ProgressDialogHelper(context);
		userService = new NetClient();
		roomManager = new StubParserC();
		titleView.setText(getResources().getString(R.string.chat_room));
		chatRooms = new ArrayList<ChatRoomsInfo>();
		ImageLoader.getInstance().displayImage(BaseApp.userSession.avatarUrl, avatarView);
		BaseApp.getInstance().putCacheObject("chatRoomActivityHandle", handler);
		// The adapter keeps this same list instance, so rooms added to chatRooms later appear
		// after notifyDataSetChanged.
		adapter = new ChatRoomAdapter(context, chatRooms);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new ChatRoomItemClickListener(this));
		gridView.setOnScrollListener(new RoomScrollListener(this));
		backView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		roomLayout.setOnClickListener(this);
		searchView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads back the room id saved after a join, passing false; leaveCurrentRoom passes true
		// for the same key when leaving. A missing or empty value leaves currentRoomId unchanged.
		Object object = BaseApp.getInstance().takeCacheObject("room", false);
		if (object != null && !object.equals("")) {
			currentRoomId = (String) object;
			roomName = appHelper.getString("roomName", "");
			// The banner shows only when a non-empty name is stored as well. A room id without a
			// name sets currentRoomId but leaves the banner as it was.
			if (currentRoomId != null && roomName != null
					&& !roomName.equals("")) {
				cancelRoomLayout.setVisibility(RelativeLayout.VISIBLE);
				roomNameView.setText("已加入：" + roomName);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any activity started for a result that
		// returns one of these codes takes the matching branch.
		switch (resultCode) {
		case 526:
			// Shows the message carried in the log extra.
			showProgress(data.getStringExtra("log"));
			break;
		case ChatActivity.REQUEST_CODE_JOIN_OUT:// 加入聊天室成功
			// The member list is cached under the room id. When it is absent an empty list is used
			// instead, which gives the room an online count of 0.
			Object object = BaseApp.getInstance().takeCacheObject(data.getStringExtra("roomid"),
					false);
			if (object != null) {
				roomUsers = (List<DgqUserInfo>) object;
			} else {
				roomUsers = new ArrayList<DgqUserInfo>();
			}
			currentRoomId = data.getStringExtra("roomid");
			roomName = data.getStringExtra("roomname");
			roomImage = data.getStringExtra("roomimage");
			cancelRoomLayout.setVisibility(RelativeLayout.VISIBLE);
			roomNameView.setText("已加入：" + roomName);
			// A room missing from the grid returns -1 and keeps its count, but the grid is
			// refreshed either way.
			int pos = findRoomIndex(currentRoomId);
			if (pos >= 0) {
				chatRooms.get(pos).online_count = roomUsers.size();
			}
			adapter.notifyDataSetChanged();
			BaseApp.getInstance().putCacheObject("room", currentRoomId);
			appHelper.putString("roomName", roomName);
			break;
		case 528:// 被管理员踢出了聊天室
			showProgress("您被管理员踢出了聊天室");
			// The kicked room's id is stored first so leaveCurrentRoom acts on that room, and it
			// is cleared right after.
			currentRoomId = data.getStringExtra("roomid");
			roomName = data.getStringExtra("roomname");
			roomImage = data.getStringExtra("roomimage");
			// The kicked room's count drops by one locally, then leaveCurrentRoom leaves the room and
			// clears the stored room state.
			int index = findRoomIndex(currentRoomId);
			if(index >= 0){
				chatRooms.get(index).online_count = chatRooms.get(index).online_count - 1;
				adapter.notifyDataSetChanged();
			}
			leaveCurrentRoom();
			// An empty id means no room is joined, so later banner taps and leave calls see no
			// room.
			currentRoomId = "";
			cancelRoomLayout.setVisibility(RelativeLayout.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		// Opens the chat room guide in the web view activity with a fixed title.
		case R.id.tv_search:
			intent.setClass(context, WebviewActivity.class);
			intent.putExtra("loadurl", "http://api.app.example/index.php?m=Article&c=Index&a=index&id=52");
			intent.putExtra("webView_title", "聊天室玩法介绍");
			context.startActivity(intent);
			break;
		case R.id.iv_head_image:
			// Opens the signed-in user's own profile with the session's nickname, uid, avatar and
			// sex.
			intent.setClass(context, SetIEditorialActivity.class);
			intent.putExtra("author", BaseApp.userSession.nickname);
			intent.putExtra("uid", BaseApp.userSession.uid);
			intent.putExtra("avatar", BaseApp.userSession.avatarUrl);
			intent.putExtra("sex", BaseApp.userSession.sex);
			startActivity(intent);
			break;
		case R.id.ll_chat_room_room:
			// Reopens the joined room only when isLoggedIn returns true. isEntryAgain 1 marks a
			// re-entry, and the outcome returns through onActivityResult.
			if(ChatLoginManager.isLoggedIn()){
				Intent intentRoom = new Intent(this, ChatActivity.class);
				intentRoom.putExtra("chatType", 3);
				// The id sent is whatever currentRoomId holds at the time of the tap, which is
				// empty when no room has been joined.
				intentRoom.putExtra("groupId", currentRoomId);
				intentRoom.putExtra("groupName", roomName);
				intentRoom.putExtra("roomimage", roomImage);
				intentRoom.putExtra("isEntryAgain",1);
				startActivityForResult(intentRoom, 525);
			}
			break;
		case R.id.tv_chat_room_back:
			// leaveCurrentRoom clears the cached state and the stored name, but currentRoomId
			// keeps its value after this branch.
			leaveCurrentRoom();
			cancelRoomLayout.setVisibility(RelativeLayout.GONE);
			break;
		default:
			break;
		}
	}

	public void back(View view) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press closes the activity before the default key handling runs.
		finish();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 离开当前聊天室
	 */
	final void leaveCurrentRoom() {
		// Null or empty ids skip the whole block, so calling this with no room joined does
		// nothing.
		if (currentRoomId != null && !currentRoomId.equals("")) {
			// Leaves the room on the chat server, then drops the room's cached member list, the
			// cached room id and the stored room name.
			EMChatManager.getInstance().leaveChatRoom(currentRoomId);
			BaseApp.getInstance().removeCacheObject(currentRoomId);
			BaseApp.getInstance().takeCacheObject("room", true);
			appHelper.remove("roomName");
		}
	}
	
	/**
	 * Grid adapter over the activity's room list; it keeps the list reference rather than copying
	 * it.
	 */
	final class ChatRoomAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<ChatRoomsInfo> rooms;

		public ChatRoomAdapter(Context context, List<ChatRoomsInfo> rooms) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.rooms = rooms;
		}

		@SuppressWarnings("deprecation")
		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Each row is inflated once and its child views are cached in a ViewHolder tag, which
			// recycled rows then reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.hx_chat_room_list_item, null);
				holder.notTimeView = (TextView) convertView
						.findViewById(R.id.view_not_time);
				holder.nameTagImage = (ImageView) convertView
						.findViewById(R.id.iv_chat_room_name_tag);

				holder.numLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_chat_room_num);
				holder.numText = (TextView) convertView
						.findViewById(R.id.tv_chat_room_num);
				holder.numLabel = (TextView) convertView
						.findViewById(R.id.tv_chat_room_num_text);

				holder.timeLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_chat_room_time);
				holder.timeIcon = (ImageView) convertView
						.findViewById(R.id.iv_chat_room_time);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_chat_room_time);

				holder.startTimeLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_chat_room_start_time);
				holder.startTimeIcon = (ImageView) convertView
						.findViewById(R.id.iv_chat_room_start_time);
				holder.startTimeText = (TextView) convertView
						.findViewById(R.id.tv_chat_room_start_time);

				holder.introduceText = (TextView) convertView
						.findViewById(R.id.tv_chat_room_introduce);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row is filled from the room at that position. open_time values other than 0, 1
			// and 2 set neither the time text nor the icon.
			ChatRoomsInfo room = rooms.get(position);
			// 加载图片
			ImageLoader.getInstance().displayImage(room.image, holder.nameTagImage,
					ImageLoaderConfig.getPhotoParams().getBitmapParams(),
					ImageLoaderConfig.getPhotoParams().getPhotoParams());
			holder.introduceText.setText(room.description);

			// 两种显示方式
			holder.numLayout.setVisibility(View.VISIBLE);
			// Every bind sets layout visibility again because recycled rows may carry an earlier
			// state; the start-time layout is always hidden.
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.startTimeLayout.setVisibility(View.GONE);

			// 当前在线人数
			holder.numText.setText(room.online_count + "");
			// 开启类型,0 白天和夜间都开启,1 表示白天开启,2 表示夜间开启
			if (room.open_time == 0) {
				holder.timeText.setText("全天");
				holder.timeIcon.setBackgroundResource(R.drawable.dgq_chat_room_sun);
			} else if (room.open_time == 1) {
				holder.timeText.setText("白天");
				holder.timeIcon.setBackgroundResource(R.drawable.dgq_chat_room_sun);
			} else if (room.open_time == 2) {
				holder.timeText.setText("夜间");
				holder.timeIcon.setBackgroundResource(R.drawable.dgq_chat_room_moon);
			}
			return convertView;
		}

		@Override
		public final int getCount() {
			return rooms.size();
		}

		@Override
		public final Object getItem(int position) {
			return rooms.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Ids are positions, so they change whenever the list changes.
			return position;
		}

		final class ViewHolder {
			TextView notTimeView;
			ImageView nameTagImage;

			LinearLayout numLayout;
			TextView numText;
			TextView numLabel;

			LinearLayout timeLayout;
			ImageView timeIcon;
			TextView timeText;

			LinearLayout startTimeLayout;
			ImageView startTimeIcon;
			TextView startTimeText;

			TextView introduceText;

		}
	}

	/**
	 * Linear search for the first room whose room_id equals the argument; an empty list or no
	 * match returns -1. Every room in the list needs a non-null room_id.
	 */
	int findRoomIndex(String room_id) {
		int pos = -1;
		for (int i = 0; i < chatRooms.size(); i++) {
			if (chatRooms.get(i).room_id.equals(room_id)) {
				pos = i;
				break;
			}
		}
		return pos;
	}


}
