/*
 * Opens the value editor for a tapped subsidy row. The row's value, name and key, its position,
 * the month key, the month range and the account book go into intent extras tagged txt=subsidies.
 * Keys sub_day_shift, sub_night_shift and sub_middle_shift go to DataSummaryShiftValuesActivity,
 * and every other key goes to DataSummarySetValuesActivity.
 */
package com.alrario.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SubsidyItemClickListener implements AdapterView.OnItemClickListener {
    
    final dataSummaryActivity activity;
    
    SubsidyItemClickListener(dataSummaryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes subAdds directly, so subAdds must match the adapter's row order. If it
        // does not, the wrong item is sent or an IndexOutOfBoundsException is thrown.
        Intent intent = new Intent();
        intent.putExtra("txt", "subsidies");
        intent.putExtra("item_value",
                activity.subAdds.get(position).item_value);
        intent.putExtra("position", position);
        intent.putExtra("item_name",
                activity.subAdds.get(position).item_name);
        intent.putExtra("item",
                activity.subAdds.get(position).item);
        intent.putExtra("month", activity.monthKey);
        intent.putExtra("m_str", activity.monthRange);
        intent.putExtra("account_book", activity.workTimeType);
        
        // Keys are compared ignoring case, so upper-case shift keys also take the shift-values
        // path.
        if (activity.subAdds.get(position).item
                .equalsIgnoreCase("sub_day_shift")
                || activity.subAdds.get(position).item
                .equalsIgnoreCase("sub_night_shift")
                || activity.subAdds.get(position).item
                .equalsIgnoreCase("sub_middle_shift")) {
            intent.setClass(activity, DataSummaryShiftValuesActivity.class);
        } else {
            intent.setClass(activity, DataSummarySetValuesActivity.class);
        }
        
        activity.startActivity(intent);
    }
}
