/*
 * Treats each message as a row tap: obj must be the row View and arg1 its position in the
 * adapter's items. Both go to the adapter's listener through onRowTapped, and any other obj type
 * throws on the cast.
 */
package com.alrario.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AdapterHandler extends Handler {
    final WorkShiftAdapter adapter;

    AdapterHandler(WorkShiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        View view = (View) message.obj;
        int position = message.arg1;
        WorkShiftAdapter.ItemActionListener listener = adapter.listener;
        adapter.items.get(position);
        adapter.items.get(position);
        view.getTop();
        listener.onRowTapped(view, position);
    }
}
