/*
 * Opens the value editor for a tapped deduction row. The row's value, name and key, its position,
 * the month key, the month range and the account book go into intent extras tagged txt=deduction.
 * Keys ded_compassionate_leave and ded_sick_leave go to DataSummaryShiftValuesActivity, and every
 * other key goes to DataSummarySetValuesActivity.
 */
package com.alrario.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DeductionItemClickListener implements AdapterView.OnItemClickListener {
    
    final dataSummaryActivity activity;
    
    DeductionItemClickListener(dataSummaryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into dedAdds, so dedAdds must hold the rows in the
        // adapter's order. If it does not, the wrong item is sent or an IndexOutOfBoundsException
        // is thrown.
        Intent intent = new Intent();
        intent.putExtra("txt", "deduction");
        intent.putExtra("item_value",
                activity.dedAdds.get(position).item_value);
        intent.putExtra("position", position);
        intent.putExtra("item_name",
                activity.dedAdds.get(position).item_name);
        intent.putExtra("item",
                activity.dedAdds.get(position).item);
        intent.putExtra("month", activity.monthKey);
        intent.putExtra("m_str", activity.monthRange);
        intent.putExtra("account_book", activity.workTimeType);
        
        // Keys are compared ignoring case, so an upper-case DED_SICK_LEAVE also takes the
        // shift-values path.
        if (activity.dedAdds.get(position).item
                .equalsIgnoreCase("ded_compassionate_leave")
                || activity.dedAdds.get(position).item
                .equalsIgnoreCase("ded_sick_leave")) {
            intent.setClass(activity, DataSummaryShiftValuesActivity.class);
        } else {
            intent.setClass(activity, DataSummarySetValuesActivity.class);
        }
        
        activity.startActivity(intent);
    }
}
