/*
 * Binds topic notices to rows that show at most the first 12 characters of each message, and makes
 * each row open a screen for its notice. getView reuses rows through NoticeViewHolder and attaches
 * a fresh NoticeClickListener on every bind, so a click carries the notice now shown in that row.
 * The topicMode given at construction picks the target: "topicmanager" opens PostActivity in
 * modify mode, and any other value opens NoticeActivity. Until setTitle is called, the title extra
 * is empty.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.NoticeActivity;
import com.dalvario.forum.PostActivity;
import com.dalvario.dgq.entity.PostNoticeData;
import com.alrario.activity.R;

import java.util.List;

//话题圈公告加载与跳转的适配器
public final class NoticeAdapter extends BaseAdapter {
    private Context context; // 应用上下文
    private String title = ""; // 公告标题
    private String topicMode = ""; // 公告分类
    private List<PostNoticeData> notices; // 公告数据

    /**
     * 通过指定的topicMode值决定公告的跳转
     *
     * @param context
     * @param notices
     * @param topicMode
     */
    public NoticeAdapter(Context context, List<PostNoticeData> notices, String topicMode) {
        super();
        this.context = context;
        // The caller's list is kept by reference, so later edits to it appear after a refresh.
        this.notices = notices;
        this.topicMode = topicMode;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 列表项的控件缓存
     */
    static final class NoticeViewHolder {
        TextView contentView;  // 公告内容显示
        RelativeLayout container		;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (convertView == null) {
            holder = new NoticeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jjb_post_notice_item, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_notice_content);
            holder.container		=  (RelativeLayout)convertView.findViewById(R.id.rl_post_notice);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        // 文本内容，若是文本不为空并且不等于空
        if (notices.get(position).message != null && !notices.get(position).message.equals("")) {
            String message_description = notices.get(position).message;
            // Messages of 13 or more characters are cut to their first 12 with no ellipsis. A
            // 20-character message shows characters 0 to 11, and a 12-character one is shown
            // whole.
            holder.contentView.setText(message_description
                    .length() < 13 ? message_description : ""
                    + message_description.substring(0, 12));
        } else {
            // Null or empty messages clear the text, so a recycled row does not keep the previous
            // notice.
            holder.contentView.setText("");
        }
        NoticeClickListener  listener = new NoticeClickListener(notices.get(position), position);
        holder.container.setOnClickListener(listener);
        return convertView;
    }

    /**
     * 点击公告进行跳转
     */
    final class NoticeClickListener implements View.OnClickListener {
        int position; // 对应notices的位置
        PostNoticeData notice = new PostNoticeData(); // 公告的实体信息

        NoticeClickListener(PostNoticeData notice, int position) {
            super();
            this.notice = notice;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // topicMode is dereferenced here, so it must not be null.
            if (topicMode.equals("topicmanager")) {
                intent.setClass(context, PostActivity.class);
                intent.putExtra("is_notice_modify", true);
            } else {
                intent.setClass(context, NoticeActivity.class);
            }
            // pkid and tid identify the notice, and from_activity is always notice. The title is
            // read when the click happens, so a setTitle call affects only clicks made after it.
            intent.putExtra("pkid", notice.pkid);
            intent.putExtra("from_activity", "notice");
            intent.putExtra("tid", notice.tid);
            intent.putExtra("tv_post_list_title", title);
            context.startActivity(intent);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
