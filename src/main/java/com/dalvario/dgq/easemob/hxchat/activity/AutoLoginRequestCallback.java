/*
 * Handles the server's reply to the chat-credential request and, if it carries a password, starts
 * the chat SDK login. On code 0 it reads "results", decrypts it with DesCipher, takes the session
 * uid as the chat username and passes both to a LoginCallback. onFailure only shows the server
 * message.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.easemob.chat.EMChatManager;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class AutoLoginRequestCallback
  implements ResponseListener
{
  final ChatLoginManager manager;

  AutoLoginRequestCallback(ChatLoginManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onSuccess(int code, String message, Object obj)
  {
    String password;
    // A nonzero code, or a null or empty results value, ends here with no login and no message.
    if (code == 0) {
      password = JsonUtil.getString(obj, "results");
      if ((password != null) && (!password.equals("")))
      {
        password = DesCipher.decrypt(password);
        String username = String.valueOf(BaseApp.userSession.uid);
        EMChatManager.getInstance().login(username, password, new LoginCallback(this.manager, username, password));
      }
    }
  }

  @Override
  public final void onFailure(int code, String message, Object obj)
  {
    BaseApp.showToast(message);
  }
}
