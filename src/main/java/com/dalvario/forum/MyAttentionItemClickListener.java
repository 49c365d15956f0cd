/*
 * Turns a tap on an attention-list entry into a share to that user. The tapped row is mapped into
 * uidList and then checked against the room's sex rule, the sharer's rank and the daily chat
 * count. If all pass, ShareToFriendActivity is started with extras chosen by fromWhere plus the
 * recipient's details. Nothing happens when fromWhere is null or empty.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalvario.dgq.entity.ChatChanceCount;
import com.alrario.gai.base.BaseApp;

final class MyAttentionItemClickListener implements AdapterView.OnItemClickListener
{

    final MyAttentionActivity activity;

    MyAttentionItemClickListener(final MyAttentionActivity activity) {
        this.activity = activity;
    }

    /** 列表项点击 */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position,
                            final long id) {
        // Header rows count in the ListView position but not in uidList; with one header, a tap at
        // position 3 reads uidList index 2.
        position -= ((android.widget.ListView) parent).getHeaderViewsCount();
        if (activity.fromWhere != null && !activity.fromWhere.equals("")) {
            // A roomSex of -1 or 2 admits any recipient; otherwise the recipient's sex must equal
            // roomSex, so roomSex 1 admits only sex 1.
            if (activity.roomSex == -1 || activity.roomSex == 2
                                    || activity.roomSex == activity.uidList.get(position).sex) {
                // Sharing needs a rank above 2; lower levels get the level hint instead.
                if (BaseApp.userSession.rank > 2) {
                    // The value setChanceCount gives for the sharer's rank is compared with 0. At
                    // 0 or below, the limit notice is shown instead of the share, except when the
                    // recipient's status is 2.
                    if (ChatChanceCount.setChanceCount(activity.context, BaseApp.userSession.rank) <= 0
                                            && activity.uidList.get(position).status != 2) {
                        // The hint quotes dailyChatLimit as the daily limit for the current level.
                        MyAttentionActivity.showNoticeDialog(activity, "今日私聊人数已达到上限\n（当前等级每日" + activity.dailyChatLimit + "人）");
                    }
                    else {
                        Intent intent = new Intent();
                        intent.setClass(activity, ShareToFriendActivity.class);
                        // Sources are matched ignoring case. Post, comment and big-view sources
                        // add the thread id. Channel details adds topic and thread ids, chat adds
                        // the room fields, and the webview source adds the url. An unmatched
                        // source adds none of these.
                        if (activity.fromWhere.equalsIgnoreCase("PostedAdapter")
                                                || activity.fromWhere
                                                                        .equalsIgnoreCase("CommentsActivity")
                                                || activity.fromWhere
                                                                        .equalsIgnoreCase("BigViewAdapater")) {

                            intent.putExtra("thid", activity.threadId);// 贴子id
                        }
                        else if (activity.fromWhere
                                                                .equalsIgnoreCase("ChannelDetailsActivity")) {

                            intent.putExtra("tid", activity.topicId);// 话题id
                            intent.putExtra("thid", activity.threadId);// 贴子id
                        }
                        else if (activity.fromWhere
                                                                .equalsIgnoreCase("ChatActivity")) {// 聊天室

                            intent.putExtra("roomid", activity.roomId);// 聊天室ID
                            intent.putExtra("roomname", activity.roomName);// 聊天室name
                            intent.putExtra("roomimage", activity.roomImage);// 聊天室图片
                            intent.putExtra("roomsex", activity.roomSex);// 聊天室性别
                        }
                        else if (activity.fromWhere
                                                                .equalsIgnoreCase("WebviewCreditActivity")) {// webview

                            intent.putExtra("url", activity.webUrl);// url
                        }

                        // The recipient fields below all come from the uidList index computed from
                        // the header-adjusted position.
                        intent.putExtra("post_content", activity.postContent);
                        intent.putExtra("post_image", activity.postImage);
                        intent.putExtra("author", activity.uidList.get(position).nickname);
                        intent.putExtra("towntalk", activity.townTalk);
                        intent.putExtra("avatar", activity.uidList.get(position).fullAvatar);// 头像
                        intent.putExtra("from_where", activity.fromWhere);// 来自哪儿哪儿
                        intent.putExtra("friend_uid", activity.uidList.get(position).uid);// 被分享人id
                        intent.putExtra("my_uid", BaseApp.userSession.uid);// 分享人uid
                        intent.putExtra("sex", activity.uidList.get(position).sex);// 被分享人性别
                        intent.putExtra("rank", activity.uidList.get(position).rank);// 被分享人等级
                        activity.startActivity(intent);
                    }
                }
                else {
                    // Sharers at rank 2 or below get the rank-limit dialog instead of the share.
                    MyAttentionActivity.showRankLimitDialog(activity);
                }
            }
            else {
                // For a recipient the room rejects, sex 0 and sex 1 each get a toast naming the
                // room's restriction; any other sex value gets no feedback.
                if (activity.uidList.get(position).sex == 0) {
                    Toast.makeText(activity.context, "对不起，此聊天室仅限分享给男生", Toast.LENGTH_SHORT).show();
                }
                else if (activity.uidList.get(position).sex == 1) {
                    Toast.makeText(activity.context, "对不起，此聊天室仅限分享给女生", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
