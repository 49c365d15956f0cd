/*
 * Completes a successful chat login. It records the chat user id and password in BaseApp, loads
 * groups and conversations, and installs three fixed placeholder contacts for notifications, group
 * chat and robot chat. It then saves them to the database and updates the current user's nickname.
 * Errors are only logged.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dalvario.dgq.easemob.hxchat.db.DbInitializerTwo;
import com.dalvario.dgq.easemob.hxchat.db.DbManager;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class LoginCallback
  implements EMCallBack
{
  final ChatLoginManager manager;
  final String username;
  final String password;

  LoginCallback(ChatLoginManager manager, String username, String password)
  {
    this.manager = manager;
    this.username = username;
    this.password = password;
  }

  @Override
  public final void onSuccess()
  {
    // These calls run before the try block, so the credentials are stored even if loading or
    // saving below fails.
    BaseApp.getInstance().setChatUserId(username);
    BaseApp.getInstance().setChatState(password);

    try
    {
      EMGroupManager.getInstance().loadAllGroups();
      EMChatManager.getInstance().loadAllConversations();

      // Each map key equals that User's username, and the nicknames come from string resources, so
      // they follow the app's localized strings.
      Map userMap = new HashMap();

      User item_new_friends = new User();
      item_new_friends.setUsername("item_new_friends");
      String strChat = this.manager.context.getResources().getString(R.string.Application_and_notify);
      item_new_friends.setNick(strChat);
      userMap.put("item_new_friends", item_new_friends);

      User item_groups = new User();
      String strGroup = this.manager.context.getResources().getString(R.string.group_chat);
      item_groups.setUsername("item_groups");
      item_groups.setNick(strGroup);
      item_groups.setHeader("");
      userMap.put("item_groups", item_groups);

      User item_robots = new User();
      String strRobot = this.manager.context.getResources().getString(R.string.robot_chat);
      item_robots.setUsername("item_robots");
      item_robots.setNick(strRobot);
      item_robots.setHeader("");
      userMap.put("item_robots", item_robots);

      BaseApp.getInstance().setUsers(userMap);

      new DbInitializerTwo(this.manager.context);

      // The contacts list is built from the map's values, so it holds exactly the three
      // placeholder users.
      ArrayList contacts = new ArrayList(userMap.values());
      DbManager.getInstance().saveContacts(contacts);
    } catch (Exception e) {
      // An exception anywhere in the block skips the remaining steps but still falls through to
      // the nickname update.
      e.printStackTrace();
    }

    // The nickname sent is BaseApp.currentChatUserId with surrounding whitespace trimmed; a false
    // result is only logged.
    if (!EMChatManager.getInstance().updateCurrentUserNick(BaseApp.currentChatUserId.trim()))
      Log.e("LoginActivity", "update current user nick fail");
    Log.i("hx", "hxLoginOK----------");
  }

  @Override
  public final void onProgress(int progress, String status)
  {
  }

  @Override
  public final void onError(int code, String message)
  {
    // Login errors are only logged; the code and message are not reported or retried.
    Log.i("hx", "hxLoginOnError----------");
  }
}
