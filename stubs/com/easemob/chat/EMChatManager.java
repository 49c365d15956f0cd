// Stand-in for the Easemob chat SDK (com.easemob.chat): the chat client, working in memory. The users of one
// process share it as their chat server: a sent message lands in the sender's conversation and in each
// receiver's (a user, or the members of a group or chat room). A receiver who is logged in hears of it at
// once through the registered event listeners; the others get it when they next log in.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    /** Each user's conversations by the id of the other party. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    /** Messages waiting for users who are not logged in. */
    private final Map<String, List<EMMessage>> inboxes = new HashMap<String, List<EMMessage>>();
    private final Map<String, EMChatRoom> chatRooms = new HashMap<String, EMChatRoom>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    // Accounts

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0) {
            callback.onError(-1, "no user name");
            return;
        }
        List<EMMessage> offline;
        synchronized (this) {
            currentUser = username;
            List<EMMessage> waiting = inboxes.remove(username);
            offline = waiting != null ? waiting : new ArrayList<EMMessage>();
            for (EMMessage message : offline) {
                if (message.type != EMMessage.Type.CMD) {
                    conversationOf(message).addMessage(message);
                }
            }
        }
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
        if (!offline.isEmpty()) {
            notify(EMNotifierEvent.Event.EventOfflineMessage, offline);
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    boolean isLoggedIn() {
        return currentUser != null;
    }

    /** The logged-in user's name, or "" when nobody is logged in. */
    public String getCurrentUser() {
        String user = currentUser;
        return user != null ? user : "";
    }

    public boolean updateCurrentUserNick(String nick) {
        return isLoggedIn();
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public String getIncomingCallBroadcastAction() {
        return "easemob.chat.call";
    }

    public String getCmdMessageBroadcastAction() {
        return "easemob.chat.cmd";
    }

    public void activityResumed() {
    }

    // Conversations

    private Map<String, EMConversation> conversations() {
        String user = getCurrentUser();
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            conversations.put(user, map);
        }
        return map;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations());
    }

    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String id) {
        return getConversationByType(id, EMConversation.EMConversationType.Chat);
    }

    public synchronized EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            conversations().put(id, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversation a message belongs to. */
    private EMConversation conversationOf(EMMessage message) {
        String id = message.chatType == EMMessage.ChatType.Chat && message.direct == EMMessage.Direct.RECEIVE
                ? message.from : message.to;
        return getConversationByType(id, EMConversation.typeOf(message.chatType));
    }

    public synchronized boolean clearConversation(String id) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations().values()) {
            EMMessage message = conversation.find(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Stores a message (say a notice the app makes itself) in its conversation without sending it. */
    public synchronized void saveMessage(EMMessage message) {
        conversationOf(message).addMessage(message);
    }

    // Messages

    public void sendMessage(EMMessage message, EMCallBack callback) {
        List<String> receivers = new ArrayList<String>();
        String me;
        synchronized (this) {
            me = currentUser;
            if (me == null) {
                message.status = EMMessage.Status.FAIL;
            } else {
                if (message.from == null || message.from.length() == 0) {
                    message.from = me;
                }
                if (message.type != EMMessage.Type.CMD) {
                    conversationOf(message).addMessage(message);
                }
                message.status = EMMessage.Status.SUCCESS;
                if (message.chatType == EMMessage.ChatType.GroupChat) {
                    EMGroup group = EMGroupManager.getInstance().group(message.to);
                    for (String member : group.getMembers()) {
                        if (!member.equals(me) && !group.blockedBy.contains(member)) {
                            receivers.add(member);
                        }
                    }
                } else if (message.chatType == EMMessage.ChatType.ChatRoom) {
                    for (String member : chatRoom(message.to).getMembers()) {
                        if (!member.equals(me)) {
                            receivers.add(member);
                        }
                    }
                } else if (!EMContactManager.getInstance().blocks(message.to, me)) {
                    receivers.add(message.to);
                }
            }
        }
        // As the SDK, the sender hears of it after sendMessage has returned.
        if (me == null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(-1, "not logged in"));
            return;
        }
        for (String receiver : receivers) {
            deliver(receiver, message.received());
        }
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    private void deliver(String receiver, EMMessage message) {
        if (message.body instanceof ImageMessageBody) {
            ((ImageMessageBody) message.body).keepThumbnail();
        }
        synchronized (this) {
            if (!receiver.equals(currentUser)) {
                List<EMMessage> inbox = inboxes.get(receiver);
                if (inbox == null) {
                    inbox = new ArrayList<EMMessage>();
                    inboxes.put(receiver, inbox);
                }
                inbox.add(message);
                return;
            }
            if (message.type != EMMessage.Type.CMD) {
                conversationOf(message).addMessage(message);
            }
        }
        notify(message.type == EMMessage.Type.CMD ? EMNotifierEvent.Event.EventNewCMDMessage
                : EMNotifierEvent.Event.EventNewMessage, message);
    }

    /** Tells the sender that the receiver has read the message. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        EMMessage sent = null;
        synchronized (this) {
            Map<String, EMConversation> map = conversations.get(from);
            if (map != null) {
                for (EMConversation conversation : map.values()) {
                    if (sent == null) {
                        sent = conversation.find(msgId);
                    }
                }
            }
            if (sent == null) {
                throw new EaseMobException("no message " + msgId + " from " + from);
            }
            sent.isAcked = true;
        }
        if (from.equals(getCurrentUser())) {
            notify(EMNotifierEvent.Event.EventReadAck, sent);
        }
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
    }

    public boolean isSlientMessage(EMMessage message) {
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    /** The stand-in keeps files in place: downloading copies the file to the path asked for. */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        try {
            File target = new File(localPath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            Files.copy(new File(remoteUrl).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callback.onError(-1, e.toString());
            return;
        }
        callback.onProgress(100, null);
        callback.onSuccess();
    }

    /** Fetches a message's file again: in the stand-in the file is already where it was sent from. */
    public void asyncFetchMessage(EMMessage message) {
        message.status = new File(((FileMessageBody) message.body).localUrl).exists()
                ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
    }

    // Listeners

    public synchronized void registerEventListener(EMEventListener listener) {
        eventListeners.put(listener, null);
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    private void notify(EMNotifierEvent.Event event, Object data) {
        Map<EMEventListener, List<EMNotifierEvent.Event>> listeners;
        synchronized (this) {
            listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>(eventListeners);
        }
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
            if (entry.getValue() == null || entry.getValue().contains(event)) {
                entry.getKey().onEvent(new EMNotifierEvent(event, data));
            }
        }
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** One user is logged in at a time, so nobody else comes to or leaves a room while he is in it: nothing to hear. */
    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    // Chat rooms

    synchronized EMChatRoom chatRoom(String roomId) {
        EMChatRoom room = chatRooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId);
            chatRooms.put(roomId, room);
        }
        return room;
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room;
        synchronized (this) {
            if (currentUser == null) {
                room = null;
            } else {
                room = chatRoom(roomId);
                synchronized (room) {
                    if (!room.members.contains(currentUser)) {
                        room.members.add(currentUser);
                    }
                }
            }
        }
        if (room == null) {
            callback.onError(-1, "not logged in");
            return;
        }
        callback.onSuccess(room);
    }

    public synchronized void leaveChatRoom(String roomId) {
        EMChatRoom room = chatRooms.get(roomId);
        if (room != null) {
            synchronized (room) {
                room.members.remove(currentUser);
            }
        }
    }

    /** The chat room, once the logged-in user has joined it. */
    public synchronized EMChatRoom getChatRoom(String roomId) {
        EMChatRoom room = chatRooms.get(roomId);
        return room != null && room.members.contains(currentUser) ? room : null;
    }
}
