/*
 * Turns each JSON text arriving over the socket into local effects. It reads the "type" field and
 * stores friend entries, counters or chat confirmations in the shared stores. It then informs the
 * UI by local broadcasts, by Messages to Handlers taken from the BaseApp cache under
 * "messageHandler" or "chatCallbackHandler", or by a system notification with optional sound and
 * vibration. One lazily built instance holds the sound pool, vibrator and settings, and the
 * settings are re-read from preferences at the start of every message. Alerts share one cooldown
 * timestamp in the app cache, so a check made for one type also restarts the wait for every other
 * type.
 */
package com.dalvario.dgq.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.forum.NotifyActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.net.FileCache;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.MessageStore;
import com.dalvario.dgq.store.NumberStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteMessageStore;
import com.dalvario.dgq.store.sqlite.SqliteNumberStore;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.util.TodayStatus;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class PushMessageHandler
{
  public static MessageStore chatStore;
  public static FriendStore friendStore;
  public static NumberStore numberStore;
  private static PushMessageHandler instance;
  boolean soundEnabled;
  boolean shockEnabled;
  private Vibrator vibrator = null;
  private Handler messageHandler;
  private Handler chatCallbackHandler;
  private boolean commentNotify;
  private boolean likeNotify;
  private boolean sysNotify;
  private boolean signNotify;
  private boolean appForeground = false;
  private BaseApp baseApp = BaseApp.getInstance();
  private Context context;
  private FileCache fileCache;
  private PrefsHelper preferences;
  private LocalBroadcastManager broadcastManager;
  private SoundPool soundPool;
  private int ringSoundId;
  private int msgSoundId;
  private QuietHoursChecker throttle;

  /**
   * Runs only through getInstance. It replaces the public static stores, seeds the cooldown
   * timestamp and loads both sounds, so the Context given on that first call is the one kept for
   * notifications and resources.
   */
  private PushMessageHandler(Context context)
  {
    this.context = context;
    this.fileCache = FileCache.getInstance();

    chatStore = new SqliteMessageStore();
    friendStore = new DataStoreImpl();
    this.preferences = PrefsHelper.getInstance();

    numberStore = new SqliteNumberStore();
    this.broadcastManager = LocalBroadcastManager.getInstance(context);
    // Seeds "time_notify" because isCooldownElapsed casts and unboxes that cached value, so one
    // must exist before the first message is checked.
    recordNotifyTime();

    // Up to 10 sounds can play at once on the system stream; load returns the ids that play uses
    // later, and SoundPool loads asynchronously, so a play issued right after construction may be
    // silent.
    this.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    this.ringSoundId = this.soundPool.load(context, R.raw.ring, 1);
    this.msgSoundId = this.soundPool.load(context, R.raw.msg, 1);

    this.vibrator = ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE));

    this.throttle = new QuietHoursChecker();
  }

  /**
   * Lazily creates the shared instance; later calls return it and ignore their context argument.
   */
  public static PushMessageHandler getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new PushMessageHandler(context);
    }
    return instance;
  }

  private void broadcast(Intent intent)
  {
    this.broadcastManager.sendBroadcast(intent);
  }

  public final void onSocketMessage(String messageText)
  {
    try
    {
      // Settings and foreground state are reloaded on every message, so a changed preference
      // applies to the next message; dispatchMessage and showNotification read these fields
      // afterwards.
      this.shockEnabled = this.preferences.getBoolean("isshock", false);
      this.soundEnabled = this.preferences.getBoolean("issongopen", true);
      this.commentNotify = this.preferences.getBoolean("isCommentNoty", true);
      this.likeNotify = this.preferences.getBoolean("isAgreeNoty", false);

      this.sysNotify = this.preferences.getBoolean("isSysNoty", true);
      this.signNotify = this.preferences.getBoolean("isSignNoty", true);

      this.appForeground = DeviceInfo.isAppForeground();

      JSONObject root = new JSONObject(messageText);
      // getString throws when "type" is missing, and the catch at the end swallows any exception
      // from this method, so a malformed message is only logged.
      String msgType = root.getString("type");
      if (msgType.equals("ping"))
      {
        // optInt yields 0 for a missing key, so a ping lacking "device" asks for device info and
        // one lacking "status" asks for a socket login.
        int online = root.optInt("status");
        int reset = root.optInt("device");
        if (reset == 0) broadcast(new Intent("needDevice"));
        if (online == 0) broadcast(new Intent("needLoginSocket"));
      }
      else if (msgType.equals("logout"))
      {
        int status = root.optInt("status");
        Intent intent = new Intent("logout");
        intent.putExtra("status", status);
        broadcast(intent);
      }
      else if (msgType.equals("sys"))
      {
        int status = root.optInt("status");
        int msgId = root.optInt("to");
        switch (status)
        {
        // Only status -8 is acted on: it marks the entry whose id comes from "to" as read and
        // raises the "sys" counter for the current user.
        case -8:
          friendStore.setReadStatus(BaseApp.userSession.uid, msgId);
          numberStore.incrementNumber("sys", BaseApp.userSession.uid);
          break;
        default:
          break;
        }
      }
      else if (msgType.equals("post"))
      {
        int to = root.optInt("to");
        // The entry is stored only for a logged-in user who is the addressee; any other post
        // message is dropped.
        if ((BaseApp.isLoggedIn()) && (to == BaseApp.userSession.uid))
        {
          String body = root.optString("body");

          String timestamp = root.optString("adddate");
          if (timestamp == null || timestamp.isEmpty())
          {
            // Fallback timestamp in whole epoch seconds: a clock reading of 12345678 ms gives
            // "12345". Every branch that stores an entry uses the same fallback.
            timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
          }
          // Each category is stored under its own negative id in the friend store: -200 for post,
          // -400 fans, -300 good, -500 thread and -100 chat.
          friendStore.addFriendEntry(-200, body, timestamp, BaseApp.userSession.uid);
          numberStore.incrementNumber("post", BaseApp.userSession.uid);

          // Code 509 makes dispatchMessage gate any notification on the comment setting.
          dispatchMessage("有新回复", "回复Ta把在乎传递下去哦…", msgType, root, 509);
        }
      }
      else if (msgType.equals("fans"))
      {
        int to = root.optInt("to");
        if ((BaseApp.isLoggedIn()) && (to == BaseApp.userSession.uid))
        {
          String body = root.optString("body");
          String timestamp = root.optString("adddate");
          if (timestamp == null || timestamp.isEmpty())
          {
            timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
          }
          friendStore.addFriendEntry(-400, body, timestamp, BaseApp.userSession.uid);

          // Code 512 makes dispatchMessage gate any notification on the like setting; unlike post,
          // this branch raises no counter.
          dispatchMessage("有新粉丝", "看看是谁关注了你！", msgType, root, 512);
        }
      }
      else if (msgType.equals("thread"))
      {
        // Unlike the other stored types, thread needs no login or recipient match and is saved
        // under the current session's uid.
        String body = root.optString("body");
        String timestamp = root.optString("adddate");
        if (timestamp == null || timestamp.isEmpty())
        {
          timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        }
        friendStore.addFriendEntry(-500, body, timestamp, BaseApp.userSession.uid);

        String key = ContentParser.buildKey("thread");
        // The raw message text is cached under the thread key. The UI is then told by Handler code
        // 511, the "thread" preference flag and a red-dot broadcast, whether or not the app is in
        // the foreground.
        this.fileCache.put(key, messageText);

        Object obj = this.baseApp.takeCacheObject("messageHandler", false);
        if (obj != null)
        {
          this.messageHandler = (Handler)obj;
          Message msg = new Message();
          msg.what = 511;
          this.messageHandler.sendMessage(msg);
        }

        this.preferences.setBoolean("thread", true);
        Intent intent = new Intent("reddot");
        broadcast(intent);
      }
      else if (msgType.equals("good"))
      {
        int to = root.optInt("to");
        if ((BaseApp.isLoggedIn()) && (to == BaseApp.userSession.uid))
        {
          String body = root.optString("body");
          String timestamp = root.optString("adddate");
          if (timestamp == null || timestamp.isEmpty())
          {
            timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
          }
          friendStore.addFriendEntry(-300, body, timestamp, BaseApp.userSession.uid);
          numberStore.incrementNumber("good", BaseApp.userSession.uid);
          if (this.appForeground)
          {
            // Each cooldown check restarts the shared timer even when it fails. So the first like
            // after a quiet gap of more than 2000 ms can vibrate or ring, while likes arriving
            // within 2000 ms of the previous checked message stay silent.
            if (isCooldownElapsed(2000))
            {
              if ((this.shockEnabled) && (this.likeNotify))
                this.vibrator.vibrate(500L);
              if ((this.soundEnabled) && (this.likeNotify)) {
                playRingtone();
              }
            }

            // In the foreground no notification is posted; the red dot and Handler code 508 update
            // the visible screen instead.
            Intent intent = new Intent("reddot");
            broadcast(intent);

            Object obj = this.baseApp.takeCacheObject("messageHandler", false);
            if (obj != null)
            {
              this.messageHandler = ((Handler)obj);
              Message msg = new Message();
              msg.what = 508;
              this.messageHandler.sendMessage(msg);
            }
          }
          else
          {
            // In the background the like setting gates vibration, sound and the notification
            // alike, and sound and vibration still need their own switches.
            if (isCooldownElapsed(2000))
            {
              if ((this.shockEnabled) && (this.likeNotify))
                this.vibrator.vibrate(500L);
              if ((this.soundEnabled) && (this.likeNotify))
                playRingtone();
              if (this.likeNotify)
                showNotification("有人赞了你", "给Ta点赞把在乎传递下去哦…", msgType, root.toString());
            }
          }
        }
      }
      else
      {
        int reset;
        if (msgType.equals("push"))
        {
          // The cooldown is checked before the sign filter, so a sign push that is skipped below
          // still restarts the timer.
          if (isCooldownElapsed(2000))
          {
            String title = root.optString("title");
            String body = root.optString("body");
            String pushType = root.optString("pushtype");
            // A "sign" push, matched ignoring case, is dropped once today's sign-in is recorded,
            // with no confirmation and no notification.
            if ((pushType.equalsIgnoreCase("sign")) && (TodayStatus.isTodaySign())) {
              return;
            }
            reset = root.optInt("pushid");
            // Only a positive "pushid" is confirmed; a missing id reads as 0 and skips the
            // broadcast.
            if (reset > 0)
            {
              Intent intent = new Intent("pushConfirm");
              intent.putExtra("pushID", reset);
              broadcast(intent);
            }

            String json = root.toString();
            // Push notifications depend on the sign setting alone, not on the sound switch or
            // foreground state.
            if (this.signNotify) {
              showNotification(title, body, msgType, json);
            }
          }
        }
        else if (msgType.equals("login"))
        {
          int status = root.optInt("status");
          if (status == 0)
          {
            broadcast(new Intent("LoginSocketOK"));
          }
        }
        else if (msgType.equals("presence"))
        {
          int to = root.optInt("from");
          int status = root.optInt("status");
          Friend friend = new Friend();
          // The presence "status" is stored as the offline flag, and the Friend goes to the UI
          // Handler as a serializable extra under "friend" with code 504.
          friend.setOffline(status);
          friend.setUid(to);
          friendStore.addFriendRecord(friend, BaseApp.userSession.uid);

          Object obj = this.baseApp.takeCacheObject("messageHandler", false);
          if (obj != null)
          {
            this.messageHandler = ((Handler)obj);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("friend", friend);
            msg.setData(data);
            msg.what = 504;
            this.messageHandler.sendMessage(msg);
          }
        }
        else if (msgType.equals("roster"))
        {
          List<Friend> friends = new ArrayList<>();

          String body = root.optString("body");
          // "body" is itself JSON text that maps each uid key to that friend's JSON. A non-numeric
          // key makes parseInt throw, which abandons the whole roster through the outer catch
          // before anything is saved.
          JSONObject friendsObj = new JSONObject(body);
          Iterator<String> keys = friendsObj.keys();

          while (keys.hasNext())
          {
            String uid = keys.next();
            String data = friendsObj.getString(uid);
            JSONObject jsonObj = new JSONObject(data);
            Friend friend = new Friend();
            friend.setNickname(jsonObj.optString("nick"));
            friend.setOffline(jsonObj.optInt("status"));
            friend.setSex(jsonObj.optInt("sex"));
            friend.setAvatar(jsonObj.optString("avatar"));
            friend.setFeeling(jsonObj.optString("feeling"));
            friend.setRank(jsonObj.optInt("rank"));
            friend.setUid(Integer.parseInt(uid));

            friends.add(friend);
          }

          // An empty roster skips saving, but the Handler still receives code 505 with the full
          // raw message text under "friends".
          if (friends.size() != 0)
          {
            friendStore.save(friends, BaseApp.userSession.uid);
          }

          Object obj = this.baseApp.takeCacheObject("messageHandler", false);
          if (obj != null)
          {
            this.messageHandler = ((Handler)obj);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("friends", messageText);
            msg.setData(data);
            msg.what = 505;
            this.messageHandler.sendMessage(msg);
          }

        }
        else if (msgType.equals("chat"))
        {
          // only messages sent by the official system account are handled here
          int from = root.optInt("from");
          if ((BaseApp.isLoggedIn()) && (from == 20000))
          {
            String body = root.optString("body");

            String timestamp = root.optString("adddate");
            if (timestamp == null || timestamp.isEmpty())
            {
              timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            }
            friendStore.addFriendEntry(-100, body, timestamp, BaseApp.userSession.uid);

            dispatchMessage("有系统消息", "看看官方发来了什么消息吧…", msgType, root, 513);
          }

        }
        else if (msgType.equals("confirmchat"))
        {
          // Confirmations without "sn" are ignored; sn is the key passed to upsertMessage together
          // with the server "mid", the time and the status.
          if (root.has("sn"))
          {
            String mid = root.optString("mid");
            String sn = root.optString("sn");
            int to = root.optInt("to");
            int status = root.optInt("status");
            String timestamp = root.optString("adddate");

            if (timestamp == null || timestamp.isEmpty())
            {
              timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            }
            chatStore.upsertMessage(sn, mid, timestamp, BaseApp.userSession.uid, status);

            // If a chat callback Handler is cached, it gets code 510 with the sn string in obj,
            // identifying which stored message changed.
            Object obj = this.baseApp.takeCacheObject("chatCallbackHandler", false);
            if (obj != null)
            {
              this.chatCallbackHandler = ((Handler)obj);
              Message msg = new Message();
              msg.what = 510;
              msg.obj = sn;
              this.chatCallbackHandler.sendMessage(msg);
            }

          }

        }
        else if (msgType.equals("task"))
        {
          // Tasks and medals use a longer 5000 ms cooldown, and login is tested first, so a
          // logged-out user never restarts the timer here.
          if ((BaseApp.isLoggedIn()) && (isCooldownElapsed(5000)))
          {
            // getString throws when content, title or money is missing, so such a task is dropped
            // without a broadcast.
            String content = root.getString("content");
            String title = root.getString("title");
            String money = root.getString("money");
            Intent intent = new Intent("recTask");
            intent.putExtra("content", content);
            intent.putExtra("title", title);
            intent.putExtra("money", money);
            broadcast(intent);
          }
        }
        else if (msgType.equals("medal"))
        {
          if ((BaseApp.isLoggedIn()) && (isCooldownElapsed(5000)))
          {
            int um_id = root.optInt("um_id");
            String medal_name = root.optString("medal_name");
            String icon = root.optString("icon");
            String desc = root.optString("desc");
            // Medal fields use opt getters, so a missing number arrives as 0 and a missing string
            // as empty text in the "recMedal" broadcast.
            int money = root.optInt("money");
            int experience = root.optInt("experience");
            Intent intent = new Intent("recMedal");

            intent.putExtra("um_id", um_id);
            intent.putExtra("medal_name", medal_name);
            intent.putExtra("icon", icon);

            intent.putExtra("experience", experience);
            intent.putExtra("desc", desc);
            intent.putExtra("money", money);
            broadcast(intent);
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Decides how a stored post, fans or chat event reaches the user. In the foreground, a cached
   * "messageHandler" receives messageId and no notification is shown; without a Handler, a
   * notification may follow the cooldown; either way a red dot is broadcast. In the background
   * only the notification path runs. Code 512 is gated by likeNotify and 509 by commentNotify, and
   * any other id, such as 513, posts nothing.
   */
  private void dispatchMessage(String title, String body, String msgType, JSONObject object, int messageId)
  {
    if (this.appForeground)
    {
      Object obj = this.baseApp.takeCacheObject("messageHandler", false);
      if (obj != null)
      {
        this.messageHandler = ((Handler)obj);
        Message msg = new Message();
        msg.what = messageId;
        this.messageHandler.sendMessage(msg);
      } else if (isCooldownElapsed(2000)) {
        switch (messageId)
        {
        case 512:
          if (this.likeNotify)
            showNotification(title, body, msgType, object.toString());
          break;
        case 509:
          if (this.commentNotify) {
            showNotification(title, body, msgType, object.toString());
          }
          break;
        default:
          break;
        }
      }

      Intent intent = new Intent("reddot");
      broadcast(intent);
    }
    else if (isCooldownElapsed(2000)) {
      switch (messageId) {
      case 512:
        if (this.likeNotify)
          showNotification(title, body, msgType, object.toString());
        break;
      case 509:
        if (this.commentNotify) {
          showNotification(title, body, msgType, object.toString());
        }
        break;
      default:
        break;
      }
    }
  }

  /**
   * Builds one notification from the ticker text, a sound chosen by msgType, and a tap action that
   * opens NotifyActivity with the type and JSON text. The fixed id 1 passed to notify means each
   * new notification replaces the previous one.
   */
  private void showNotification(String ticker, String content, String msgType, String body)
  {
    NotificationManager mgr = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notif = new Notification();
    notif.icon = R.drawable.ic_launcher_dgq;
    notif.tickerText = ticker;
    notif.when = System.currentTimeMillis();
    notif.number = 1;

    // Chat always uses the message sound. Post, fans and push use the ring sound only when their
    // settings allow, and any other type gets no sound.
    if (msgType.equals("chat"))
    {
      notif.sound = Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.raw.msg);
    }
    else if (msgType.equals("post"))
    {
      if ((this.commentNotify) && (this.soundEnabled))
        notif.sound = Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.raw.ring);
    }
    else if (msgType.equals("fans"))
    {
      if ((this.likeNotify) && (this.soundEnabled))
        notif.sound = Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.raw.ring);
    }
    else if ((msgType.equals("push")) && (this.signNotify)) {
      notif.sound = Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.raw.ring);
    }

    // FLAG_AUTO_CANCEL dismisses the notification when it is tapped.
    notif.flags |= Notification.FLAG_AUTO_CANCEL;

    Intent intent = new Intent(this.context, NotifyActivity.class);
    intent.putExtra("notifType", msgType);
    intent.putExtra("jsonData", body);
    intent.putExtra("isBackground", this.appForeground);
    // FLAG_CANCEL_CURRENT means the pending intent always carries this message's
    // extras, not those of an earlier one.
    PendingIntent pi = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    notif.setLatestEventInfo(this.context, ticker, content, pi);
    mgr.notify(1, notif);
  }

  private void playRingtone()
  {
    // Plays the ring once at half volume on both channels, with priority 0, no loop and normal
    // rate.
    this.soundPool.play(this.ringSoundId, 0.5F, 0.5F, 0, 0, 1.0F);
  }

  private void recordNotifyTime()
  {
    long now = System.currentTimeMillis();
    this.baseApp.putCacheObject("time_notify", Long.valueOf(now));
  }

  // true when more than cooldownPeriod ms passed since the last check and the checker allows it; always resets the timestamp
  private boolean isCooldownElapsed(int cooldownPeriod)
  {
    // Worked case: stored time 10000, now 11500, period 2000; elapsed 1500 is not above 2000, so
    // the result is false and the stored time becomes 11500. When the throttle refuses, the result
    // is false whatever the elapsed time.
    long lastNotifyTime = ((Long)this.baseApp.takeCacheObject("time_notify", false)).longValue();
    long elapsed = System.currentTimeMillis() - lastNotifyTime;

    recordNotifyTime();

    return this.throttle.shouldNotify(elapsed) ? elapsed > cooldownPeriod : false;
  }
}
