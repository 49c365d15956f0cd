/*
 * Handler bound to one post in a PostedAdapter that applies results delivered as messages. what 0
 * refreshes reply and like counts and the liker avatars, 1 updates the follow flag, and 10 stores
 * a positive reply count. 801 and 803 handle a finished or failed app download. Values arrive in
 * the message Bundle, and every case except 1 redraws the list.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.UidInfo;
import com.alrario.gai.base.BaseApp;

final class PostUpdateHandler extends Handler {
    final PostedAdapter host;
    final JjbPostDetail detail;
    PostUpdateHandler(PostedAdapter host, JjbPostDetail detail) {
        this.host = host;
        this.detail = detail;
    }

    @Override
    public final void handleMessage(Message message) {
        int i;
        switch (message.what) {
            case 0: {
                i = message.getData().getInt("posts");
                int good = message.getData().getInt("good");
                // Bundle.getInt returns 0 for a missing key, so an absent goodStatus counts as not
                // liked.
                int goodStatus = message.getData().getInt("goodStatus");
                this.detail.posts = i;
                this.detail.good = good;
                this.detail.goodstatus = goodStatus;

                // Any earlier entry for the current user is dropped; while liked, the current user
                // is prepended as the newest liker, and at most three avatars are kept.
                UidInfo uidInfo = new UidInfo();
                uidInfo.fullAvatar = BaseApp.userSession.avatarUrl;
                uidInfo.sex = BaseApp.userSession.sex;
                uidInfo.uid = BaseApp.userSession.uid;
                uidInfo.nickname = BaseApp.userSession.nickname;
                // Walking from the end lets remove(j) run without skipping the element after each
                // removal.
                for (int j = this.detail.goodUidAvatar.size() - 1; j >= 0; j--) {
                    if (this.detail.goodUidAvatar.get(j).uid == uidInfo.uid) {
                        this.detail.goodUidAvatar.remove(j);
                    }
                }
                if (goodStatus == 1) {
                    this.detail.goodUidAvatar.add(0, uidInfo);
                }
                // For example, [A,B,C] with goodStatus 1 becomes [U,A,B,C] and then [U,A,B]; with
                // goodStatus 0, [A,U,B] becomes [A,B].
                if (this.detail.goodUidAvatar.size() > 3) {
                    this.detail.goodUidAvatar.remove(3);
                }

                this.host.notifyDataSetChanged();
                break;
            }
            case 1: {
                i = message.getData().getInt("isFollow");
                // Case 1 stores isFollow without notifying the adapter, so the row shows it on the
                // next redraw.
                this.detail.isFollow = i;
                break;
            }
            case 10: {
                i = message.getData().getInt("posts");
                // A reply count of 0 or below is ignored and triggers no redraw.
                if (i > 0) {
                    this.detail.posts = i;
                    this.host.notifyDataSetChanged();
                }
                break;
            }
            case 801: {
                // what 801 sets isdownok, records the app click, and reports the finished download
                // only with a non-null, non-empty download_url.
                this.host.appSettings.putBoolean("isdownok", true);
                this.host.recordAppClick(this.detail);
                if (this.detail.download_url != null
                        && !this.detail.download_url.equals("")
                        )
                    this.host.reportDownloadComplete(this.detail.download_url);
                this.host.notifyDataSetChanged();
                break;
            }
            case 803: {
                String errorInfo = "";
                // The error text depends on connectivity at the moment the message is handled.
                if (!DeviceInfo.isNetworkConnected()) {
                    errorInfo = "网络连接失败，请检查网络";
                } else {
                    errorInfo = "下载失败，请重新下载";
                }

                Toast.makeText(host.context, errorInfo, Toast.LENGTH_LONG).show();

                // Membership is tested by appPackage, and then this detail object is removed from
                // downloadList.
                if (ListUtil.containsPackage(host.downloadList,
                        this.detail.appPackage)) {
                    host.downloadList.remove(this.detail);
                }
                // The download list is written back to the app cache under downList whether or not
                // anything was removed.
                BaseApp.getInstance().putCacheObject("downList",
                        host.downloadList);
                host.notifyDataSetChanged();
                break;
            }
        }
    }
}
