package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.hxchat.HxChatHelper;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.easemob.hxchat.domain.RobotUser;
import com.dalvario.dgq.easemob.hxchat.utils.DateFormatter;
import com.dalvario.dgq.easemob.hxchat.utils.SmileUtils;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.EmojiData;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Shows one row per conversation. The conversations list is the same list handed to ArrayAdapter,
 * and the filter narrows it in place. fullList keeps a copy of all entries so that clearing the
 * filter can restore them.
 */
public final class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
    private LayoutInflater inflater;
    private List<EMConversation> conversations;
    private List<EMConversation> fullList;
    private boolean filtering;
    private ConversationFilter filter;
    Context context;

    public ChatAllHistoryAdapter(Context context, List<EMConversation> objects) {
        // The caller's list goes to super unchanged, so the adapter and the conversations field
        // share one list. The resource id 1 is never inflated, because getView inflates its own
        // row layout.
        super(context, 1, objects);
        this.conversations = objects;
        // This is a separate copy. Clearing conversations during filtering therefore leaves these
        // entries intact.
        this.fullList = new ArrayList<EMConversation>();
        this.fullList.addAll(objects);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    // Opens the chat screen for the clicked conversation, unless it is the user's own conversation
    static void openConversation(ChatAllHistoryAdapter adapter, EMConversation conversation) {
        String selfChatText = adapter.context.getResources().getString(R.string.Cant_chat_with_yourself);
        String userId = conversation.getUserName();
        BaseApp.getInstance();
        // A conversation with the logged-in user's own name opens nothing and only shows a short
        // toast.
        if (userId.equals(BaseApp.getUserName())) {
            Toast.makeText(adapter.context, selfChatText, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(adapter.context, ChatActivity.class);
            // Group conversations pass chatType 3 for chat rooms and 2 for other groups, with the
            // id under "groupId". Single chats instead pass "userId" and the peer's nickname as
            // "author".
            if (conversation.isGroup()) {
                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    intent.putExtra("chatType", 3);
                    intent.putExtra("groupId", userId);
                } else {
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", userId);
                }
            } else {
                // Assumes getUserInfo returns non-null, which holds only when the user attribute
                // can be read.
                String nickname = getUserInfo(conversation).nickname;
                intent.putExtra("userId", userId);
                intent.putExtra("author", nickname);
            }
            adapter.context.startActivity(intent);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hx_row_chat_history, parent, false);
        }
        // The holder rides on the view's tag, so a recycled row skips the findViewById lookups.
        ViewHolder holder = (ViewHolder)convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.unreadView = (TextView)convertView.findViewById(R.id.unread_msg_number);
            holder.messageView = ((EmoticonsTextView)convertView.findViewById(R.id.message));
            holder.timeView = ((TextView)convertView.findViewById(R.id.time));
            holder.avatarView = ((ImageView)convertView.findViewById(R.id.avatar));
            holder.stateView = convertView.findViewById(R.id.msg_state);
            holder.itemLayout = ((RelativeLayout)convertView.findViewById(R.id.list_item_layout));

            convertView.setTag(holder);
        }
        // Even positions get the plain background and odd positions the grey one.
        if (position % 2 == 0) {
            holder.itemLayout.setBackgroundResource(R.drawable.mm_listitem);
        } else
            holder.itemLayout.setBackgroundResource(R.drawable.mm_listitem_grey);

        EMConversation conversation = (EMConversation)getItem(position);
        String userId = conversation.getUserName();

        // Each getUserInfo call rescans every message in the conversation.
        String nickname = getUserInfo(conversation).nickname;
        String avatar = getUserInfo(conversation).avatar;

        // Group rows prefer the locally known group name and fall back to the nickname. Chat rooms
        // fall back to the raw id when the room is unknown or has an empty name.
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            holder.avatarView.setImageResource(R.drawable.group_icon);
            EMGroup group = EMGroupManager.getInstance().getGroup(userId);

            if (group != null) {
                holder.nameView.setText(group.getGroupName());
            } else {
                holder.nameView.setText(nickname);
            }
        } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
            holder.avatarView.setImageResource(R.drawable.group_icon);
            EMChatRoom room = EMChatManager.getInstance().getChatRoom(userId);
            if ((room != null) && (!TextUtils.isEmpty(room.getName()))) {
                holder.nameView.setText(room.getName());
            } else {
                holder.nameView.setText(userId);
            }
        } else {
            ImageView avatarImage = holder.avatarView;
            int userSex = getUserInfo(conversation).sex;
            // The avatar loads only when both the URL and the view exist. Sex selects the sized
            // display options and loading listener.
            if (!(avatar == null || avatarImage == null)) {
                ImageLoader.getInstance().displayImage(avatar, avatarImage, ImageLoaderConfig.getSizedParams(userSex).getDisplayOptions(), ImageLoaderConfig.getSizedParams(userSex).getLoadingListener());
            }
            if (userId.equals("item_groups"))
                holder.nameView.setText("群聊");
            else if (userId.equals("item_new_friends"))
                holder.nameView.setText("申请与通知");

            Map<String, RobotUser> robotMap = ((HxChatHelper)BaseHelper.getInstance()).getRobotUsers();
            if ((robotMap != null) && (robotMap.containsKey(userId))) {
                TextUtils.isEmpty(robotMap.get(userId).getNick());
            }
            holder.nameView.setText(nickname);
        }

        // A badge appears only for unread counts above zero. Otherwise it is INVISIBLE, which keeps
        // the badge's space in the layout.
        if (conversation.getUnreadMsgCount() > 0) {
            holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.INVISIBLE);
        }

        if (conversation.getMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();

            try {
				// The preview depends on hx_message_attr_type. Text and bgiemo show the message
				// summary, and any other value shows the fixed share text. A missing attribute
				// throws EaseMobException, and the preview is then left as it was.
				String attrType = lastMessage.getStringAttribute("hx_message_attr_type");
				if(attrType.equals(HxAttrType.text.toString()) || attrType.equals(HxAttrType.bgiemo.toString())) {
					// For bgiemo, the summary must equal one of EmojiData.emojiTags exactly. A
					// match shows the emojiWords entry at the same index, and no match leaves the
					// text untouched.
					if (attrType.equals(HxAttrType.bgiemo.toString())) {
						CharSequence words = SmileUtils.getSmiledText(
								getContext(), getMessageSummary(lastMessage, getContext())).toString();
						for(int i=0;i<EmojiData.emojiTags.length;i++)
						{
							if(words.equals(EmojiData.emojiTags[i])){
								holder.messageView.setText(EmojiData.emojiWords[i]);
								break;
							}
						}
					} else
						holder.messageView.setText(
								SmileUtils.getSmiledText(
										getContext(), getMessageSummary(lastMessage, getContext())), TextView.BufferType.SPANNABLE);
				}
				else holder.messageView.setText("分享个贴给你");
			} catch (EaseMobException e) {
				e.printStackTrace();
			}

            holder.timeView.setText(DateFormatter.format(new Date(lastMessage.getMsgTime())));
            // The failure marker shows only for own messages whose status is FAIL.
            if ((lastMessage.direct == EMMessage.Direct.SEND) && (lastMessage.status == EMMessage.Status.FAIL)) {
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                holder.stateView.setVisibility(View.GONE);
            }
        }
        // A new listener is built on every bind, so a recycled row opens the conversation it now
        // shows.
        holder.itemLayout.setOnClickListener(new ConversationClickListener(this, conversation));
        return convertView;
    }

    /**
     * Builds the one-line preview for each message type. An unknown type is logged and yields "".
     */
    public static String getMessageSummary(EMMessage message, Context context) {
		String digest = "";

        switch (message.getType()) {
            case LOCATION:
                // A received location names the sender via the format string. A sent location uses
                // only the prefix.
                digest = message.direct == EMMessage.Direct.RECEIVE ? String.format(getResString(context, R.string.location_recv), new Object[] { message.getFrom() }) : getResString(context, R.string.location_prefix);

                break;
            case IMAGE:
                ImageMessageBody imageBody = (ImageMessageBody)message.getBody();
                digest = getResString(context, R.string.picture) + imageBody.getFileName();
                break;
            case VOICE:
                digest = getResString(context, R.string.voice);
                break;
            case VIDEO:
                digest = getResString(context, R.string.video);
                break;
            case TXT:
                // Choice messages are checked before the voice-call flag, so a choice title wins.
                if (HxChatHelper.isChoiceMessage(message)) {
                    digest = HxChatHelper.getChoiceTitle(message);
                }
                else if (message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody)message.getBody();
                    digest = getResString(context, R.string.voice_call) + txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody)message.getBody();
                    digest = txtBody.getMessage();
                }
                break;
            case FILE:
                digest = getResString(context, R.string.file);
                break;
            default:
                EMLog.e("ChatAllHistoryAdapter", "unknow type");
        }

        return digest;
    }

    private static String getResString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Created once, lazily. The filter keeps a reference to the adapter's own conversations list.
     */
    @Override
    public Filter getFilter()
    {
        if (this.filter == null) {
            this.filter = new ConversationFilter(this.conversations);
        }
        return this.filter;
    }

    /**
     * Outside filtering, copies the current conversations into fullList so that an empty prefix
     * later restores the newest data.
     */
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        if (!this.filtering) {
            this.fullList.clear();
            this.fullList.addAll(this.conversations);
            this.filtering = false;
        }
    }

    private static final class ViewHolder
    {
        TextView nameView;
        TextView unreadView;
        EmoticonsTextView messageView;
        TextView timeView;
        ImageView avatarView;
        View stateView;
        RelativeLayout itemLayout;
    }

    /**
     * Reads user info from the first message addressed to the current uid, taking its "dgquser"
     * attribute. With no such message, it reads "dgqtouser" from the last message scanned, or from
     * getLastMessage when the list is empty. Returns null when the attribute read throws.
     */
    static DgqUserInfo getUserInfo(EMConversation conversation) {
        boolean sentToMe = false;
        List<EMMessage> list = conversation.getAllMessages();
        EMMessage message = conversation.getLastMessage();
        try {
            for (int i = 0; i < list.size(); i++) {
                message = list.get(i);
                // The uid is turned into a string to compare with the recipient id, e.g. uid 42
                // matches "42".
                if (message.getTo().equals("" + BaseApp.userSession.uid)) {
                    sentToMe = true;
                    break;
                }
            }
            if (sentToMe) {
                return UserInfoParser.parse(message.getStringAttribute("dgquser"));
            } else {
                return UserInfoParser.parse(message.getStringAttribute("dgqtouser"));
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return null;
    }

    private final class ConversationFilter extends Filter {
        List<EMConversation> conversations = null;

        public ConversationFilter(List<EMConversation> conversations) {
            this.conversations = conversations;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            Filter.FilterResults results = new Filter.FilterResults();
            // A null source list is treated as empty, so nothing matches.
            if (conversations == null) {
                conversations = new ArrayList<EMConversation>();
            }
            if ((prefix == null) || (prefix.length() == 0)) {
                results.values = ChatAllHistoryAdapter.this.fullList;
                results.count = ChatAllHistoryAdapter.this.fullList.size();
            } else {
                String prefixString = prefix.toString();
                int count = this.conversations.size();
                List<EMConversation> newValues = new ArrayList<EMConversation>();
                for (int i = 0; i < count; i++) {
                    EMConversation conversation = this.conversations.get(i);

                    String username = conversation.getUserName();
                    EMGroup group = EMGroupManager.getInstance().getGroup(username);
                    if (group != null) {
                        username = group.getGroupName();
                    }
                    if (username.startsWith(prefixString)) {
                        newValues.add(conversation);
                    } else {
                        String[] words = username.split(" ");
                        int wordCount = words.length;

                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(conversation);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence sequence, Filter.FilterResults results) {
            ChatAllHistoryAdapter.this.conversations.clear();
            ChatAllHistoryAdapter.this.conversations.addAll((List<EMConversation>)results.values);
            if (results.count > 0){
                ChatAllHistoryAdapter.this.filtering = true;
                ChatAllHistoryAdapter.this.notifyDataSetChanged();
            }else {
                ChatAllHistoryAdapter.this.notifyDataSetInvalidated();
            }
        }
    }
}
