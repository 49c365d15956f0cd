/*
 * Opens the coin center screen for the exchange-mall goods whose row was tapped, passing that
 * item's goods_id.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.integral.MineCoinCentActivity;

final class MyCircleItemClickListener implements AdapterView.OnItemClickListener {
    final MineMyCircleActivity activity;

    MyCircleItemClickListener(MineMyCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, MineCoinCentActivity.class);
        // No header offset here: the tapped position indexes exchangeMalls directly, so row 0 is
        // the first item.
        intent.putExtra("goodsid", activity.exchangeMalls.get(position).goods_id);
        activity.startActivity(intent);
    }
}
