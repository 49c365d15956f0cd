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
        // Only view type 0 rows get a menu, and menu order fixes indexes. Index 0 is the 90dp
        // blacklist item and index 1 is the 70dp delete item. SwipeMenuItemClickListener acts only
        // on index 1.
        switch (menu.getViewType()) {
            case 0:
                SwipeMenuItemBuilder item1 = new SwipeMenuItemBuilder(host.context);
                item1.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                item1.setWidth(DeviceInfo.dipToPx(90.0F));
                item1.setTitle("黑名单");
                item1.useDefaultTitleSize();
                item1.useDefaultTitleColor();
                menu.addMenuItem(item1);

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
