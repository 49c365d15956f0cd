package com.alrario.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press passes the subsidy's item key to dataSummaryActivity.showDeleteDialog.
 */
final class SubsidyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final dataSummaryActivity activity;
    
    SubsidyItemLongClickListener(dataSummaryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        activity.showDeleteDialog(
                activity.subAdds.get(position).item);
        // Returning true reports the long press as consumed.
        return true;
    }
}
