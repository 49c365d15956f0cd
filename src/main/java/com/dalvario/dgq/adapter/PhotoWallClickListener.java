/*
 * Opens PhotoWallActivity when row 0's album strip in IntroduceAdapter is tapped, passing the
 * adapter's userId under "uid" from the adapter's context.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.PhotoWallActivity;

final class PhotoWallClickListener implements View.OnClickListener {
    final IntroduceAdapter adapter;

    PhotoWallClickListener(IntroduceAdapter adapter) {
	this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
	Intent albumIntent = new Intent();
	albumIntent.setClass(adapter.context, PhotoWallActivity.class);
	albumIntent.putExtra("uid", adapter.userId);
	adapter.context.startActivity(albumIntent);
    }
}
