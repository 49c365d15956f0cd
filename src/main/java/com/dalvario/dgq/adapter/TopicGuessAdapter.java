/*
 * Shows up to five suggested topics, each with icon, shortened title, music marker, thread count
 * and a follow button, and wires every row to a GuessClickListener. Following sends a join request
 * through HttpHelper with a FollowCallback that edits this adapter's package-visible topics,
 * source, messageHandler and loadingDialog, so those fields are state shared with that class.
 * Opening a topic registers a MarkHandler with BaseApp before starting PostListActivity, so a
 * later message can update that topic's mark and refresh the list. The handler passed in receives
 * FollowCallback's remaining-count messages.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.PostListActivity;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

/**
 * @function 猜你喜欢-Adapter
 */
public final class TopicGuessAdapter extends BaseAdapter {
    Context context;
    List<JjbTopicEntity> topics;
    Handler messageHandler;
    /**
     * Compared against "postedadapter" in FollowCallback to decide whether a followed topic stays
     * with mark 1 or is removed.
     */
    String source;
    /**
     * Holds the last MarkHandler created; each topic tap replaces it.
     */
    private Handler pendingHandler;
    private NetClient requestManager;
    /**
     * Shown in onClick before the follow request and dismissed by FollowCallback on success or
     * failure.
     */
    ProgressDialogHelper loadingDialog;

    public TopicGuessAdapter(Context context, List<JjbTopicEntity> initTopics,
                             Handler mHandler, String source) {
        this.topics = initTopics; // 话题
        this.context = context; // 上下文
        this.messageHandler = mHandler; // 消息集
        this.requestManager = new NetClient();
        // 获取通用进度框
        this.loadingDialog = new ProgressDialogHelper(context);
        this.source = source;
    }

    public int getCount() {
        // Caps the row count at 5: 3 topics give 3 rows, 8 topics give 5, so topics past index 4
        // are never shown.
        int count = 0;
        if (topics.size() < 5) {
            count = topics.size();
        } else {
            count = 5;
        }
        return count;
    }

    public Object getItem(int position) {
        return topics.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GuessViewHolder holder;
        if (convertView == null) {
            holder = new GuessViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dgq_topic_guess_list_item, parent, false);
            holder.topicLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_message_guess_topic);

