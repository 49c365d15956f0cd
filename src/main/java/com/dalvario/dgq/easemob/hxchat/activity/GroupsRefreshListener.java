/*
 * On a pull-to-refresh of the groups list it only calls MainFragmentActivity.addChatListener; this
 * method does not reload the list itself.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.view.AutoListView;

final class GroupsRefreshListener
  implements AutoListView.OnRefreshListener
{
  final GroupsActivity activity;

  GroupsRefreshListener(GroupsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onRefresh()
  {
    MainFragmentActivity.addChatListener();
  }
}
