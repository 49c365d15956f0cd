/*
 * Displays a notice whose text comes from the static message field, read once in initData. A back
 * image closes the screen through DisabledAlterClickListener.
 */
package com.dalvario.dgq.chat;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

public class DisabledAlterActivity extends BaseActivity
{
  /**
   * Static, so callers assign it before starting this activity; a value assigned after onCreate is
   * not shown until the screen is created again.
   */
  public static String message;
  TextView messageView;
  ImageView backButton;

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dgq_disabled_alter);
    initView();
    initData();
  }

  @Override
  public final void initView()
  {
    this.messageView = ((TextView)findViewById(R.id.tv_alter_msg));
    this.backButton = ((ImageView)findViewById(R.id.iv_back));
    this.backButton.setOnClickListener(new DisabledAlterClickListener(this));
  }

  @Override
  public final void initData()
  {
    this.messageView.setText(message);
  }
}
