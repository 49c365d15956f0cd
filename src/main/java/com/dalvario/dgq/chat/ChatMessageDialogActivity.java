/*
 * Shows a title-less, dialog-style screen with four rows: resend, copy, delete and cancel.
 * onCreate inflates the layout, initView looks the rows up, and initData makes this activity their
 * single click listener, so onClick dispatches on the id of the tapped view.
 */
package com.dalvario.dgq.chat;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

public class ChatMessageDialogActivity extends BaseActivity
  implements View.OnClickListener
{
  private LinearLayout resendLayout;
  private LinearLayout copyLayout;
  private LinearLayout deleteLayout;
  private LinearLayout cancelLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dgq_chat_message_dialog);
    // initView must run before initData, because initData calls setOnClickListener on the fields
    // initView fills; in the reverse order those fields are still null and the call throws.
    initView();
    initData();
  }

  @Override
  protected final void initView()
  {
    this.resendLayout = ((LinearLayout)findViewById(R.id.ll_chat_message_dialog_resend));
    this.copyLayout = ((LinearLayout)findViewById(R.id.ll_chat_message_dialog_copy));
    this.deleteLayout = ((LinearLayout)findViewById(R.id.ll_chat_message_dialog_delete));
    this.cancelLayout = ((LinearLayout)findViewById(R.id.ll_chat_message_dialog_cancel));
  }

  @Override
  protected final void initData()
  {
    this.resendLayout.setOnClickListener(this);
    this.copyLayout.setOnClickListener(this);
    this.deleteLayout.setOnClickListener(this);
    this.cancelLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v)
  {
    // Only the cancel row acts, by closing this activity; a tap on resend, copy or delete reaches
    // the default branch and leaves the dialog open.
    switch (v.getId())
    {
    case R.id.ll_chat_message_dialog_cancel:
      finish();
      break;
    default:
      break;
    }
  }
}
