/*
 * Opens AllMedalActivity when row 0's medal strip in IntroduceAdapter is tapped, passing the
 * adapter's userId under "uid" and starting it from the adapter's context.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.AllMedalActivity;

final class MedalClickListener implements View.OnClickListener {
    final IntroduceAdapter adapter;

    MedalClickListener(IntroduceAdapter adapter) {
	this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
	Intent allMedalIntent = new Intent();
	allMedalIntent.setClass(adapter.context, AllMedalActivity.class);
	allMedalIntent.putExtra("uid", adapter.userId);
	adapter.context.startActivity(allMedalIntent);
    }
}
