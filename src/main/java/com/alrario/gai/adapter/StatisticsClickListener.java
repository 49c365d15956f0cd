/*
 * Starts dataSummaryActivity when the statistics icon of a bill row is tapped. It adds the
 * "from_circleView_statistic" extra so the target can tell where it was opened from.
 */
package com.alrario.gai.adapter;

import android.content.Intent;
import android.view.View;

import com.alrario.activity.dataSummaryActivity;

// 统计
class StatisticsClickListener implements View.OnClickListener {

    final SalaryBillAdapter adapter;

    StatisticsClickListener(SalaryBillAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, dataSummaryActivity.class);
        // The extra is added as a plain string value, with no bill-specific data.
        intent.putExtra("from_circleView_statistic", "from_circleView");
        adapter.context.startActivity(intent);
    }
}
