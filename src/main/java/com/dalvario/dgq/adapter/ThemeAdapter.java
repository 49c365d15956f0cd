/*
 * Lists theme entries as one-line rows showing each entry's title. getView inflates a row only
 * when none is recycled, caches its title view in a ThemeViewHolder kept in the row tag, and
 * rebinds the title from the list on every call.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.entity.NymphOrGodThemeData;
import com.alrario.activity.R;

import java.util.List;

/**
 * 女神(男神)主题列表的适配器
 */
public final class ThemeAdapter extends BaseAdapter {
    private Context context;
    private List<NymphOrGodThemeData> themes;

    public ThemeAdapter(Context context, List<NymphOrGodThemeData> themes) {
        // The list is held as given, not copied, so changes to it show after notifyDataSetChanged.
        this.themes = themes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ThemeViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dgq_nymph_god_theme_item, null);
            // Setting the tag before the title view is found still works, because the tag holds
            // the same holder object that is filled on the next line.
            convertView.setTag(viewHolder);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_god_theme_item_theme);
        } else {
            viewHolder = (ThemeViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(themes.get(position).title);
        return convertView;
    }

    /**
     * 主题item的控件
     */
    static final class ThemeViewHolder {
        TextView titleView;
    }
}
