/*
 * Scroll listener for the public rooms list. onScroll does nothing, and onScrollStateChanged
 * returns at once unless scrolling has stopped and a room key is set.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.AbsListView;

final class RoomScrollListener
  implements AbsListView.OnScrollListener
{
  final PublicChatRoomsActivity activity;

  RoomScrollListener(PublicChatRoomsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Acts only once scrolling stops and a room key is set.
    if ((scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) || (this.activity.roomKey == null)) {
      return;
    }
    view.getLastVisiblePosition();
    if ((this.activity.firstLoad) && (!this.activity.joining)) {
      this.activity.gridView.getCount();
    }
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
