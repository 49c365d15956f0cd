/*
 * Feeds the share grid one cell per entry in shareIcons, using the position as both item and id.
 * Each cell shows shareIcons[position], and its height is the grid's current width minus 20,
 * divided by 3.
 */
package com.alrario.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class ShareGridAdapter extends BaseAdapter {

    final ShareActivity activity;
    ShareGridAdapter(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.shareIcons.length;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used here, so every call inflates a new cell view.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.jjb_setup_share_grid_item, null);
        ImageView imv = (ImageView) view.findViewById(R.id.iv_setup_share_grid_item);
        imv.setImageResource(activity.shareIcons[position]);
        // getWidth() is read each time a cell is built, so the height follows the grid's width at
        // that moment. For example, a 320-pixel grid gives (320 - 20) / 3 = 100 pixels.
        view.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                (activity.shareGrid.getWidth() - 20) / 3));
        return view;
    }
}
