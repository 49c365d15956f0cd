/*
 * Supplies share-option rows for a list, taking each row's icon, label color and label text from
 * the ShareInfo at that position. getView inflates a row only when no recycled view is passed in,
 * keeps its two child views in a ShareViewHolder stored as the row's tag, and rebinds all three
 * values on every call so a reused row shows the new item.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.entity.ShareInfo;
import com.alrario.activity.R;

import java.util.List;

public final class ShareAdapter extends BaseAdapter {
    private Bitmap placeholderBitmap;
    private int selectedIndex;
    private List<ShareInfo> items;
    private Context context;

    public ShareAdapter(Context context, List<ShareInfo> initList) {
        this.selectedIndex = 1;
        this.placeholderBitmap = null;
        this.context = context;
        this.items = initList;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are added or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder;
        if (convertView == null) {
            // With a null parent the inflated root gets no LayoutParams from the XML until the
            // list attaches it.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dgq_include_item_share, null);

            holder = new ShareViewHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.iv_share_new_drawableid);
            holder.label = (TextView) convertView
                    .findViewById(R.id.tv_share_new_drawableString);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }

        // Each ShareInfo must hold valid drawable and color resource ids, or the Resources lookup
        // throws.
        holder.icon.setImageDrawable(context.getResources().getDrawable(
                items.get(position).getDrawableId()));
        holder.label.setTextColor(context.getResources().getColor(
                items.get(position).getColorId()));
        holder.label.setText(items.get(position).getDrawableString());

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are filled once per inflated
     * row.
     */
    static final class ShareViewHolder {
        ImageView icon;
        TextView label;
    }


}
