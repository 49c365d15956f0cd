/*
 * Binds GroupInfo rows for the dgq_public_group_item layout, showing each group's image, name and
 * a one-line summary. A group counts as joined when its groupId matches a contact's username.
 * Joined groups show the latest conversation message, formatted by LastMessageFormatter, and an
 * unread badge. Other groups show their stored description.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.dalvario.dgq.adapter.BaseListAdapter;
import com.dalvario.dgq.adapter.ItemHolder;
import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.alrario.activity.R;

import java.util.List;

public final class GroupListAdapter extends BaseListAdapter {
	private Context context;
	private List<EMContact> contacts;

	public GroupListAdapter(List<GroupInfo> list, Context context,
			List<EMContact> contacts) {
		// The base class takes the row list and layout and calls bindItem for each visible row.
		super(list, R.layout.dgq_public_group_item);
		this.contacts = contacts;
		this.context = context;
	}

	@Override
	public final void bindItem(ItemHolder holder_help, Object obj, int position) {
		GroupInfo item = (GroupInfo) obj;

		RelativeLayout rl_group_item_section = (RelativeLayout) holder_help
				.findView(R.id.rl_group_item_section);
		holder_help.findView(R.id.tv_group_item_section_title);

		holder_help.setImageUrl(R.id.iv_group_item_image, item.fullImage);
		holder_help.setText(R.id.tv_group_item_name, item.name);
		// The section header is hidden for every row.
		rl_group_item_section.setVisibility(View.GONE);
		// Only the first row shows the gray bar at its top.
		if (position == 0) {
			holder_help.setVisibility(R.id.v_head_gray, View.VISIBLE);
		} else {
			holder_help.setVisibility(R.id.v_head_gray, View.GONE);
		}
		// Linear scan over contacts. The first username equal to item.groupId marks the group as
		// joined and ends the loop.
		boolean contain = false;
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).getUsername().equals(item.groupId)) {
				contain = true;
				break;
			}
		}
		// The SDK group object is used only as the description fallback below.
		EMGroup group = EMGroupManager.getInstance().getGroup(item.groupId);
		holder_help.setText(R.id.tv_group_item_num, item.members + "/"
				+ item.maxusers);
		holder_help.setVisibility(R.id.tv_group_item_num, View.GONE);
		// A joined group reads its conversation from the chat manager.
		if (contain) {
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(item.groupId);
			EMMessage latestMsg = conversation.getLastMessage();
			String lastMsg = null;
			if (latestMsg != null) {
				lastMsg = com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter
						.format(latestMsg, context);
			}
			// A null or empty formatted message, for example in a conversation with no messages
			// yet, falls back to the group's description.
			if (lastMsg != null && !lastMsg.equals(""))
				holder_help.setText(R.id.tv_group_item_last_msg, lastMsg);
			else
				holder_help.setText(R.id.tv_group_item_last_msg,
						group.getDescription());
			// The badge shows the count as text, e.g. 3 unread gives "3". A count of zero hides
			// it, so a recycled row never keeps an old badge.
			if (conversation.getUnreadMsgCount() > 0) {
				holder_help.setVisibility(R.id.tv_group_item_red, View.VISIBLE);
				holder_help.setText(R.id.tv_group_item_red,
						conversation.getUnreadMsgCount() + "");
			} else {
				holder_help.setVisibility(R.id.tv_group_item_red, View.GONE);
			}
		} else {
			// A group that is not joined shows its GroupInfo description, and its badge is always
			// hidden.
			holder_help.setText(R.id.tv_group_item_last_msg, item.description);
			holder_help.setVisibility(R.id.tv_group_item_red, View.GONE);
		}
	}
}
