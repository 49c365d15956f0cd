/*
 * Lists channels with a follow button per row. Each bind styles the button by the topic's mark,
 * shows the top spacer only on the first row, loads the icon and uses a placeholder when the
 * description is missing. A click on the button swaps the icon for a progress spinner. It then
 * sends a join or leave request for the topic's tid, answered by AttentionCallback or
 * AttentionCallback2, which get this adapter and the topic.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.List;

/**
 * 频道列表适配器
 */
public final class TopicListAdapter extends BaseListAdapter {
    /**
     * Overwritten on every bind, so it always refers to the most recently bound row, not to any
     * particular one.
     */
    ItemHolder holder;
    private NetClient helper;
    protected Context context;
    protected List<JjbTolkInfo> topics;
    private AutoListView listView;
    TextView title;
    int selected = 0;

    public TopicListAdapter(Context context, List<JjbTolkInfo> topics, AutoListView listView, TextView title) {
        super(topics, R.layout.dgq_register_three_list_item);
        this.context = context;
        this.topics = topics;
        this.listView = listView;
        this.title = title;
        helper = new NetClient();
    }

    @Override
    public final void bindItem(ItemHolder holder, Object item, int position) {
        JjbTolkInfo t = (JjbTolkInfo) item;
        this.holder = holder;
        ImageView iv_topic_icon = (ImageView) holder.findView(R.id.dgq_iv_topic_icon);
        LinearLayout llAttention = (LinearLayout) holder.findView(R.id.dgq_ll_topic_attention);
        // Mark 0 draws the 关注 follow style; any other mark draws 已关注. Both branches hide the
        // spinner and show the icon, so a row leaves its loading state whenever it is bound again.
        if (t.mark == 0) {
            holder.setBackgroundResource(R.id.dgq_ll_topic_attention, R.drawable.dgq_attention_green_shape)
                    .setTextColor(R.id.tv_topic_attention, Color.parseColor("#399CFF")).setVisibility(R.id.pb_topic_attention_compile, View.GONE)
                    .setVisibility(R.id.iv_topic_attention, View.VISIBLE).setText(R.id.tv_topic_attention, "关注")
                    .setBackgroundResource(R.id.iv_topic_attention, R.drawable.add_green);
        } else {
            holder.setBackgroundResource(R.id.dgq_ll_topic_attention, R.drawable.dgq_attention_gray_shape)
                    .setTextColor(R.id.tv_topic_attention, Color.parseColor("#888888")).setVisibility(R.id.pb_topic_attention_compile, View.GONE)
                    .setVisibility(R.id.iv_topic_attention, View.VISIBLE).setText(R.id.tv_topic_attention, "已关注")
                    .setBackgroundResource(R.id.iv_topic_attention, R.drawable.attention_sccusse);
        }
        // Only the row at position 0 shows the top spacer; every other row hides it.
        if (position == 0) {
            holder.setVisibility(R.id.dgq_view_top, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.dgq_view_top, View.GONE);
        }
        iv_topic_icon.setTag(t.fullIcon);
        holder.setImageUrl(R.id.dgq_iv_topic_icon, t.fullIcon);
        holder.setText(R.id.dgq_tv_topic_title, t.towntalk);
        // A null or empty description falls back to the placeholder text; anything else is shown
        // as it is.
        if (t.desc == null || t.desc.equals("")) {
            holder.setText(R.id.dgq_tv_topic_desc, "没有频道简介...");
        } else {
            holder.setText(R.id.dgq_tv_topic_desc, t.desc);
        }

        // 设置关注点击事件
        AttentionClickListener listener = new AttentionClickListener(t, holder);
        llAttention.setOnClickListener(listener);
    }

    /**
     * 关注点击事件
     */
    final class AttentionClickListener implements View.OnClickListener {
        private ItemHolder holder;
        /**
         * The default object is replaced by the constructor, so a click always acts on the topic
         * passed in.
         */
        JjbTolkInfo topic = new JjbTolkInfo();

        AttentionClickListener(JjbTolkInfo comment, ItemHolder holder) {
            super();
            this.topic = comment;
            this.holder = holder;
        }

        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
                // 关注
                case R.id.dgq_ll_topic_attention:
                    // The choice between join and leave is made from the mark at click time, on
                    // the same topic object the callbacks receive.
                    if (topic.mark == 0) {
                        // The spinner replaces the icon while the request is out; bindItem hides
                        // it again each time the row is bound.
                        holder.setVisibility(R.id.pb_topic_attention_compile, View.VISIBLE).setVisibility(R.id.iv_topic_attention, View.GONE);
                        // 加入频道
                        HttpHelper.send(ApiClient.joinTownTalk(topic.tid), new AttentionCallback(TopicListAdapter.this, topic));
                    } else {
                        holder.setVisibility(R.id.pb_topic_attention_compile, View.VISIBLE).setVisibility(R.id.iv_topic_attention, View.GONE);
                        // 离开频道
                        HttpHelper.send(ApiClient.leaveTownTalk(topic.tid), new AttentionCallback2(TopicListAdapter.this, topic));
                    }
                    break;
            }
        }
    }
}
