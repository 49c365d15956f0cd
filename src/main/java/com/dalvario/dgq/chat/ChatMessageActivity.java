/*
 * Abstract base for a chat screen that declares the text-watcher, click and touch listener roles
 * without implementing them, so a concrete subclass must supply those callbacks. It only holds
 * mutable per-screen state that subclasses read and write directly: loaded messages, input drafts,
 * paging counters and voice-recording values.
 */
package com.dalvario.dgq.chat;

import android.text.TextWatcher;
import android.view.View;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.message.MessageInfo;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatMessageActivity extends BaseActivity
  implements TextWatcher, View.OnClickListener, View.OnTouchListener
{
  protected List<MessageInfo> messages = new ArrayList<>();
  /**
   * iconIds, iconLabels and colorIds are parallel arrays, where index i in each describes the same
   * option, so all three must keep the same length and order.
   */
  protected int[] iconIds = { R.drawable.icon_chat_pic, R.drawable.icon_chat_pic };
  protected String[] iconLabels = { "图片", "拍照" };
  protected int[] colorIds = { R.color.dgq_color_3a9df7, R.color.dgq_color_ff890a };
  protected String inputText = "";
  protected String photoPath = "";
  protected String lastMessage = "";
  protected int pageIndex = 0;
  protected String keyword = "";

  protected int recordState = 0;
  protected int recordSeconds = 0;
  protected int playPosition = 0;
  protected int touchStartX = 0;
  protected String draftText = "";
  protected int voiceState = 0;
  protected int voiceDuration = 0;
  protected String voicePath = "";
  protected boolean scrollToBottom = true;
  protected int pageCount = 0;
  protected boolean sendEnabled = true;
  protected boolean loadingMore = false;
  protected int currentPage = 1;
  protected int maxSeconds = 60;
}
