/*
 * Turns a tap on one of four post choices into a PostActivity launch. The position picks a logged
 * operation id and a the_type value, and isfrommine is always true. After each launch, message 0
 * is queued on the activity's handler with a two-second delay.
 */
package com.dalvario.dgq.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.forum.PostActivity;
import com.dalvario.dgq.entity.enums.OpType;

final class MainPostItemClickListener implements AdapterView.OnItemClickListener {

    MainPostItemClickListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 logs 133 and sends the_type 10, 1 logs 134 with 20, 2 logs 135 with 30, and 3
        // logs 136 with 40. The id grows by 1 and the type by 10 with each step.
        switch (position) {
        case 0:
            activity.logger.logOperation("133", OpType.onClick);
            Intent intent = new Intent();
            intent.setClass(activity.context, PostActivity.class);
            intent.putExtra("the_type", 10);
            intent.putExtra("isfrommine", true);
            activity.startActivity(intent);
            // Queued after startActivity, message 0 arrives about 2000 ms later.
            // MainMessageHandler handles what 0 by calling togglePostPopup.
            activity.handler.sendEmptyMessageDelayed(0, 2000L);
            return;
        case 1:
            activity.logger.logOperation("134", OpType.onClick);
            Intent intent1 = new Intent();
            intent1.setClass(activity.context, PostActivity.class);
            intent1.putExtra("the_type", 20);
            intent1.putExtra("isfrommine", true);
            activity.startActivity(intent1);
            activity.handler.sendEmptyMessageDelayed(0, 2000L);
            return;
        case 2:
            activity.logger.logOperation("135", OpType.onClick);
            Intent intent2 = new Intent();
            intent2.setClass(activity.context, PostActivity.class);
            intent2.putExtra("the_type", 30);
            intent2.putExtra("isfrommine", true);
            activity.startActivity(intent2);
            activity.handler.sendEmptyMessageDelayed(0, 2000L);
            return;
        case 3:
            activity.logger.logOperation("136", OpType.onClick);
            Intent intent3 = new Intent();
            intent3.setClass(activity.context, PostActivity.class);
            intent3.putExtra("the_type", 40);
            intent3.putExtra("isfrommine", true);
            activity.startActivity(intent3);
            activity.handler.sendEmptyMessageDelayed(0, 2000L);
            return;
        // Positions outside 0 to 3 log nothing, launch nothing and queue no message.
        default:
            return;
        }
    }

    final MainFragmentActivity activity;
}
