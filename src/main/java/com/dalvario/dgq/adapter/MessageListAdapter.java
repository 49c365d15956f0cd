package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.easemob.hxchat.utils.DateFormatter;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.Date;
import java.util.List;

/**
 * The rows of the messages tab: who, the last message, its time, and how many are unread.
 * The fixed entries (negative uids) show the system avatar.
 */
public final class MessageListAdapter extends BaseAdapter {
	private Context context;
	private SwipeMenuListView listView;
	private List<Friend> friends;
	private Activity activity;

	public MessageListAdapter(Context context, SwipeMenuListView listView, List<Friend> friends, Activity activity) {
		this.context = context;
		this.listView = listView;
		this.friends = friends;
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return friends.size();
	}

	@Override
	public final Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/** The fixed entries (type 1) get no swipe menu. */
	@Override
	public final int getItemViewType(int position) {
		return friends.get(position).getUid() < 0 ? 1 : 0;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_main_message_list_item, parent, false);
			holder = new ViewHolder();
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.messageText = (TextView) convertView.findViewById(R.id.message);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.unreadText = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Friend friend = friends.get(position);
		holder.nameText.setText(friend.getUid() < 0 ? fixedName(friend.getUid()) : friend.getNickname());
		holder.messageText.setText(friend.getLast_content());
		holder.timeText.setText(formatTime(friend.getLast_time()));
		// The fixed entries count their unread notices; a chat counts its conversation's unread messages.
		int unread = friend.getUid() < 0 ? friend.getRead_status()
				: EMChatManager.getInstance().getConversation(String.valueOf(friend.getUid())).getUnreadMsgCount();
		holder.unreadText.setText(String.valueOf(unread));
		holder.unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		if (friend.getUid() < 0) {
			holder.avatarImage.setImageResource(R.drawable.dgq_system_message_avatar);
		} else if (friend.getAvatar() != null && friend.getAvatar().length() > 0) {
			ImageLoader.getInstance().displayImage(friend.getAvatar(), holder.avatarImage);
		} else {
			holder.avatarImage.setImageResource(R.drawable.default_user_head);
		}
		return convertView;
	}

	/** The fixed entries' names, by the uids the push messages store them under. */
	private static String fixedName(int uid) {
		switch (uid) {
			case -100:
				return "系统消息";
			case -200:
				return "评论和回复";
			case -300:
				return "赞";
			case -400:
				return "新粉丝";
			case -500:
				return "待回复";
			case -700:
				return "群组";
			default:
				return "通知";
		}
	}

	/** The time is kept in seconds; anything else shows as it is. */
	private static String formatTime(String seconds) {
		try {
			return DateFormatter.format(new Date(Long.parseLong(seconds) * 1000L));
		} catch (NumberFormatException e) {
			return seconds == null ? "" : seconds;
		}
	}

	static final class ViewHolder {
		ImageView avatarImage;
		TextView nameText;
		TextView messageText;
		TextView timeText;
		TextView unreadText;
	}
}
