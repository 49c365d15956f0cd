/*
 * Specialises the chat SDK helper for this app. It supplies ChatModel, ChatNotifier and
 * ChatNotificationProvider, sets chat-room owner leave from AppSettings, and registers the
 * incoming-call receiver, MessageEventListener and ChatRoomChangeHandler. Its package-private
 * fields are state shared with those listener classes: cached UI Handlers, current user data and
 * the list of open activities. Contact and robot maps load lazily from the model and are dropped
 * by LogoutCallback.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.applib.settings.AppSettings;
import com.dalvario.dgq.easemob.applib.model.DataModel;
import com.dalvario.dgq.easemob.applib.model.MessageNotifier;
import com.dalvario.dgq.easemob.hxchat.domain.RobotUser;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.dalvario.dgq.easemob.hxchat.receiver.CallReceiver;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.store.FriendStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class HxChatHelper extends BaseHelper {
    private Map<String, User> users;
    private Map<String, RobotUser> robotUsers;
    private CallReceiver callReceiver;
    FriendStore notifier;
    final String toastAction = "easemob.demo.cmd.toast";
    Handler messageHandler;
    Handler chatActivityHandler;
    Handler groupHandler;
    /**
     * Open chat activities, newest first and without duplicates. MessageEventListener raises
     * notifications only while this list is empty.
     */
    List<Activity> activities = new ArrayList<Activity>();
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    protected EMEventListener eventListener = null;

    @Override
    protected void configureChatOptions() {
        super.configureChatOptions();
        EMChatManager.getInstance().getChatOptions().allowChatroomOwnerLeave(AppSettings.load().isChatroomOwnerLeaveAllowed());
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
        // The call receiver object is reused, but it is registered again on every call of this
        // method.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }

        appContext.registerReceiver(callReceiver, intentFilter);

        eventListener = new MessageEventListener(this);
        EMChatManager.getInstance().registerEventListener(eventListener);

        EMChatManager.getInstance().addChatRoomChangeListener(new ChatRoomChangeHandler(this));
    }

    @Override
    protected MessageNotifier.NotificationProvider getNotificationProvider() {
        return new ChatNotificationProvider(this);
    }

    @Override
    protected void showConflict() {
        Intent intent = new Intent(appContext, MainFragmentActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        appContext.startActivity(intent);
    }

    @Override
    protected void showAccountRemoved() {
        Intent intent = new Intent(appContext, MainFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_removed", true);
        appContext.startActivity(intent);
    }

    @Override
    protected DataModel createModel() {
        return new ChatModel(appContext);
    }

    @Override
    public MessageNotifier createNotifier() {
        return new ChatNotifier(this);
    }

    @Override
    public DataModel getModel() {
        // Callers such as ChatNotifier cast the result to ChatModel, which holds because
        // createModel builds one.
        return (ChatModel)model;
    }

    public Map<String, User> getUsers() {
        // Loaded from the model the first time it is asked for while getUsername() is non-null;
        // before that the result is null. Setting the field to null, as logout does, makes the
        // next call reload it.
        if (getUsername() != null && users == null) {
            users = ((ChatModel) model).getUsers();
        }
        return users;
    }

    public Map<String, RobotUser> getRobotUsers() {
        if (getUsername() != null && robotUsers == null) {
            robotUsers = ((ChatModel) model).getRobotUsers();
        }
        return robotUsers;
    }
    
    public static boolean isChoiceMessage(EMMessage message){
        try
        {
            // True only when the "msgtype" JSON attribute has a "choice" key; a missing attribute
            // or any other exception gives false.
            if(message.getJSONObjectAttribute("msgtype").has("choice"))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return false;
    }
    
    public static String getChoiceTitle(EMMessage message){
        try
        {
            // Returns choice.title from the "msgtype" attribute, or an empty string when the
            // attribute, the choice object or its title is absent.
            JSONObject msgtype = message.getJSONObjectAttribute("msgtype");
            if(msgtype.has("choice"))
            {
                return msgtype.getJSONObject("choice").getString("title");
            }
        }
        catch (Exception e)
        {
            return "";
        }
        return "";
    }

    /**
     * currentUser prefixes the command broadcast in MessageEventListener, and dgqUserData holds
     * the profile JSON that sendJoinCmd sends.
     */
    String currentUser = "";
    String currentAccount = "";
    String dgqUserData = null;

    @Override
    public void logout(final EMCallBack callback) {
        // The wrapper clears the cached users and closes the database before the caller's callback
        // runs.
        super.logout(new LogoutCallback(this, callback));
    }

    public void clearRobotUsers() {
        robotUsers = null;
    }

    public void setUsers(Map<String, User> users) {
        this.users = users;
    }
}
