/*
 * Holds one lazily created instance that starts chat logins and logouts. Both login and autoLogin
 * send the regHxUser request, and its AutoLoginRequestCallback completes the chat login. autoLogin
 * first returns early when the app user is not logged in or the chat SDK already is. logout passes
 * a LogoutCallback to BaseApp's logout.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.BaseApp;

public final class ChatLoginManager
{
  static ChatLoginManager instance = null;

  Context context = null;
  NetClient settings = null;

  static PrefsHelper sessionStore = null;

  public static ChatLoginManager getInstance()
  {
    // The context is read on every call but is used only when the instance is first built.
    Context context = BaseApp.getContext();
    if (instance == null) {
      instance = new ChatLoginManager(context);
    }

    return instance;
  }

  private ChatLoginManager(Context context)
  {
    this.context = context;
    this.settings = new NetClient();
    // sessionStore is static but is set only here, so it stays null until getInstance first builds
    // the instance.
    sessionStore = PrefsHelper.getInstance();
  }

  public static boolean isLoggedIn()
  {
    return EMChat.getInstance().isLoggedIn();
  }

  /** Same as isLoggedIn. */
  public static boolean isChatLoggedIn()
  {
    return isLoggedIn();
  }

  /** After the app's own login: requests the chat credentials; the callback logs in to chat. */
  public void login()
  {
    HttpHelper.send(ApiClient.regHxUser(), new AutoLoginRequestCallback(this));
  }

  public void autoLogin()
  {
    if (!(BaseApp.isLoggedIn()))
      return;
    if (EMChat.getInstance().isLoggedIn()) {
      return;
    }
    HttpHelper.send(ApiClient.regHxUser(), new AutoLoginRequestCallback(this));
  }

  public void logout() {
    // Any exception from the logout call is swallowed, so callers get no failure signal.
    try {
      BaseApp.getInstance().logout(new LogoutCallback(this));
    } catch (Exception e) {
    }
  }
}
