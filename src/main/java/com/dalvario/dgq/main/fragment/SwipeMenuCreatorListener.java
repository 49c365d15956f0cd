/*
 * Builds the swipe menu for each contact row by view type. Type 0 rows get a grey blacklist item
 * and a red delete item; other types get no items.
 */
package com.dalvario.dgq.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.swipemenulistview.SwipeMenuCreator;
import com.dalvario.dgq.swipemenulistview.SwipeMenuItem;
import com.dalvario.dgq.swipemenulistview.SwipeMenuItemBuilder;

final class SwipeMenuCreatorListener implements SwipeMenuCreator {
    final MessageFragment host;

    SwipeMenuCreatorListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void createMenu(SwipeMenuItem menu) {
        switch (menu.getViewType()) {
            case 0:
                // Widths are converted from dp: 90 for the blacklist item, 70 for the delete item.
                SwipeMenuItemBuilder blacklistItem = new SwipeMenuItemBuilder(host.context);
                blacklistItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                blacklistItem.setWidth(DeviceInfo.dipToPx(90.0F));
                blacklistItem.setTitle("黑名单");
                blacklistItem.useDefaultTitleSize();
                blacklistItem.useDefaultTitleColor();
                // SwipeMenuItemClickListener acts only on index 1, so check it when adding or
                // reordering the items built here.
                menu.addMenuItem(blacklistItem);

                SwipeMenuItemBuilder deleteItem = new SwipeMenuItemBuilder(host.context);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(DeviceInfo.dipToPx(70.0F));
                deleteItem.useDeleteIcon();
                menu.addMenuItem(deleteItem);
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
