/*
 * Turns the contact names from the chat SDK into the app's user map. It builds one User per name,
 * then adds four fixed entries: new friends, groups, chat room and robots. The map is published to
 * BaseApp and saved through DbManager. The contacts synced flag is then set, and if chat is
 * already synced, sync is signalled as done.
 */
package com.dalvario.dgq.main;

import android.content.Context;

import com.easemob.EMValueCallBack;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.hxchat.db.DbInitializerTwo;
import com.dalvario.dgq.easemob.hxchat.db.DbManager;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class MainContactsLoadCallback implements EMValueCallBack {
	public final void onSuccess(Object obj) {
		// The cast is unchecked, and an empty list still yields the four fixed entries.
		List<String> list = (List<String>) obj;
		Context context = BaseHelper.getInstance().getContext();
		HashMap<String, User> hashmap = new HashMap<String, User>();
        // A duplicate name overwrites the earlier entry, so the map holds one User per distinct
        // name.
        for(String username : list){
            User user = new User();
            user.setUsername(username);
            MainFragmentActivity.setUserHeader(username, user);
            hashmap.put(username, user);
        }
        // The fixed keys share the map with real names, so a contact named item_groups, for
        // example, is replaced by the fixed groups entry.
        User newFriendsUser = new User();
        newFriendsUser.setUsername("item_new_friends");
        newFriendsUser.setNick(context.getString(R.string.Application_and_notify));
        hashmap.put("item_new_friends", newFriendsUser);
        User groupsUser = new User();
        String groupsNick = context.getString(R.string.group_chat);
        groupsUser.setUsername("item_groups");
        groupsUser.setNick(groupsNick);
        // Groups, chat room and robots get an empty header; the new-friends entry gets no header
        // set here.
        groupsUser.setHeader("");
        hashmap.put("item_groups", groupsUser);
        User chatRoomUser = new User();
        String chatRoomNick = context.getString(R.string.chat_room);
        chatRoomUser.setUsername("item_chatroom");
        chatRoomUser.setNick(chatRoomNick);
        chatRoomUser.setHeader("");
        hashmap.put("item_chatroom", chatRoomUser);
        User robotsUser = new User();
        String robotsNick = context.getString(R.string.robot_chat);
        robotsUser.setUsername("item_robots");
        robotsUser.setNick(robotsNick);
        robotsUser.setHeader("");
        hashmap.put("item_robots", robotsUser);
        
        BaseApp.getInstance().setUsers(hashmap);
        // The instance is built only for what its constructor does and is not kept.
        new DbInitializerTwo(context);
        
        // The list follows HashMap iteration order, not the order of the names received.
        ArrayList<User> contacts = new ArrayList<User>(hashmap.values());
        DbManager.getInstance().saveContacts(contacts);
        BaseHelper.getInstance().setContactsSynced(true);
        
        // Whichever of this callback and the chat login callback finishes second calls
        // notifySyncDone.
        if (BaseHelper.getInstance().isChatSynced())
        	BaseHelper.getInstance().notifySyncDone();
	}

	public final void onError(int code, String message) {
		BaseHelper.getInstance().setContactsSynced(false);
	}
}
