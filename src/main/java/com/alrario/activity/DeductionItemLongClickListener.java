package com.alrario.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press passes the deduction's item key to dataSummaryActivity.showDeleteDialog.
 */
final class DeductionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final dataSummaryActivity activity;
    
    DeductionItemLongClickListener(dataSummaryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        activity.showDeleteDialog(
                activity.dedAdds.get(position).item);
        // Returning true reports the long press as consumed.
        return true;
    }
}