            holder.recommendLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_guess_recommend_topic); // 猜测
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_message_icon_guess_recommend);// 头像
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.message_title_guess_recommend);// 名称
            holder.musicIcon = (ImageView) convertView
                    .findViewById(R.id.iv_music_guess_recommend);
            holder.threadCountView = (TextView) convertView
                    .findViewById(R.id.message_number_guess_recommend);// 帖子数

            holder.compileLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_guess_compile);
            holder.dividerView = convertView.findViewById(R.id.v_guess_line);
            holder.compileText = (TextView) convertView
                    .findViewById(R.id.tv_guess_compile);

            convertView.setTag(holder);
        } else {
            holder = (GuessViewHolder) convertView.getTag();
        }

        holder.recommendLayout.setClickable(true);
        holder.compileLayout.setClickable(true);
        if (topics.size() > 0) {
            JjbTopicEntity tae = topics.get(position);
            String fullIcon = tae.towntalkInfo.fullIcon;
            // With a null or empty icon no image load is started.
            if (fullIcon != null && !fullIcon.equals("")) {
                ImageView ivg = holder.iconView;
                ImageLoader.getInstance().displayImage(fullIcon, ivg,
                        ImageLoaderConfig.getRoundedParams().getBitmapParams(),
                        ImageLoaderConfig.getRoundedParams().getPhotoParams());
            }
            String towntalk = "";
            // Titles over 10 characters are cut to 10 plus "...": a 12-character title shows its
            // first 10 characters and the ellipsis, 13 in all.
            if (tae.towntalkInfo.towntalk.length() <= 10) {
                towntalk = tae.towntalkInfo.towntalk;
            } else {
                towntalk = tae.towntalkInfo.towntalk.substring(0, 10) + "...";
            }
            holder.titleView.setText(towntalk);
            if (tae.towntalkInfo.Ttype == 1) {
                holder.musicIcon.setVisibility(View.VISIBLE);
            } else {
                holder.musicIcon.setVisibility(View.GONE);
            }

            // The divider is hidden under the last shown row, getCount() - 1, which is index 4
            // when there are more than five topics, not the last topic in the list.
            if (position == getCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            holder.threadCountView.setText(tae.towntalkInfo.threads + "\u4e2a\u5e16\u5b50");

            // FollowCallback and MarkHandler both change mark and then call notifyDataSetChanged,
            // which reruns this to update the label.
            if (tae.mark == 1) {
                holder.compileText.setText("\u5df2\u5173\u6ce8");
            } else {
                holder.compileText.setText("\u5173\u6ce8");
            }
            // A new listener per bind captures the current holder, topic and position, so a reused
            // row acts on the topic it now shows.
            GuessClickListener listener = new GuessClickListener(holder, tae,
                    position);
            holder.compileLayout.setOnClickListener(listener);
            holder.recommendLayout.setOnClickListener(listener);
        } else {
            holder.topicLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Inner class so it can read the adapter's context and loadingDialog and assign
     * pendingHandler; one instance serves both clickable areas, told apart by view id.
     */
    final class GuessClickListener implements View.OnClickListener {
        private JjbTopicEntity topic;
        private int position;
        private GuessViewHolder holder;

        public GuessClickListener(GuessViewHolder holder, JjbTopicEntity tae,
                                  int position) {
            this.holder = holder;
            this.topic = tae;
            this.position = position;
        }

        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_guess_compile:
                    // 已登录则关注话题，否则跳转登录
                    if (BaseApp.userInfo.isLogin) {
                        // The dialog stays up until FollowCallback's onSuccess or onFailure
                        // dismisses it.
                        loadingDialog.showStaticMessage("\u8bf7\u7a0d\u540e");

                        // The callback gets this row's holder and position so it can relabel or
                        // remove the matching entry.
                        HttpHelper.send(
                                ApiClient.joinTownTalk(
                                        topic.towntalkInfo.tid),
                                new FollowCallback(TopicGuessAdapter.this,
                                        holder, position));


                    } else {
                        // When not logged in, no request is sent and the dialog is not shown.
                        Intent it = new Intent(context, Loging_Activity.class);
                        context.startActivity(it);
                    }
                    break;
                case R.id.rl_guess_recommend_topic:
                    // Registers a MarkHandler bound to this topic with BaseApp before starting the
                    // post list, so a what-0 message sent to it later updates this topic's mark.
                    pendingHandler = new MarkHandler(TopicGuessAdapter.this,
                            topic);
                    BaseApp.getInstance().setHandler(pendingHandler);
                    Intent intent = new Intent();
                    intent.setClass(context, PostListActivity.class);
                    // Extras carry the topic under keys tid, towntalk, desc, members, posttype,
                    // icon and threads; posttype holds Ttype and icon holds fullIcon.
                    intent.putExtra("tid", topic.towntalkInfo.tid);
                    intent.putExtra("towntalk", topic.towntalkInfo.towntalk);
                    intent.putExtra("desc", topic.towntalkInfo.desc);
                    intent.putExtra("members", topic.towntalkInfo.members);
                    intent.putExtra("posttype", topic.towntalkInfo.Ttype);
                    intent.putExtra("icon", topic.towntalkInfo.fullIcon);
                    intent.putExtra("threads", topic.towntalkInfo.threads);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Stored as the row view's tag; FollowCallback also writes compileText after a successful
     * follow.
     */
    final class GuessViewHolder {
        LinearLayout topicLayout;

        RelativeLayout recommendLayout;
        ImageView iconView;
        TextView titleView;
        ImageView musicIcon;
        TextView threadCountView;

        LinearLayout compileLayout;
        View dividerView;

        public TextView compileText;
    }
}
