/*
 * Opens the screen for a tapped activity row, chosen by the entry's type: 1 goes to the post list
 * with the tid, 2 to the comments screen with the thid, and any other value to a web view with the
 * entry's url and its desc as title. The entry is looked up in the adapter's list at tap time, not
 * when the row was bound.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.WebviewActivity;

/**
 * 活动item条目的点击事件
 */
final class ExerciseClickListener implements View.OnClickListener {
    final ExerciseAdapter adapter;
    final int position;

    ExerciseClickListener(ExerciseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (adapter.exercises.get(position).type == 1) {
            intent.setClass(adapter.context, PostListActivity.class);
            intent.putExtra("tid", adapter.exercises.get(position).tid);
        } else if (adapter.exercises.get(position).type == 2) {
            intent.setClass(adapter.context, CommentsActivity.class);
            intent.putExtra("thid", adapter.exercises.get(position).thid);
        } else {
            intent.setClass(adapter.context, WebviewActivity.class);
            intent.putExtra("loadurl", adapter.exercises.get(position).url);
            intent.putExtra("webView_title", adapter.exercises.get(position).desc);
        }
        // Every branch also carries the entry's desc under "towntalk".
        intent.putExtra("towntalk",
                adapter.exercises.get(position % adapter.exercises.size()).desc);
        adapter.context.startActivity(intent);
    }

}
