package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TopicTypeItemClickListener implements AdapterView.OnItemClickListener {
  final TopicTypeDailogActivity activity;

  TopicTypeItemClickListener(TopicTypeDailogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Returns the activity's own intent with the tapped type's index added (the list's refresh
    // header counts as position 0). Result code 929 marks it for the caller.
    Intent intent = activity.getIntent();
    intent.putExtra("position", position - 1);
    activity.setResult(929, intent);
    activity.finish();
  }
}
